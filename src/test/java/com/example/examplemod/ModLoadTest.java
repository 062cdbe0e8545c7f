/*
 * Boots a TestHost and looks up the mod's objects in the Forge registries by their sporewithin
 * ids. It compares them with the RegistryObject holders and the Config spec the mod exposes. All
 * checks sit inside one try-with-resources, so the host is closed even when an assertion fails.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.effect.ModEffects;
import com.example.examplemod.effect.RedPlagueEffect;
import com.example.examplemod.sound.ModSounds;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 1: booting the host loads the mod with its registry entries and its common config. */
class ModLoadTest {
    @Test
    void bootRegistersTheModsEffectsSoundsBlocksAndItems() {
        try (TestHost host = TestHost.start()) {
            // The red_plague id must resolve to a RedPlagueEffect instance, not merely to some
            // effect.
            assertInstanceOf(RedPlagueEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("sporewithin", "red_plague")));
            // assertSame requires the holder and the registry to hand back one and the same
            // object.
            assertSame(ModEffects.SPORE_SUFFOCATION.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("sporewithin", "spore_suffocation")));
            for (RegistryObject<SoundEvent> sound : List.of(ModSounds.SPORE_SUFFOCATION, ModSounds.INFECTION_START, ModSounds.ACID_SIZZLE,
                    ModSounds.HIVE_WAR_HORN, ModSounds.LAST_STAND_SCREECH, ModSounds.STRUCTURE_STRESS)) {
                // The sound id is used as the assertion message, so a failure names the missing
                // sound.
                assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(sound.getId()), sound.getId().toString());
            }
            // The common config is matched by both its spec object and its file name, which is the
            // file ConfigTest writes settings into.
            assertTrue(ModLoadingContext.get().getConfigs().stream()
                    .anyMatch(c -> c.getSpec() == Config.SPEC && c.getFileName().equals("sporewithin-common.toml")));
            for (String block : new String[] {"human_remains", "plundered_cache", "reinforced_obsidian"}) {
                assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("sporewithin", block)), block);
            }
            assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("sporewithin", "plague_syringe")));
            // The plundered cache block entity type must also resolve through its holder.
            assertNotNull(SporeWithin.PLUNDERED_CACHE_BE.get());
        }
    }
}
