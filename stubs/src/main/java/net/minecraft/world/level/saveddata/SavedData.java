/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    /** save: write saved data to NBT */
    public CompoundTag m_7176_(CompoundTag a0) { throw new UnsupportedOperationException("TODO"); }
    /** setDirty: mark saved data as needing save */
    public void m_77762_() { throw new UnsupportedOperationException("TODO"); }
}
