/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla effects the code names, registered in ForgeRegistries.MOB_EFFECTS under their ids. */
public class MobEffects {
    /** SLOW_FALLING: minecraft:slow_falling */
    public static final MobEffect f_19591_ = REG("minecraft:slow_falling", MobEffectCategory.BENEFICIAL, 0xFFEFD1);
    /** MOVEMENT_SPEED: minecraft:speed */
    public static final MobEffect f_19596_ = REG("minecraft:speed", MobEffectCategory.BENEFICIAL, 0x7CAFC6);
    /** MOVEMENT_SLOWDOWN: minecraft:slowness */
    public static final MobEffect f_19597_ = REG("minecraft:slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
    /** DAMAGE_BOOST: minecraft:strength */
    public static final MobEffect f_19600_ = REG("minecraft:strength", MobEffectCategory.BENEFICIAL, 0x932423);
    /** CONFUSION: minecraft:nausea */
    public static final MobEffect f_19604_ = REG("minecraft:nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    /** DAMAGE_RESISTANCE: minecraft:resistance */
    public static final MobEffect f_19606_ = REG("minecraft:resistance", MobEffectCategory.BENEFICIAL, 0x99453A);
    /** INVISIBILITY: minecraft:invisibility */
    public static final MobEffect f_19609_ = REG("minecraft:invisibility", MobEffectCategory.BENEFICIAL, 0x7F8392);
    /** NIGHT_VISION: minecraft:night_vision */
    public static final MobEffect f_19611_ = REG("minecraft:night_vision", MobEffectCategory.BENEFICIAL, 0x1F1FA1);
    /** HUNGER: minecraft:hunger */
    public static final MobEffect f_19612_ = REG("minecraft:hunger", MobEffectCategory.HARMFUL, 0x587653);
    /** WEAKNESS: minecraft:weakness */
    public static final MobEffect f_19613_ = REG("minecraft:weakness", MobEffectCategory.HARMFUL, 0x484D48);
    /** GLOWING: minecraft:glowing */
    public static final MobEffect f_19619_ = REG("minecraft:glowing", MobEffectCategory.NEUTRAL, 0x94A061);
    /** DARKNESS: minecraft:darkness */
    public static final MobEffect f_216964_ = REG("minecraft:darkness", MobEffectCategory.HARMFUL, 0x292721);

    private static MobEffect REG(String id, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(id), effect);
        return effect;
    }
}
