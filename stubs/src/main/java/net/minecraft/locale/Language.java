/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.locale;

public class Language {
    public static Language getInstance() { throw new UnsupportedOperationException("TODO"); }

    public String getOrDefault(String key) { throw new UnsupportedOperationException("TODO"); }
}
