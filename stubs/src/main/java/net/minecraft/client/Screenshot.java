/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** Draws the HUD overlays onto an empty screen and saves the last frame as a PNG. */
public class Screenshot {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static final int GUI_SCALE = 2;
    /** Frames are drawn at 20 per second, so each frame lasts one tick. */
    private static final float TICKS_PER_FRAME = 1.0f;

    /** Renders the registered overlays for the client player over the given number of frames into a PNG. */
    public static void grab(Path file, int frames) {
        Minecraft mc = Minecraft.m_91087_();
        ForgeGui gui = new ForgeGui();
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        for (int frame = 1; frame <= frames; frame++) {
            // Each frame starts from a clear (fully transparent) screen.
            image.setRGB(0, 0, WIDTH, HEIGHT, new int[WIDTH * HEIGHT], 0, WIDTH);
            if (mc.f_91074_ != null) mc.f_91074_.syncFromServer();
            mc.setDeltaFrameTime(TICKS_PER_FRAME);
            GuiGraphics graphics = new GuiGraphics(image, GUI_SCALE);
            for (IGuiOverlay overlay : GuiOverlayManager.OVERLAYS.values()) {
                overlay.render(gui, graphics, 0f, graphics.guiWidth(), graphics.guiHeight());
            }
            graphics.flush();
        }
        try {
            Path dir = file.toAbsolutePath().getParent();
            if (dir != null) Files.createDirectories(dir);
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException("writing screenshot " + file, e);
        }
    }
}
