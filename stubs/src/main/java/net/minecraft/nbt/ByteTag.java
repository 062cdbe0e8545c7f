/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }

    /**
     * A new tag on every call; the game hands out cached instances.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }

    public static ByteTag valueOf(boolean value) { return new ByteTag(value ? (byte) 1 : (byte) 0); }

    @Override
    public byte getId() { return TAG_BYTE; }

    @Override
    public long getAsLong() { return value; }

    @Override
    public String toString() { return value + "b"; }
}
