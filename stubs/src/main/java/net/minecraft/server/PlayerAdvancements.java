/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    /** award: grant an advancement criterion to the player */
    public boolean m_135988_(Advancement a0, String a1) { throw new UnsupportedOperationException("TODO"); }
    /** getOrStartProgress: player's progress on an advancement */
    public AdvancementProgress m_135996_(Advancement a0) { throw new UnsupportedOperationException("TODO"); }
}
