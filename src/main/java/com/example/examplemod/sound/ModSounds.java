/*
 * Collects six sound events in a deferred register under the "sporewithin" namespace. The register
 * must be attached to an event bus before the RegistryObject handles can resolve their sounds.
 */
package com.example.examplemod.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * This namespace must match the one used in each ResourceLocation below, or the entry id and
     * the sound's location will differ.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sporewithin");

    /**
     * Each supplier runs only when the register fires, and the registry name passed to register
     * matches the path in its ResourceLocation.
     */
    public static final RegistryObject<SoundEvent> SPORE_SUFFOCATION = SOUND_EVENTS.register("spore_suffocation", () -> SoundEvent.m_262824_(new ResourceLocation("sporewithin", "spore_suffocation")));
    public static final RegistryObject<SoundEvent> INFECTION_START = SOUND_EVENTS.register("infection_start", () -> SoundEvent.m_262824_(new ResourceLocation("sporewithin", "infection_start")));
    public static final RegistryObject<SoundEvent> ACID_SIZZLE = SOUND_EVENTS.register("acid_sizzle", () -> SoundEvent.m_262824_(new ResourceLocation("sporewithin", "acid_sizzle")));
    public static final RegistryObject<SoundEvent> HIVE_WAR_HORN = SOUND_EVENTS.register("hive_war_horn", () -> SoundEvent.m_262824_(new ResourceLocation("sporewithin", "hive_war_horn")));
    public static final RegistryObject<SoundEvent> LAST_STAND_SCREECH = SOUND_EVENTS.register("last_stand_screech", () -> SoundEvent.m_262824_(new ResourceLocation("sporewithin", "last_stand_screech")));
    public static final RegistryObject<SoundEvent> STRUCTURE_STRESS = SOUND_EVENTS.register("structure_stress", () -> SoundEvent.m_262824_(new ResourceLocation("sporewithin", "structure_stress")));
}
