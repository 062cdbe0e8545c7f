/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

/** A tag holding one number; any numeric tag can be read as any width, as NBT readers do. */
public abstract class NumericTag implements Tag {
    public abstract long getAsLong();

    public int getAsInt() { return (int) getAsLong(); }

    public byte getAsByte() { return (byte) getAsLong(); }

    @Override
    public Tag copy() { return this; }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsLong() == getAsLong();
    }

    @Override
    public int hashCode() { return Long.hashCode(getAsLong()) * 31 + getId(); }
}
