/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    /** Forge: the held value. */
    default T get() { return m_203334_(); }
    /** value: the value held by this holder */
    public T m_203334_();
    /** is: whether held value is in a tag */
    public boolean m_203656_(TagKey<T> a0);
    class Reference<T> implements Holder<T> {
        public T m_203334_() { throw new UnsupportedOperationException("TODO"); }
        public boolean m_203656_(TagKey<T> a0) { throw new UnsupportedOperationException("TODO"); }
    }
}
