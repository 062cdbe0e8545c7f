/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A list that refuses nulls: either growable ({@link #m_122779_()}) or fixed-size with a default
 * element ({@link #m_122780_(int, Object)}); {@link #clear()} on a fixed list resets every slot to
 * the default.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    protected NonNullList(List<E> list, E defaultValue) {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    @Override
    public E get(int i) { return list.get(i); }

    @Override
    public int size() { return list.size(); }

    @Override
    public E set(int i, E value) { return list.set(i, Objects.requireNonNull(value)); }

    @Override
    public void add(int i, E value) { list.add(i, Objects.requireNonNull(value)); }

    @Override
    public E remove(int i) { return list.remove(i); }

    @Override
    public void clear() {
        if (defaultValue == null) {
            list.clear();
        } else {
            for (int i = 0; i < size(); i++) set(i, defaultValue);
        }
    }

    /** create: create an empty growable non-null list */
    public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(new ArrayList<>(), null); }

    /** withSize: fixed-size list filled with a default element */
    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> m_122780_(int a0, E a1) {
        Objects.requireNonNull(a1);
        Object[] filled = new Object[a0];
        Arrays.fill(filled, a1);
        return new NonNullList<>(Arrays.asList((E[]) filled), a1);
    }
}
