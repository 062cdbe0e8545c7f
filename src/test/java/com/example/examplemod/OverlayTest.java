/*
 * Renders frames into a JUnit temp directory, either with Screenshot.grab or with the host's
 * screenshot command, then reads the PNGs back and measures the overlay by pixel alpha and colour.
 * maxEdgeAlpha samples the top row, and red pulls the red channel so it can be compared with green
 * and blue. The overlay fades over frames, so the frame count passed to grab decides what is
 * caught. With 100 frames any fade has settled; with 1 frame it is caught mid-fade.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.client.SporeSuffocationOverlay;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 24: the spore suffocation / darkness HUD overlay, rendered through the host's screenshot. */
class OverlayTest {
    /**
     * JUnit gives each test a new directory, so image names can repeat between tests.
     */
    @TempDir
    Path dir;

    @Test
    void suffocationDrawsRedEdgesDarknessFainterNothingWithout() throws IOException {
        try (TestHost host = TestHost.start()) {
            // The overlay must be registered under its sporewithin id as the same object that
            // SporeSuffocationOverlay exposes.
            assertSame(SporeSuffocationOverlay.HUD_SUFFOCATION,
                    GuiOverlayManager.OVERLAYS.get(new ResourceLocation("sporewithin", "spore_suffocation")));
            // Enough frames that any fade left by an earlier screenshot has finished.
            Screenshot.grab(dir.resolve("clear.png"), 100);
            // With no effect active, every pixel on the top row is fully transparent.
            assertEquals(0, maxEdgeAlpha(read("clear.png")));

            host.run("effect me minecraft:darkness 10", "screenshot " + dir.resolve("dark.png"));
            host.run("effect me sporewithin:spore_suffocation 10", "screenshot " + dir.resolve("s.png"));
            BufferedImage dark = read("dark.png"), spore = read("s.png");
            // For both images, the mid-column pixel on the top and bottom rows must be visible,
            // with red more than double both green and blue.
            for (BufferedImage image : new BufferedImage[] {dark, spore}) {
                for (int y : new int[] {0, image.getHeight() - 1}) {
                    int p = image.getRGB(image.getWidth() / 2, y);
                    assertTrue(p >>> 24 > 0 && red(p) > 2 * ((p >> 8) & 0xFF) && red(p) > 2 * (p & 0xFF),
                            "red edge at y=" + y + ": " + Integer.toHexString(p));
                }
            }
            // Same tick, so the same pulse: darkness alone aims at a lower strength than suffocation.
            assertTrue(maxEdgeAlpha(dark) * 3 < maxEdgeAlpha(spore) * 2, "darkness alone is fainter");
            // The centre pixel is partly covered, but its alpha stays below the strongest top-row
            // alpha.
            int centre = spore.getRGB(spore.getWidth() / 2, spore.getHeight() / 2);
            assertTrue(centre >>> 24 > 0 && centre >>> 24 < maxEdgeAlpha(spore), "mist over the middle, lighter than the edges");
        }
    }

    /** Hidden GUI draws nothing; after the effect ends the overlay fades out over frames instead of vanishing. */
    @Test
    void hiddenGuiDrawsNothingAndOverlayFadesOut() throws IOException {
        try (TestHost host = TestHost.start()) {
            host.run("effect me sporewithin:spore_suffocation 10", "screenshot " + dir.resolve("on.png"));
            Minecraft mc = Minecraft.m_91087_();
            // The flag is set only around the single hidden.png frame, and finally resets it even
            // if grab throws, so later frames still draw.
            mc.f_91066_.f_92062_ = true;
            try {
                Screenshot.grab(dir.resolve("hidden.png"), 1);
            } finally {
                mc.f_91066_.f_92062_ = false;
            }
            assertEquals(0, maxEdgeAlpha(read("hidden.png")));

            // 201 ticks outlast the 10-second effect of 200 ticks, so the effect has just ended.
            host.run("tick 201");
            Screenshot.grab(dir.resolve("fading.png"), 1);
            // Captured one frame after the effect ends, the top row must be fainter than in on.png
            // but not yet clear.
            int fading = maxEdgeAlpha(read("fading.png"));
            assertTrue(fading > 0 && fading < maxEdgeAlpha(read("on.png")), "one frame after the effect ends: " + fading);
            // A hundred more frames let the fade run down to nothing.
            Screenshot.grab(dir.resolve("gone.png"), 100);
            assertEquals(0, maxEdgeAlpha(read("gone.png")));
        }
    }

    private BufferedImage read(String name) throws IOException {
        return ImageIO.read(dir.resolve(name).toFile());
    }

    private static int red(int argb) {
        return (argb >> 16) & 0xFF;
    }

    /** Highest alpha along the top row. */
    private static int maxEdgeAlpha(BufferedImage image) {
        int max = 0;
        for (int x = 0; x < image.getWidth(); x++) max = Math.max(max, image.getRGB(x, 0) >>> 24);
        return max;
    }
}
