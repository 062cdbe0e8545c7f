/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla particle types, registered in ForgeRegistries.PARTICLE_TYPES under their minecraft: ids. */
public class ParticleTypes {
    /** FLAME: minecraft:flame */
    public static final SimpleParticleType f_123744_ = REG("minecraft:flame", new SimpleParticleType());
    /** HEART: minecraft:heart */
    public static final SimpleParticleType f_123750_ = REG("minecraft:heart", new SimpleParticleType());
    /** ITEM_SLIME: minecraft:item_slime */
    public static final SimpleParticleType f_123753_ = REG("minecraft:item_slime", new SimpleParticleType());
    /** LARGE_SMOKE: minecraft:large_smoke */
    public static final SimpleParticleType f_123755_ = REG("minecraft:large_smoke", new SimpleParticleType());
    /** LAVA: minecraft:lava */
    public static final SimpleParticleType f_123756_ = REG("minecraft:lava", new SimpleParticleType());
    /** SMOKE: minecraft:smoke */
    public static final SimpleParticleType f_123762_ = REG("minecraft:smoke", new SimpleParticleType());
    /** SNEEZE: minecraft:sneeze */
    public static final SimpleParticleType f_123763_ = REG("minecraft:sneeze", new SimpleParticleType());
    /** SQUID_INK: minecraft:squid_ink */
    public static final SimpleParticleType f_123765_ = REG("minecraft:squid_ink", new SimpleParticleType());
    /** TOTEM_OF_UNDYING: minecraft:totem_of_undying */
    public static final SimpleParticleType f_123767_ = REG("minecraft:totem_of_undying", new SimpleParticleType());
    /** SPLASH: minecraft:splash */
    public static final SimpleParticleType f_123769_ = REG("minecraft:splash", new SimpleParticleType());
    /** WITCH: minecraft:witch */
    public static final SimpleParticleType f_123771_ = REG("minecraft:witch", new SimpleParticleType());
    /** CAMPFIRE_COSY_SMOKE: minecraft:campfire_cosy_smoke */
    public static final SimpleParticleType f_123777_ = REG("minecraft:campfire_cosy_smoke", new SimpleParticleType());
    /** CRIMSON_SPORE: minecraft:crimson_spore */
    public static final SimpleParticleType f_123784_ = REG("minecraft:crimson_spore", new SimpleParticleType());
    /** WARPED_SPORE: minecraft:warped_spore */
    public static final SimpleParticleType f_123785_ = REG("minecraft:warped_spore", new SimpleParticleType());
    /** DRIPPING_OBSIDIAN_TEAR: minecraft:dripping_obsidian_tear */
    public static final SimpleParticleType f_123786_ = REG("minecraft:dripping_obsidian_tear", new SimpleParticleType());
    /** ANGRY_VILLAGER: minecraft:angry_villager */
    public static final SimpleParticleType f_123792_ = REG("minecraft:angry_villager", new SimpleParticleType());
    /** BLOCK: minecraft:block */
    public static final ParticleType<BlockParticleOption> f_123794_ = REG("minecraft:block", new ParticleType<>());
    /** CRIT: minecraft:crit */
    public static final SimpleParticleType f_123797_ = REG("minecraft:crit", new SimpleParticleType());
    /** EXPLOSION_EMITTER: minecraft:explosion_emitter */
    public static final SimpleParticleType f_123812_ = REG("minecraft:explosion_emitter", new SimpleParticleType());
    /** EXPLOSION: minecraft:explosion */
    public static final SimpleParticleType f_123813_ = REG("minecraft:explosion", new SimpleParticleType());
    /** SPORE_BLOSSOM_AIR: minecraft:spore_blossom_air */
    public static final SimpleParticleType f_175833_ = REG("minecraft:spore_blossom_air", new SimpleParticleType());

    /**
     * Each type is made without the game's override-limiter flag or codec, and is registered in
     * ForgeRegistries.PARTICLE_TYPES as the class loads; the game's ParticleTypes registers into
     * its built-in particle registry instead, which Forge's PARTICLE_TYPES wraps.
     */
    private static <T extends ParticleType<?>> T REG(String id, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(id), type);
        return type;
    }
}
