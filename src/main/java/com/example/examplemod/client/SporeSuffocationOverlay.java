/*
 * Draws a red overlay over the HUD whose strength follows the player's effects. A smoothed
 * intensity, kept across frames in a static field, is driven toward 1.0 for spore suffocation,
 * 0.65 for darkness, and 0 otherwise. Two sine waves from the player's tick count give an airflow
 * factor that scales three layers: a full-screen mist, a tinted vignette, and top and bottom
 * gradient bands.
 */
package com.example.examplemod.client;

import com.example.examplemod.effect.ModEffects;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * 窒息时 / 黑暗效果时：
 * 屏幕边缘暗红脉冲 + 整体雾气 + 边缘空气流动感
 */
@OnlyIn(Dist.CLIENT)
public class SporeSuffocationOverlay {

    /**
     * Drawn tinted, added onto the view and stretched to the full screen, so the bright edge of
     * this texture becomes the red rim and its dark centre leaves the view alone.
     */
    private static final ResourceLocation VIGNETTE_LOCATION =
            new ResourceLocation("textures/misc/vignette.png");

    /**
     * Kept across frames so the overlay fades in and out over several frames instead of switching
     * at once.
     */
    private static float currentIntensity = 0.0F;

    public static final IGuiOverlay HUD_SUFFOCATION = (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null || mc.f_91066_.f_92062_) return;

        boolean isSuffocating = player.m_21023_(ModEffects.SPORE_SUFFOCATION.get());
        boolean hasCinematicDarkness = player.m_21023_(MobEffects.f_216964_);

        // 强度：窒息1.0，黑暗0.65，正常0
        float targetIntensity = isSuffocating ? 1.0F : (hasCinematicDarkness ? 0.65F : 0.0F);
        float deltaTime = mc.m_91297_();
        // deltaTime * 0.15 is the step fraction passed with the current and target values.
        currentIntensity = Mth.m_14179_(deltaTime * 0.15f, currentIntensity, targetIntensity);

        // Returning here skips every render-state change, so nothing needs restoring on this path.
        if (currentIntensity <= 0.01F) return;

        // 动态时间 + 多重正弦模拟“空气流动”
        float tickTime = (player.f_19797_ + partialTick) * 0.18f;
        float pulse1 = (float) Math.sin(tickTime * 2.5f);          // 主脉冲
        float pulse2 = (float) Math.sin(tickTime * 5.0f + 0.4f);  // 细微扰动
        // With both waves at 1 this gives 1.3, which is clamped to 1. With both at -1 it gives
        // -0.7, which is floored to 0.
        float airflow = Math.max(0f, pulse1 * 0.65f + pulse2 * 0.35f + 0.3f);
        airflow = Mth.m_14036_(airflow, 0f, 1f);

        // 1. 整体暗红雾气（屏幕整体蒙一层体积雾感）
        float globalMistAlpha = currentIntensity * (0.08f + 0.12f * airflow);
        // Mist alpha runs from 0.08 to 0.20 of intensity. At full intensity and airflow 1 this is
        // 51, giving 0x33880005.
        int mistColor = (int)(globalMistAlpha * 255) << 24 | 0x880005;
        if ((mistColor >>> 24) > 0) {
            guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, mistColor);
        }

        // 2. 边缘空气流动感 —— 用暗角纹理染色模拟
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 红色染色 + 脉冲
        float extraRed = 0.95f;
        float greenBlue = 0.02f;
        float pulseBoost = 0.55f * airflow;
        float finalAlpha = currentIntensity * (0.45f + pulseBoost);
        guiGraphics.m_280246_(extraRed, greenBlue, greenBlue, finalAlpha);

        // A destination factor of ONE makes the vignette add red light, scaled by finalAlpha,
        // instead of covering the view.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        guiGraphics.m_280398_(VIGNETTE_LOCATION, 0, 0, -90, 0.0F, 0.0F,
                screenWidth, screenHeight, screenWidth, screenHeight);
        RenderSystem.defaultBlendFunc();

        // 3. 顶部+底部上下渐变蒙版增强空气感
        int gradStrength = (int)(screenHeight * (0.22f + 0.08f * airflow));
        int gradAlpha = (int)(currentIntensity * (0.4f + 0.35f * airflow) * 255);
        if (gradAlpha > 0) {
            int gradTop = (gradAlpha << 24) | 0x550000;
            int gradBot = 0;
            guiGraphics.m_280024_(0, 0, screenWidth, gradStrength, gradTop, gradBot);
            // The colours are swapped from the top band, so each band is strongest at its screen
            // edge.
            guiGraphics.m_280024_(0, screenHeight - gradStrength, screenWidth, screenHeight, gradBot, gradTop);
        }

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        // Resets the tint so later HUD drawing is not coloured red.
        guiGraphics.m_280246_(1f, 1f, 1f, 1f);
    };
}
