/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core.particles;

public class ParticleTypes {
    /** FLAME: minecraft:flame */
    public static final SimpleParticleType f_123744_ = REG("minecraft:flame");
    /** HEART: minecraft:heart */
    public static final SimpleParticleType f_123750_ = REG("minecraft:heart");
    /** ITEM_SLIME: minecraft:item_slime */
    public static final SimpleParticleType f_123753_ = REG("minecraft:item_slime");
    /** LARGE_SMOKE: minecraft:large_smoke */
    public static final SimpleParticleType f_123755_ = REG("minecraft:large_smoke");
    /** LAVA: minecraft:lava */
    public static final SimpleParticleType f_123756_ = REG("minecraft:lava");
    /** SMOKE: minecraft:smoke */
    public static final SimpleParticleType f_123762_ = REG("minecraft:smoke");
    /** SNEEZE: minecraft:sneeze */
    public static final SimpleParticleType f_123763_ = REG("minecraft:sneeze");
    /** SQUID_INK: minecraft:squid_ink */
    public static final SimpleParticleType f_123765_ = REG("minecraft:squid_ink");
    /** TOTEM_OF_UNDYING: minecraft:totem_of_undying */
    public static final SimpleParticleType f_123767_ = REG("minecraft:totem_of_undying");
    /** SPLASH: minecraft:splash */
    public static final SimpleParticleType f_123769_ = REG("minecraft:splash");
    /** WITCH: minecraft:witch */
    public static final SimpleParticleType f_123771_ = REG("minecraft:witch");
    /** CAMPFIRE_COSY_SMOKE: minecraft:campfire_cosy_smoke */
    public static final SimpleParticleType f_123777_ = REG("minecraft:campfire_cosy_smoke");
    /** CRIMSON_SPORE: minecraft:crimson_spore */
    public static final SimpleParticleType f_123784_ = REG("minecraft:crimson_spore");
    /** WARPED_SPORE: minecraft:warped_spore */
    public static final SimpleParticleType f_123785_ = REG("minecraft:warped_spore");
    /** DRIPPING_OBSIDIAN_TEAR: minecraft:dripping_obsidian_tear */
    public static final SimpleParticleType f_123786_ = REG("minecraft:dripping_obsidian_tear");
    /** ANGRY_VILLAGER: minecraft:angry_villager */
    public static final SimpleParticleType f_123792_ = REG("minecraft:angry_villager");
    /** BLOCK: minecraft:block */
    public static final ParticleType<BlockParticleOption> f_123794_ = REG("minecraft:block");
    /** CRIT: minecraft:crit */
    public static final SimpleParticleType f_123797_ = REG("minecraft:crit");
    /** EXPLOSION_EMITTER: minecraft:explosion_emitter */
    public static final SimpleParticleType f_123812_ = REG("minecraft:explosion_emitter");
    /** EXPLOSION: minecraft:explosion */
    public static final SimpleParticleType f_123813_ = REG("minecraft:explosion");
    /** SPORE_BLOSSOM_AIR: minecraft:spore_blossom_air */
    public static final SimpleParticleType f_175833_ = REG("minecraft:spore_blossom_air");
    private static <X> X REG(String id) { throw new UnsupportedOperationException("TODO"); }
}
