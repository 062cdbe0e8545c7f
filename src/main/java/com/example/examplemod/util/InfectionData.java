package com.example.examplemod.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Класс для хранения состояния эпидемии в мире.
 * Используется для гарантии того, что заставка первой ночи воспроизводится только ОДИН РАЗ за все время жизни мира.
 */
public class InfectionData extends SavedData {
    /**
     * This is set only through setFirstNightCinematicPlayed, which marks the data dirty so the
     * change is saved.
     */
    private boolean firstNightCinematicPlayed = false;

    public static InfectionData get(ServerLevel level) {
        // Loaded or created under one fixed name in the given level's data storage, so callers
        // should pass the overworld to share one flag.
        return level.m_8895_()
                .m_164861_(InfectionData::load, InfectionData::new, "sporewithin_infection_data");
    }

    public static InfectionData load(CompoundTag tag) {
        InfectionData data = new InfectionData();
        // A missing key reads as false, so a fresh or older save is treated as not yet played.
        data.firstNightCinematicPlayed = tag.m_128471_("first_night_cinematic_played");
        return data;
    }

    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("first_night_cinematic_played", firstNightCinematicPlayed);
        return tag;
    }

    public boolean isFirstNightCinematicPlayed() {
        return firstNightCinematicPlayed;
    }

    public void setFirstNightCinematicPlayed(boolean played) {
        this.firstNightCinematicPlayed = played;
        // Without setDirty the change would stay in memory and be lost when the world unloads.
        this.m_77762_(); // Отметить данные как грязные, чтобы они были сохранены
    }
}
