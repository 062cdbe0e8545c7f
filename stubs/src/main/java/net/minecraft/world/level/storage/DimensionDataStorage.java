/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A level's saved data by name, kept in memory: the live objects, and the tags they were last saved
 * to (what a save file would hold).
 */
public class DimensionDataStorage {
    /**
     * Nothing reaches disk here; Minecraft's storage reads and writes a file for each name.
     */
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    /** computeIfAbsent: the named data, loaded from its saved tag if one is kept, else newly made */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = saved.get(name);
            data = tag != null ? loader.apply(tag.copy()) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty data to its saved tag and marks it clean. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                saved.put(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
    }

    /** Saves, then forgets the live objects, as when the world is closed and opened again. */
    public void reload() {
        save();
        cache.clear();
    }
}
