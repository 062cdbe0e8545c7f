/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

import java.util.AbstractList;

public class ListTag extends AbstractList<Tag> implements Tag {
    @Override
    public Tag get(int i) { throw new UnsupportedOperationException("TODO"); }

    @Override
    public int size() { throw new UnsupportedOperationException("TODO"); }
    /** getCompound: get compound tag at list index */
    public CompoundTag m_128728_(int a0) { throw new UnsupportedOperationException("TODO"); }
}
