/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core;

import net.minecraft.tags.TagKey;

/** A reference to a registered value. */
public interface Holder<T> {
    /** Forge: the held value. */
    default T get() { return m_203334_(); }

    /** value: the value held by this holder */
    T m_203334_();

    /** is: whether held value is in a tag */
    boolean m_203656_(TagKey<T> tag);

    class Reference<T> implements Holder<T> {
        private final T value;

        public Reference(T value) { this.value = value; }

        /** For subclasses that hand out the value themselves. */
        protected Reference() { this(null); }

        @Override
        public T m_203334_() { return value; }

        @Override
        public boolean m_203656_(TagKey<T> tag) { return tag.contains(value); }

        @Override
        public String toString() { return "Reference{" + value + "}"; }
    }
}
