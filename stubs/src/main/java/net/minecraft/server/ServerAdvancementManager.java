/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    /** getAdvancement: look up advancement by id */
    public Advancement m_136041_(ResourceLocation a0) { throw new UnsupportedOperationException("TODO"); }
}
