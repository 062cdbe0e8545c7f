/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * A map from names to tags. Reading a missing key (or one of another type) answers 0, false, an
 * empty string or a new empty tag, as the game does.
 */
public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Keeps insertion order; the game's CompoundTag uses a HashMap, so its entries have no fixed
     * order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return TAG_COMPOUND; }

    private byte getTagType(String key) {
        Tag t = tags.get(key);
        return t == null ? 0 : t.getId();
    }

    /** Whether a tag of the given type (or any number for TAG_ANY_NUMERIC) is under the key. */
    public boolean contains(String key, int type) {
        int id = getTagType(key);
        if (id == type) return true;
        return type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    public boolean isEmpty() { return tags.isEmpty(); }

    public void putByte(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }

    public void putString(String key, String value) { tags.put(key, StringTag.valueOf(value)); }

    /** The string under a key, "" when absent or not a string. */
    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    private NumericTag numeric(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    /** getUUID: read a UUID stored under a key (as four ints); null when none is stored. */
    public UUID m_128342_(String a0) {
        // Null when no four-int array is stored; the game's getUUID throws instead of returning
        // null.
        if (!m_128403_(a0)) return null;
        int[] a = ((IntArrayTag) tags.get(a0)).getAsIntArray();
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    /** putLong: store a long under a key */
    public void m_128356_(String a0, long a1) { tags.put(a0, LongTag.valueOf(a1)); }

    /** putUUID: store a UUID under a key, as an array of four ints (most significant first) */
    public void m_128362_(String a0, UUID a1) {
        long hi = a1.getMostSignificantBits();
        long lo = a1.getLeastSignificantBits();
        tags.put(a0, new IntArrayTag(new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    /** put: store a tag under a key, returning previous */
    public Tag m_128365_(String a0, Tag a1) {
        if (a1 == null) throw new NullPointerException("Invalid null NBT value with key " + a0);
        return tags.put(a0, a1);
    }

    /** putBoolean: store a boolean under a key (a byte 1 or 0) */
    public void m_128379_(String a0, boolean a1) { tags.put(a0, ByteTag.valueOf(a1)); }

    /** hasUUID: whether a UUID is stored under a key */
    public boolean m_128403_(String a0) {
        return tags.get(a0) instanceof IntArrayTag t && t.getAsIntArray().length == 4;
    }

    /** putInt: store an int under a key */
    public void m_128405_(String a0, int a1) { tags.put(a0, IntTag.valueOf(a1)); }

    /**
     * getList: the list under a key when its elements are of the given type (an empty list
     * qualifies); otherwise a new empty list.
     */
    public ListTag m_128437_(String a0, int a1) {
        if (tags.get(a0) instanceof ListTag list) {
            if (list.isEmpty() || list.getElementType() == a1) return list;
        }
        return new ListTag();
    }

    /** contains: whether any tag exists under a key */
    public boolean m_128441_(String a0) { return tags.containsKey(a0); }

    /** getByte: read a byte under a key */
    public byte m_128445_(String a0) {
        NumericTag n = numeric(a0);
        return n == null ? 0 : n.getAsByte();
    }

    /** getInt: read an int under a key */
    public int m_128451_(String a0) {
        NumericTag n = numeric(a0);
        return n == null ? 0 : n.getAsInt();
    }

    /** getLong: read a long under a key */
    public long m_128454_(String a0) {
        NumericTag n = numeric(a0);
        return n == null ? 0L : n.getAsLong();
    }

    /** getCompound: the compound under a key (live), or a new empty one (not stored) */
    public CompoundTag m_128469_(String a0) {
        return tags.get(a0) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getBoolean: read boolean value stored under a key (any non-zero number) */
    public boolean m_128471_(String a0) { return m_128445_(a0) != 0; }

    /** remove: remove the entry with given key */
    public void m_128473_(String a0) { tags.remove(a0); }

    @Override
    public CompoundTag copy() {
        CompoundTag out = new CompoundTag();
        tags.forEach((k, v) -> out.tags.put(k, v.copy()));
        return out;
    }

    /** SNBT text with the keys in sorted order, e.g. {Count:1b,id:"minecraft:stone"}. */
    @Override
    public String toString() {
        List<String> keys = new ArrayList<>(tags.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder("{");
        for (String k : keys) {
            if (sb.length() > 1) sb.append(',');
            sb.append(SIMPLE_KEY.matcher(k).matches() ? k : StringTag.quoteAndEscape(k)).append(':').append(tags.get(k));
        }
        return sb.append('}').toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }
}
