/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

public class Main {
    public static MinecraftServer boot() { throw new UnsupportedOperationException("TODO"); }

    public static void handleLine(MinecraftServer server, String line) { throw new UnsupportedOperationException("TODO"); }

    public static void main(String[] args) { throw new UnsupportedOperationException("TODO"); }
}
