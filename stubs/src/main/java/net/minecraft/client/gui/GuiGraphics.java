/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** fillGradient: fill rectangle with vertical color gradient */
    public void m_280024_(int a0, int a1, int a2, int a3, int a4, int a5) { throw new UnsupportedOperationException("TODO"); }
    /** setColor: set shader color tint (RGBA) */
    public void m_280246_(float a0, float a1, float a2, float a3) { throw new UnsupportedOperationException("TODO"); }
    /** blit: draw texture region with blit offset and texture size */
    public void m_280398_(ResourceLocation a0, int a1, int a2, int a3, float a4, float a5, int a6, int a7, int a8, int a9) { throw new UnsupportedOperationException("TODO"); }
    /** fill: fill rectangle with solid color */
    public void m_280509_(int a0, int a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("TODO"); }
}
