/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;

/**
 * GUI drawing onto an ARGB image with Java2D. Coordinates are GUI units; one unit is guiScale pixels.
 * Every draw is alpha-blended (source over) and multiplied by the tint set with setColor.
 * There is no depth buffer: later draws lie on top, whatever their blit offset.
 */
public class GuiGraphics {
    /** Textures read from the classpath by id; empty when the classpath has no such file. */
    private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new HashMap<>();

    private final BufferedImage image;
    private final int guiScale;
    private final Graphics2D g;
    private float tintR = 1f, tintG = 1f, tintB = 1f, tintA = 1f;

    public GuiGraphics(BufferedImage image, int guiScale) {
        this.image = image;
        this.guiScale = guiScale;
        this.g = image.createGraphics();
        g.scale(guiScale, guiScale);
        g.setComposite(AlphaComposite.SrcOver);
    }

    public int guiWidth() { return image.getWidth() / guiScale; }

    public int guiHeight() { return image.getHeight() / guiScale; }

    /** Releases the Java2D context once the frame is drawn. */
    public void flush() { g.dispose(); }

    /** fillGradient: fill rectangle with vertical color gradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        int left = Math.min(x1, x2), right = Math.max(x1, x2);
        int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        if (left == right || top == bottom) return;
        // colorFrom belongs to y1 and colorTo to y2, as the vertices carry them.
        g.setPaint(new GradientPaint(0f, y1, tinted(colorFrom), 0f, y2, tinted(colorTo)));
        g.fillRect(left, top, right - left, bottom - top);
    }

    /** setColor: set shader color tint (RGBA) */
    public void m_280246_(float r, float gr, float b, float a) {
        tintR = r;
        tintG = gr;
        tintB = b;
        tintA = a;
    }

    /**
     * blit: draw texture region with blit offset and texture size. The region (u, v, width, height) of a
     * texture taken as textureWidth x textureHeight is drawn at (x, y) with size width x height.
     */
    public void m_280398_(ResourceLocation texture, int x, int y, int blitOffset, float u, float v,
                          int width, int height, int textureWidth, int textureHeight) {
        BufferedImage tex = texture(texture);
        // A missing texture draws nothing here; the game draws its missing-texture pattern.
        if (tex == null || width <= 0 || height <= 0) return;
        double sx = tex.getWidth() / (double) textureWidth, sy = tex.getHeight() / (double) textureHeight;
        int srcX1 = (int) Math.round(u * sx), srcY1 = (int) Math.round(v * sy);
        int srcX2 = (int) Math.round((u + width) * sx), srcY2 = (int) Math.round((v + height) * sy);
        g.drawImage(tint(tex), x, y, x + width, y + height, srcX1, srcY1, srcX2, srcY2, null);
    }

    /** fill: fill rectangle with solid color */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        int left = Math.min(x1, x2), right = Math.max(x1, x2);
        int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        if (left == right || top == bottom) return;
        g.setPaint(tinted(color));
        g.fillRect(left, top, right - left, bottom - top);
    }

    /** An ARGB colour multiplied by the current tint. */
    private Color tinted(int argb) {
        return new Color(channel(argb >> 16, tintR), channel(argb >> 8, tintG), channel(argb, tintB),
                channel(argb >>> 24, tintA));
    }

    private static int channel(int value, float factor) {
        return Math.max(0, Math.min(255, Math.round((value & 0xFF) * factor)));
    }

    /** A copy of the texture with every pixel multiplied by the current tint. */
    private BufferedImage tint(BufferedImage tex) {
        BufferedImage out = new BufferedImage(tex.getWidth(), tex.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < tex.getHeight(); py++) {
            for (int px = 0; px < tex.getWidth(); px++) {
                int argb = tex.getRGB(px, py);
                out.setRGB(px, py, channel(argb >>> 24, tintA) << 24 | channel(argb >> 16, tintR) << 16
                        | channel(argb >> 8, tintG) << 8 | channel(argb, tintB));
            }
        }
        return out;
    }

    /** Reads assets/<namespace>/<path> from the classpath once; null when there is no such texture. */
    private static BufferedImage texture(ResourceLocation id) {
        return TEXTURES.computeIfAbsent(id, key -> {
            String name = "assets/" + key.m_135827_() + "/" + key.m_135815_();
            try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(name)) {
                return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
            } catch (IOException e) {
                throw new UncheckedIOException("reading texture " + name, e);
            }
        }).orElse(null);
    }
}
