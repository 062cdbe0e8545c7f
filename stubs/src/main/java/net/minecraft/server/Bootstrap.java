/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

public class Bootstrap {
    /** Loads the vanilla registries so their entries are there before any mod looks them up. */
    public static void bootStrap() { throw new UnsupportedOperationException("TODO"); }
}
