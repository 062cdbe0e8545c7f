/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    /**
     * A new tag on every call; the game caches small values.
     */
    public static IntTag valueOf(int value) { return new IntTag(value); }

    @Override
    public byte getId() { return TAG_INT; }

    @Override
    public long getAsLong() { return value; }

    @Override
    public String toString() { return Integer.toString(value); }
}
