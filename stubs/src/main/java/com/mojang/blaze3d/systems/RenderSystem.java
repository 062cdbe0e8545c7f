/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package com.mojang.blaze3d.systems;

/**
 * Render state switches, kept as plain flags. Nothing reads them for drawing: GuiGraphics draws with
 * Java2D, which always alpha-blends (source over) and has no depth buffer.
 */
public class RenderSystem {
    private static boolean blend;
    private static boolean defaultBlendFunc;
    private static boolean depthTest = true;
    private static boolean depthMask = true;

    public static void enableBlend() { blend = true; }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void depthMask(boolean flag) { depthMask = flag; }

    /** Source alpha / one minus source alpha, the blending Java2D's source-over does anyway. */
    public static void defaultBlendFunc() { defaultBlendFunc = true; }
}
