/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Either literal text or a translation key with arguments, plus a formatting list and siblings.
 * {@link #getString()} resolves the key through {@link Language} and fills {@code %s} /
 * {@code %1$s} with the arguments (component arguments by their own text).
 */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static MutableComponent literal(String text) { return new MutableComponent(text == null ? "null" : text, null, new Object[0]); }

    public static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args == null ? new Object[0] : args.clone());
    }

    /** The literal text, or null for a translatable component. */
    public String getText() { return text; }

    /** The translation key, or null for literal text. */
    public String getKey() { return key; }

    public Object[] getArgs() { return args.clone(); }

    /**
     * Style here is a plain list of formats, while the game's Component returns a Style object.
     */
    @Override
    public List<ChatFormatting> getStyle() { return Collections.unmodifiableList(style); }

    @Override
    public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }

    /** This component's own text, without the siblings. */
    public String getContentsString() {
        if (key == null) return text;
        String format = Language.getInstance().getOrDefault(key);
        String formatted = format(format, args);
        return formatted != null ? formatted : format;
    }

    /**
     * Fills %s (in order), %n$s (by position) and %% in a translation; null when the format does
     * not fit the arguments, in which case the game shows the translation unformatted.
     */
    static String format(String format, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            if (c != '%') {
                out.append(c);
                i++;
                continue;
            }
            if (i + 1 >= format.length()) return null;
            char d = format.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i += 2;
            } else if (d == 's') {
                if (next >= args.length) return null;
                out.append(argString(args[next++]));
                i += 2;
            } else if (Character.isDigit(d)) {
                int j = i + 1;
                while (j < format.length() && Character.isDigit(format.charAt(j))) j++;
                if (j + 1 >= format.length() || format.charAt(j) != '$' || format.charAt(j + 1) != 's') return null;
                int index = Integer.parseInt(format.substring(i + 1, j)) - 1;
                if (index < 0 || index >= args.length) return null;
                out.append(argString(args[index]));
                i = j + 2;
            } else {
                return null;
            }
        }
        return out.toString();
    }

    private static String argString(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(getContentsString());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args.clone());
        copy.style.addAll(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    /**
     * withStyle: apply chat formatting styles to component. A colour replaces the previous colour,
     * RESET clears the formatting, a style is added once.
     */
    public MutableComponent m_130944_(ChatFormatting... a0) {
        for (ChatFormatting f : a0) {
            if (f == ChatFormatting.RESET) {
                style.clear();
            } else if (f.isColor()) {
                style.removeIf(ChatFormatting::isColor);
                style.add(0, f);
            } else if (!style.contains(f)) {
                style.add(f);
            }
        }
        return this;
    }

    /** append: append sibling component */
    public MutableComponent m_7220_(Component a0) {
        siblings.add(a0);
        return this;
    }

    /** The resolved text, so a component printed by accident still reads right. */
    @Override
    public String toString() { return getString(); }
}
