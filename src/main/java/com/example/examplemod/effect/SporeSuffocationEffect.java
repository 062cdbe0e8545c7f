/*
 * Adds no behaviour of its own; it only passes the category and colour that ModEffects supplies.
 */
package com.example.examplemod.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SporeSuffocationEffect extends MobEffect {
    public SporeSuffocationEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
