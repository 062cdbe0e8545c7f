package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.command.SporeWithinCommands;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Job 4: /sporewithin tps toggles TPS, MSPT and the nearby mob count in the action bar every 10 ticks. */
class TpsTest {
    private static List<String> actionBar(List<String> lines) {
        return lines.stream().filter(l -> l.startsWith("[actionbar] ")).toList();
    }

    @Test
    void monitorShowsEveryTenTicksUntilToggledOff() {
        try (TestHost host = TestHost.start()) {
            // The set is static and outlives a server, so a player from an earlier test could add
            // action-bar lines.
            SporeWithinCommands.BENCHMARK_PLAYERS.clear(); // other servers' players may still be listed
            host.summon("minecraft:zombie", 10.5, 64, 0.5);   // within 64 blocks: counted
            host.summon("minecraft:zombie", 100.5, 64, 0.5);  // beyond: not counted

            assertTrue(host.run("/sporewithin tps").get(0).contains("включен"));
            List<String> bar = actionBar(host.run("tick 40"));
            // 40 ticks at one line per 10 ticks give 4.
            assertEquals(4, bar.size(), bar.toString());
            for (String line : bar) {
                assertTrue(line.matches("\\[actionbar] §a§l20\\.0 TPS §8\\| §a\\d+\\.\\dms MSPT §8\\| §c2 Mobs §8\\| §4§lLATE-GAME SIEGE"), line);
            }

            // The benchmark command toggles the same monitor, here off.
            assertTrue(host.run("/sporewithin benchmark").get(0).contains("выключен"));
            assertTrue(actionBar(host.run("tick 40")).isEmpty());
        }
    }
}
