package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.util.MoundDefenseManager;
import java.util.List;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** Job 25: raid effects go on respawn and login once no raid is after the player; logout and respawn clear the structural stress. */
class CleanupTest {
    private static boolean marked(TestHost host) {
        // Either effect counts as marked, so clearing has to remove both.
        return host.player.m_21023_(MobEffects.f_19619_) || host.player.m_21023_(MoundDefenseManager.getMarkerEffect());
    }

    /** Kills every unit of the running raid. */
    private static void killRaid(TestHost host) {
        // The list is copied first because each kill changes the level's entities during the loop.
        for (Entity e : List.copyOf(host.level.getAllEntities())) {
            if (e.getPersistentData().m_128441_("hive_raid_id")) host.run("kill " + e.m_19879_());
        }
    }

    @Test
    void raidEffectsGoOnLoginAndRespawnOnlyAfterTheRaidEnded() {
        try (TestHost host = TestHost.start()) {
            // 20 ticks lets the raid put both effects on the player.
            host.run("/sporewithin raid stage3", "tick 20");
            assertTrue(host.player.m_21023_(MobEffects.f_19619_) && host.player.m_21023_(MoundDefenseManager.getMarkerEffect()));
            host.run("logout", "login");
            assertTrue(marked(host), "kept while the raid goes on");

            host.run("logout");
            killRaid(host);
            // The raid ends while the player is logged out, so login is the first chance to clear
            // the marks.
            host.run("tick 20", "login");
            assertFalse(marked(host), "removed on login after the raid ended");

            // Respawn as the host posts it, with the effects still on the player.
            host.run("effect me minecraft:glowing 30", "effect me spore:marker 30");
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(host.player));
            assertFalse(marked(host), "removed on respawn without a raid");
        }
    }

    /** The collapse countdown of an unsupported skybase floor starts over after logout or respawn. */
    @Test
    void logoutAndRespawnRestartTheCollapseCountdown() {
        try (TestHost host = TestHost.start()) {
            host.run("setblock 200 119 200 minecraft:oak_planks", "tp 200.5 120 200.5");
            // After 200 ticks the bar reads 51s. After re-login and 20 ticks it reads 60s, so the
            // countdown restarted instead of continuing.
            assertTrue(lastBar(host.run("tick 200")).contains(": 51s"));
            host.run("logout", "login");
            assertTrue(lastBar(host.run("tick 20")).contains(": 60s"));
            // 100 more ticks, 5 seconds, bring it down to 55s.
            assertTrue(lastBar(host.run("tick 100")).contains(": 55s"));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(host.player));
            assertTrue(lastBar(host.run("tick 20")).contains(": 60s"));
        }
    }

    private static String lastBar(List<String> lines) {
        List<String> bar = lines.stream().filter(l -> l.startsWith("[actionbar] ")).toList();
        assertFalse(bar.isEmpty(), lines.toString());
        return bar.get(bar.size() - 1);
    }
}
