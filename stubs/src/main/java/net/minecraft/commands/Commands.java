/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {
    /** literal: literal command node builder */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String a0) { return LiteralArgumentBuilder.literal(a0); }
}
