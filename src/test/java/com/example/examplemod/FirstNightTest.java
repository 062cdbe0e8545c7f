package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.util.InfectionCinematicHelper;
import com.example.examplemod.util.InfectionData;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Job 6: the first-night cinematic plays once when the world reaches startDayTime and reaches players who log in later. */
class FirstNightTest {
    private static final String TITLE = "[title] The Infection Has Begun";

    private static long titles(List<String> lines) {
        return lines.stream().filter(TITLE::equals).count();
    }

    @Test
    void playsOnceAtNightAgainAfterResetAndForALaterLogin() {
        try (TestHost host = TestHost.start()) {
            // The static cache outlives a host in the same JVM; without the reset an earlier test
            // would leave the cinematic marked as played.
            InfectionCinematicHelper.resetStaticCache();
            assertEquals(0, titles(host.run("time set 11000", "tick 40")), "before startDayTime");
            // 11990 triggers it within 40 ticks, where 11000 did not.
            assertEquals(1, titles(host.run("time set 11990", "tick 40")));
            // Going back to 11990 after it played must not start it again.
            assertEquals(0, titles(host.run("tick 400", "time set 11990", "tick 40")));
            assertTrue(InfectionData.get(host.level).isFirstNightCinematicPlayed());

            host.run("/sporewithin reset_cinematic");
            assertEquals(1, titles(host.run("tick 20")));
        }
        try (TestHost host = TestHost.start()) {
            InfectionCinematicHelper.resetStaticCache();
            // Dead when it plays, so the player never saw it; after respawning, a later login shows it 40 ticks on.
            assertEquals(0, titles(host.run("kill me", "time set 11990", "tick 40")));
            assertTrue(InfectionData.get(host.level).isFirstNightCinematicPlayed());
            host.run("respawn", "logout", "login");
            // The delay is exactly 40 ticks: nothing at 39, the title at 40.
            assertEquals(0, titles(host.run("tick 39")));
            assertEquals(1, titles(host.run("tick 1")));
            assertEquals(0, titles(host.run("logout", "login", "tick 60")), "a player who saw it does not get it again");
        }
    }

    /** With the cache gone (as after a server restart) the flag saved with the world still keeps it from replaying. */
    @Test
    void savedFlagSurvivesReloadAndKeepsTheCinematicFromReplaying() {
        try (TestHost host = TestHost.start()) {
            InfectionCinematicHelper.resetStaticCache();
            host.run("time set 11990", "tick 40");
            // Rereading the saved data shows the flag was written out, not just held in memory.
            host.level.m_8895_().reload();
            assertTrue(InfectionData.get(host.level).isFirstNightCinematicPlayed());

            InfectionCinematicHelper.resetStaticCache();
            // With the per-player tag and the cache gone, only the saved world flag can block the
            // replay.
            host.player.getPersistentData().m_128473_("sporewithin_first_night_cinematic_seen");
            assertEquals(0, titles(host.run("time set 11990", "tick 40")));

            host.run("/sporewithin reset_cinematic");
            host.level.m_8895_().reload();
            // reset_cinematic clears the saved flag as well as the cache.
            assertFalse(InfectionData.get(host.level).isFirstNightCinematicPlayed());
        }
    }

    /** On QUAD with startInfectionImmediatelyOnQuad it plays from game tick 40 whatever the time of day; off, it waits for the night. */
    @Test
    void quadStartsAtOnceUnlessTurnedOff() {
        try (TestHost host = TestHost.start()) {
            InfectionCinematicHelper.resetStaticCache();
            assertEquals(1, titles(host.run("/sporewithin difficulty quad", "tick 40")));
        }
        try (TestHost host = TestHost.start()) {
            InfectionCinematicHelper.resetStaticCache();
            TestHost.config("[\"Infection and Vessels\"]\nstartInfectionImmediatelyOnQuad = false\n");
            // 100 ticks is well past the 40 at which QUAD would have played.
            assertEquals(0, titles(host.run("/sporewithin difficulty quad", "tick 100")));
        }
    }
}
