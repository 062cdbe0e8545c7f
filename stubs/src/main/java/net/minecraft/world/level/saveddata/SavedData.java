/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data a mod keeps with the world under a name; written out when marked dirty. */
public abstract class SavedData {
    private boolean dirty;

    /** save: write saved data to NBT */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty: mark saved data as needing save */
    public void m_77762_() { setDirty(true); }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    public boolean isDirty() { return dirty; }
}
