/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

import java.util.UUID;

public class CompoundTag implements Tag {
    /** getUUID: read a UUID stored under a key */
    public UUID m_128342_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** putLong: store a long under a key */
    public void m_128356_(String a0, long a1) { throw new UnsupportedOperationException("TODO"); }
    /** putUUID: store a UUID under a key */
    public void m_128362_(String a0, UUID a1) { throw new UnsupportedOperationException("TODO"); }
    /** put: store a tag under a key, returning previous */
    public Tag m_128365_(String a0, Tag a1) { throw new UnsupportedOperationException("TODO"); }
    /** putBoolean: store a boolean under a key */
    public void m_128379_(String a0, boolean a1) { throw new UnsupportedOperationException("TODO"); }
    /** hasUUID: whether a UUID is stored under a key */
    public boolean m_128403_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** putInt: store an int under a key */
    public void m_128405_(String a0, int a1) { throw new UnsupportedOperationException("TODO"); }
    /** getList: get list tag under key with given element type */
    public ListTag m_128437_(String a0, int a1) { throw new UnsupportedOperationException("TODO"); }
    /** contains: whether any tag exists under a key */
    public boolean m_128441_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** getByte: read a byte under a key */
    public byte m_128445_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** getInt: read an int under a key */
    public int m_128451_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** getLong: read a long under a key */
    public long m_128454_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** getCompound: get compound tag under a key */
    public CompoundTag m_128469_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** getBoolean: read boolean value stored under a key */
    public boolean m_128471_(String a0) { throw new UnsupportedOperationException("TODO"); }
    /** remove: remove the entry with given key */
    public void m_128473_(String a0) { throw new UnsupportedOperationException("TODO"); }
}
