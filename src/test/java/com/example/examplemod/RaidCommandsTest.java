/*
 * Runs each /sporewithin raid subcommand and apocalypse through TestHost, then checks the
 * announcement lines, the spawned entities and HiveRaidManager state. The static helpers are also
 * used by RaidAiTest. tagged returns only living Mob entities with a true boolean persistent-data
 * flag. ofType matches entities by registry id. amplifier returns -1 when an effect is absent,
 * which keeps "no effect" apart from level 0. ACTIVE_RAIDS is cleared before each test because it
 * is static, and a raid left over from one test would otherwise be seen by the next.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.command.SporeWithinCommands;
import com.example.examplemod.util.HiveRaidManager;
import com.example.examplemod.util.MoundDefenseManager;
import java.util.List;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 7 to 10: the raid commands (test raids, proto siege, air raid, apocalypse). */
class RaidCommandsTest {
    @BeforeEach
    void noRaidsLeft() { HiveRaidManager.ACTIVE_RAIDS.clear(); }

    /**
     * String.valueOf turns a missing registry key into the text "null", so id comparisons fail
     * instead of throwing.
     */
    static String type(Entity e) { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())); }

    static List<Mob> tagged(TestHost host, String tag) {
        return host.level.getAllEntities().stream()
                .filter(e -> e instanceof Mob && e.m_6084_() && e.getPersistentData().m_128471_(tag)).map(e -> (Mob) e).toList();
    }

    static List<Entity> ofType(TestHost host, String id) {
        return host.level.getAllEntities().stream().filter(e -> type(e).equals(id)).toList();
    }

    static int amplifier(LivingEntity e, MobEffect effect) {
        return e.getEffect(effect) == null ? -1 : e.getEffect(effect).getAmplifier();
    }

    @Test
    void job7_testRaidFromANewOrTrackedMoundMarchesOnThePlayer() {
        try (TestHost host = TestHost.start()) {
            List<String> out = host.run("/sporewithin raid stage3");
            assertTrue(out.contains("[actionbar] A hive raid is coming for you!"), out.toString());
            // The player faces south (+z), so the new stage-4 mound stands 25 blocks north.
            LivingEntity mound = (LivingEntity) ofType(host, "spore:mound").get(0);
            // The mound stands exactly 25 blocks from the player in z and starts at age 4.
            assertEquals(host.player.m_20189_() - 25, mound.m_20189_(), 1e-9);
            assertEquals(4, MoundDefenseManager.getMoundAge(mound));

            Mob leader = tagged(host, "is_hive_raid_leader").get(0);
            assertEquals("minecraft:white_banner", ForgeRegistries.ITEMS.getKey(leader.m_6844_(EquipmentSlot.HEAD).m_41720_()).toString());
            assertNotNull(leader.getEffect(MobEffects.f_19619_));
            // The plain raid's leader has no level of the effect that the reinforced leader later
            // gets at amplifier 1.
            assertEquals(-1, amplifier(leader, MobEffects.f_19600_));
            List<Mob> squad = tagged(host, "is_hive_raid_unit");
            // Seven units spawn, each within 30 blocks; distances are squared, hence 30 * 30.
            assertEquals(7, squad.size());
            for (Mob m : squad) assertTrue(m.m_20280_(host.player) <= 30 * 30, m.describe());

            host.run("tick 400");
            // After 400 ticks every unit has come within 2 blocks of the player, a squared
            // distance below 4.
            for (Mob m : squad) assertTrue(m.m_20280_(host.player) < 4.0, m.describe());

            // Reinforced: the same mound sends a leader with strength, resistance and speed II.
            out = host.run("/sporewithin raid reinforced");
            assertTrue(out.contains("[actionbar] A reinforced hive raid is coming for you!"), out.toString());
            // The reinforced raid reuses the tracked mound instead of spawning a second one.
            assertEquals(1, ofType(host, "spore:mound").size());
            // The new leader is whichever leader is not the first raid's.
            Mob boss = tagged(host, "is_hive_raid_leader").stream().filter(m -> m != leader).findFirst().orElseThrow();
            assertEquals(1, amplifier(boss, MobEffects.f_19600_));
            assertEquals(1, amplifier(boss, MobEffects.f_19606_));
            assertEquals(1, amplifier(boss, MobEffects.f_19596_));
        }
    }

    @Test
    void job8_protoSiegeWave() {
        try (TestHost host = TestHost.start()) {
            List<String> out = host.run("/sporewithin raid proto");
            assertTrue(out.contains("[actionbar] The Proto-Brain sends a siege wave against you!"), out.toString());
            Mob leader = (Mob) ofType(host, "spore:vanguard").get(0);
            assertEquals("minecraft:white_banner", ForgeRegistries.ITEMS.getKey(leader.m_6844_(EquipmentSlot.HEAD).m_41720_()).toString());
            List<Mob> wave = tagged(host, "is_hive_raid_unit");
            // Six units spawn within 30 blocks, and the tracked squad is marked reinforced at
            // stage 4.
            assertEquals(6, wave.size());
            for (Mob m : wave) assertTrue(m.m_20280_(host.player) <= 30 * 30, m.describe());
            HiveRaidManager.ActiveRaidSquad squad = HiveRaidManager.ACTIVE_RAIDS.values().iterator().next();
            assertTrue(squad.isReinforced && squad.stage == 4);
            // The squad's mound UUID resolves to no entity in the level.
            assertNull(host.level.m_8791_(squad.moundUUID), "the siege has no real mound");
        }
    }

    @Test
    void job9_airRaidAboveThePlayer() {
        try (TestHost host = TestHost.start()) {
            List<String> out = host.run("/sporewithin raid air");
            assertTrue(out.contains("[actionbar] The Hinderburg airship is approaching! Air raid!"), out.toString());
            for (String flyer : new String[] {"spore:hinderburg", "spore:busser"}) {
                Entity e = ofType(host, flyer).get(0);
                assertTrue(e.getPersistentData().m_128471_("is_air_raid_unit"));
                // Each flyer spawns between y 72 and 76 and within 7 blocks horizontally of x 0.5,
                // z 0.5 (49 squared).
                assertTrue(e.m_20186_() >= 72 && e.m_20186_() <= 76, e.describe());
                double dx = e.m_20185_() - 0.5, dz = e.m_20189_() - 0.5;
                assertTrue(dx * dx + dz * dz <= 49.0, e.describe());
            }
            // Seven living mobs carry the air raid flag in total, the two checked flyers among
            // them.
            assertEquals(7, tagged(host, "is_air_raid_unit").size());
        }
    }

    @Test
    void job10_apocalypse() {
        try (TestHost host = TestHost.start()) {
            try {
                List<String> out = host.run("/sporewithin apocalypse");
                // Apocalypse sets the day time to 14000.
                assertEquals(14000L, host.level.m_46468_());
                assertTrue(out.contains("[actionbar] A reinforced hive raid is coming for you!"), out.toString());
                assertTrue(out.contains("[actionbar] The Hinderburg airship is approaching! Air raid!"), out.toString());
                // Exactly two war horn sound lines appear in the output.
                assertEquals(2, out.stream().filter(l -> l.startsWith("[sound] sporewithin:hive_war_horn")).count(), out.toString());
                Mob leader = tagged(host, "is_hive_raid_leader").get(0);
                assertEquals(1, amplifier(leader, MobEffects.f_19596_));
                assertEquals(1, ofType(host, "spore:hinderburg").size());
                // Within 10 ticks, an actionbar line containing TPS appears.
                assertTrue(host.run("tick 10").stream().anyMatch(l -> l.startsWith("[actionbar] ") && l.contains("TPS")));
            } finally {
                // The player is taken back out of the static BENCHMARK_PLAYERS set even if an
                // assertion fails, so the TPS line does not carry over into later tests.
                SporeWithinCommands.BENCHMARK_PLAYERS.remove(host.player.m_20148_());
            }
        }
    }
}
