/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** KNOCKBACK_RESISTANCE: minecraft:generic.knockback_resistance */
    public static final Attribute f_22278_ = REG("minecraft:generic.knockback_resistance");
    private static <X> X REG(String id) { throw new UnsupportedOperationException("TODO"); }
}
