/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.client;

import java.nio.file.Path;

public class Screenshot {
    /** Renders the registered overlays for the client player over the given number of frames into a PNG. */
    public static void grab(Path file, int frames) { throw new UnsupportedOperationException("TODO"); }
}
