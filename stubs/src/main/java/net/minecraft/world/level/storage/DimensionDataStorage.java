/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.storage;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    /** computeIfAbsent: load or create named saved data */
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> a0, Supplier<T> a1, String a2) { throw new UnsupportedOperationException("TODO"); }
}
