/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

/**
 * Render state switches. They change nothing here: GuiGraphics draws with Java2D, which always
 * alpha-blends (source over, the default blend function) and has no depth buffer.
 */
public class RenderSystem {
    public static void enableBlend() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean flag) {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {
    }
}
