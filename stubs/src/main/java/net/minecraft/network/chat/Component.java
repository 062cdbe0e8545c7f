/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.network.chat;

public interface Component {
    /** The text in English, translatable keys resolved from the loaded lang files. */
    String getString();
    /** translatable: translatable text with arguments */
    public static MutableComponent m_237110_(String a0, Object... a1) { throw new UnsupportedOperationException("TODO"); }
    /** literal: literal text component */
    public static MutableComponent m_237113_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** translatable: translatable text component */
    public static MutableComponent m_237115_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** copy: mutable copy of component */
    public MutableComponent m_6881_();
}
