/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** The most health an entity can have (per entity type, 20 by default). */
    public static final Attribute MAX_HEALTH = new Attribute("minecraft:generic.max_health", 20.0);
    /** KNOCKBACK_RESISTANCE: minecraft:generic.knockback_resistance */
    public static final Attribute f_22278_ = new Attribute("minecraft:generic.knockback_resistance", 0.0);
}
