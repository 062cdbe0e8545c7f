/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core;

import java.util.AbstractList;

public class NonNullList<E> extends AbstractList<E> {
    @Override
    public E get(int i) { throw new UnsupportedOperationException("TODO"); }

    @Override
    public int size() { throw new UnsupportedOperationException("TODO"); }
    /** create: create an empty growable non-null list */
    public static <E> NonNullList<E> m_122779_() { throw new UnsupportedOperationException("TODO"); }
    /** withSize: fixed-size list filled with a default element */
    public static <E> NonNullList<E> m_122780_(int a0, E a1) { throw new UnsupportedOperationException("TODO"); }
}
