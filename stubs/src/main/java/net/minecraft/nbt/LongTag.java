/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    /**
     * A new tag on every call; the game caches small values.
     */
    public static LongTag valueOf(long value) { return new LongTag(value); }

    @Override
    public byte getId() { return TAG_LONG; }

    @Override
    public long getAsLong() { return value; }

    @Override
    public String toString() { return value + "L"; }
}
