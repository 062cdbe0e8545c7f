/*
 * Declares the mod's two harmful effects in a deferred register under the "sporewithin" namespace.
 * Each RegistryObject holds its effect only once Forge has processed MOB_EFFECTS, so get() on
 * either must wait until registration has run.
 */
package com.example.examplemod.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "sporewithin");

    public static final RegistryObject<MobEffect> RED_PLAGUE = MOB_EFFECTS.register("red_plague",
            () -> new RedPlagueEffect(MobEffectCategory.HARMFUL, 0xFF0033));

    public static final RegistryObject<MobEffect> SPORE_SUFFOCATION = MOB_EFFECTS.register("spore_suffocation",
            () -> new SporeSuffocationEffect(MobEffectCategory.HARMFUL, 0x8B0000));
}
