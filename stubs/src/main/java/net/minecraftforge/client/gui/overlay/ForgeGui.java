/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.client.gui.overlay;

/** The HUD drawer handed to each overlay; the overlays here draw through GuiGraphics alone. */
public class ForgeGui {
}
