package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.effect.ModEffects;
import com.example.examplemod.effect.RedPlagueEffect;
import com.example.examplemod.sound.ModSounds;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 1: booting the host loads the mod with its registry entries. */
class ModLoadTest {
    @Test
    void bootRegistersTheModsEffectsSoundsBlocksAndItems() {
        try (TestHost host = TestHost.start()) {
            assertInstanceOf(RedPlagueEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("sporewithin", "red_plague")));
            assertSame(ModEffects.SPORE_SUFFOCATION.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("sporewithin", "spore_suffocation")));
            assertEquals(new ResourceLocation("sporewithin", "hive_war_horn"), ForgeRegistries.SOUND_EVENTS.getKey(ModSounds.HIVE_WAR_HORN.get()));
            for (String block : new String[] {"human_remains", "plundered_cache", "reinforced_obsidian"}) {
                assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("sporewithin", block)), block);
            }
            assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("sporewithin", "plague_syringe")));
            assertNotNull(SporeWithin.PLUNDERED_CACHE_BE.get());
        }
    }
}
