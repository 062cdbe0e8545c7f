/*
 * Runs /sporewithin cinematic on a test server and checks what the player is shown. This covers
 * titles, action bar, sound, 100 ticks of darkness, the first_night advancement and the seen flag
 * in persistent data. /sporewithin reset_cinematic must clear both the player flag and the world
 * flag in InfectionData. A second showing plays again without granting the advancement again.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.util.InfectionCinematicHelper;
import com.example.examplemod.util.InfectionData;
import java.util.List;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

/** Job 5: /sporewithin cinematic plays the infection intro to the players; /sporewithin reset_cinematic clears the flags. */
class CinematicTest {
    /**
     * The key in the player's persistent data that records the intro was seen.
     */
    private static final String SEEN = "sporewithin_first_night_cinematic_seen";

    @Test
    void cinematicShowsTitlesSoundDarknessAndAdvancementAndResetClearsTheFlags() {
        try (TestHost host = TestHost.start()) {
            // The helper's static cache can outlive an earlier test's server in the same JVM, so
            // it is cleared before the command runs.
            InfectionCinematicHelper.resetStaticCache();
            List<String> shown = host.run("/sporewithin cinematic");
            assertTrue(shown.containsAll(List.of(
                    "[subtitle] The spores are spreading across the world",
                    "[title] The Infection Has Begun",
                    "[actionbar] The Infection Has Begun - The spores are spreading across the world",
                    "[advancement] sporewithin:first_night")), shown.toString());
            assertTrue(shown.stream().anyMatch(l -> l.startsWith("[sound] sporewithin:infection_start at ")), shown.toString());
            assertTrue(shown.get(shown.size() - 1).contains("для 1 игроков"), shown.toString());

            MobEffectInstance darkness = host.player.getEffect(MobEffects.f_216964_);
            // 100 ticks is five seconds of darkness.
            assertEquals(100, darkness.getDuration());
            Advancement firstNight = host.server.m_129889_().m_136041_(new ResourceLocation("sporewithin", "first_night"));
            assertTrue(host.player.m_8960_().m_135996_(firstNight).m_8193_());
            assertTrue(host.player.getPersistentData().m_128471_(SEEN));

            // The world flag set as the first night sets it, then the reset clears both flags.
            InfectionData.get(host.level).setFirstNightCinematicPlayed(true);
            assertTrue(host.run("/sporewithin reset_cinematic").get(0).contains("Флаг заставки сброшен"));
            assertFalse(host.player.getPersistentData().m_128441_(SEEN));
            assertFalse(InfectionData.get(host.level).isFirstNightCinematicPlayed());

            // A second showing plays again but the advancement, already done, is not granted twice.
            List<String> again = host.run("/sporewithin cinematic");
            assertTrue(again.contains("[title] The Infection Has Begun"));
            assertFalse(again.stream().anyMatch(l -> l.startsWith("[advancement]")), again.toString());
        }
    }
}
