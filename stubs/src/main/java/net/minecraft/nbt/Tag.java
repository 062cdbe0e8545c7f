/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

/** One NBT value. {@link #toString()} gives its SNBT text. */
public interface Tag {
    int TAG_END = 0;
    int TAG_BYTE = 1;
    int TAG_SHORT = 2;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_FLOAT = 5;
    int TAG_DOUBLE = 6;
    int TAG_BYTE_ARRAY = 7;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;
    int TAG_LONG_ARRAY = 12;
    /** Matches any numeric tag in {@code contains(key, type)}. */
    int TAG_ANY_NUMERIC = 99;

    /** The type id (one of the TAG_ constants). */
    byte getId();

    /** A deep copy (immutable tags may answer themselves). */
    Tag copy();
}
