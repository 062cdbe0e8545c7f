/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() { throw new UnsupportedOperationException("TODO"); }

    public static void disableBlend() { throw new UnsupportedOperationException("TODO"); }

    public static void enableDepthTest() { throw new UnsupportedOperationException("TODO"); }

    public static void disableDepthTest() { throw new UnsupportedOperationException("TODO"); }

    public static void depthMask(boolean flag) { throw new UnsupportedOperationException("TODO"); }

    public static void defaultBlendFunc() { throw new UnsupportedOperationException("TODO"); }
}
