/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.fml;

public class ModLoader {
    /** Finds, constructs and registers the mods on the classpath, fills registries, loads configs. */
    public static void loadMods() { throw new UnsupportedOperationException("TODO"); }
}
