/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft;

/** The chat colours and styles with their section-sign codes ({@code §a} is GREEN). */
public enum ChatFormatting {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', -1), BOLD('l', -1), STRIKETHROUGH('m', -1), UNDERLINE('n', -1), ITALIC('o', -1),
    RESET('r', -1);

    private static final char PREFIX_CODE = '\u00a7';

    private final char code;
    private final int color;

    ChatFormatting(char code, int color) {
        this.code = code;
        this.color = color;
    }

    /** Whether this is a style (bold, italic, ...) rather than a colour or reset. */
    public boolean isFormat() { return color < 0 && this != RESET; }

    public boolean isColor() { return color >= 0; }

    /** The lower-case name used in JSON text ("dark_red"). */
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }

    /** The formatting with a given lower-case name, or null. */
    public static ChatFormatting getByName(String name) {
        // Only the exact lower-case name matches; the game also ignores case and non-letters.
        for (ChatFormatting f : values()) {
            if (f.getName().equals(name)) return f;
        }
        return null;
    }

    @Override
    public String toString() { return "" + PREFIX_CODE + code; }
}
