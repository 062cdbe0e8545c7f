/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all share one element type (0 while the list is empty). */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override
    public Tag get(int i) { return list.get(i); }

    @Override
    public int size() { return list.size(); }

    @Override
    public Tag set(int i, Tag tag) {
        checkType(tag);
        return list.set(i, tag);
    }

    /** Inserts a tag; a tag of another element type is refused with UnsupportedOperationException. */
    @Override
    public void add(int i, Tag tag) {
        checkType(tag);
        list.add(i, tag);
    }

    @Override
    public Tag remove(int i) {
        Tag old = list.remove(i);
        if (list.isEmpty()) type = 0;
        return old;
    }

    private void checkType(Tag tag) {
        if (tag == null || tag.getId() == TAG_END) throw new UnsupportedOperationException("Cannot add an empty tag to a list");
        if (type == 0 || list.isEmpty()) {
            type = tag.getId();
        } else if (type != tag.getId()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
    }

    /** The element type id, 0 for an empty list. */
    public int getElementType() { return list.isEmpty() ? 0 : type; }

    @Override
    public byte getId() { return TAG_LIST; }

    /** getCompound: get compound tag at list index */
    public CompoundTag m_128728_(int a0) {
        if (a0 >= 0 && a0 < list.size() && list.get(a0) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag out = new ListTag();
        for (Tag t : list) out.add(t.copy());
        return out;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(list.get(i));
        }
        return sb.append(']').toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }

    @Override
    public int hashCode() { return list.hashCode(); }
}
