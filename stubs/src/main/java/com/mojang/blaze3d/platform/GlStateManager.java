/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package com.mojang.blaze3d.platform;

/** The blend factors that RenderSystem.blendFunc takes. */
public class GlStateManager {
    /**
     * Minecraft's enum has every GL blend factor; here only SRC_ALPHA.
     */
    public enum SourceFactor { SRC_ALPHA }

    public enum DestFactor { ONE }
}
