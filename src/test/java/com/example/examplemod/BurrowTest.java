/*
 * Starts a test server through TestHost and checks the burrow that follows the death of a
 * red-plague zombie. The first test checks that the death leaves remains and overgrows the ground,
 * and that one second later a mound emerges 32-92 blocks away. A second death within
 * minMoundDistance of that mound must bring out a scout squad instead. The second test checks that
 * fire or breaking the remains cancels the burrow, so nothing spawns and the ground stays grass.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 15 (a dead vessel burrows: a mound at a distance, or an assault squad) and job 16 (burning or breaking the remains). */
class BurrowTest {
    /**
     * Sets the burrow delay to exactly one second (min = max = 1) so the tests can count ticks,
     * and sets pointsPerSecond to 0 so a new mound keeps bio_points at 0. A key appended after
     * this string falls under its last section header, Vessel Limits and Mound Emergence.
     */
    private static final String FAST = "[\"Umarmer Incubator and Squads\"]\nscoutSquadRegionRadius = 16.0\n"
            + "[\"Mound Bio-Points Economy, Evolution and Raids\"]\npointsPerSecond = 0\n"
            + "[\"Vessel Limits and Mound Emergence\"]\nminBurrowDelaySeconds = 1\nmaxBurrowDelaySeconds = 1\n";

    private static String block(TestHost host, int x, int y, int z) {
        // String.valueOf turns a null key into "null" rather than throwing, so the assertions just
        // fail with that text.
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(host.level.m_8055_(new BlockPos(x, y, z)).m_60734_()));
    }

    private static List<Entity> ofNamespace(TestHost host, String ns) {
        // Matches the namespace of each entity's type. "spore" picks out mounds and squad members,
        // but not the zombies the tests summon.
        return host.level.getAllEntities().stream()
                .filter(e -> ns.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).m_135827_())).toList();
    }

    /** Summons a zombie, makes it a carrier and kills it. */
    private static void killVessel(TestHost host, int x, int z) {
        LivingEntity zombie = host.summon("minecraft:zombie", x, 64, z);
        // The zombie dies while the 60-second effect is still on it, which is what onLivingDeath
        // checks before burrowing.
        host.run("effect " + zombie.m_19879_() + " sporewithin:red_plague 60", "kill " + zombie.m_19879_());
    }

    @Test
    void deadVesselLeavesRemainsAndAMoundEmergesAtADistanceOrElseAnAssaultSquad() {
        // A minMoundDistance of 500 puts the second death, 10 blocks from the first remains, well
        // inside the first mound's range.
        TestHost.config(FAST + "minMoundDistance = 500.0\n");
        try (TestHost host = TestHost.start()) {
            host.run("tick");   // clears burrows other servers left queued
            killVessel(host, 3000, 0);
            assertEquals("sporewithin:human_remains", block(host, 3000, 64, 0));
            // After 19 ticks the 20-tick (1 second) delay has not run out; the next single tick is
            // the 20th, which must bring the mound.
            host.run("tick 19");
            assertTrue(ofNamespace(host, "spore").isEmpty(), "1 second of delay");
            host.run("tick");
            List<Entity> mounds = ofNamespace(host, "spore");
            assertEquals(1, mounds.size());
            Entity mound = mounds.get(0);
            assertEquals("spore:mound", ForgeRegistries.ENTITY_TYPES.getKey(mound.m_6095_()).toString());
            // Measures from the centre of the remains block (3000.5, 0.5).
            double dist = Math.hypot(mound.m_20185_() - 3000.5, mound.m_20189_() - 0.5);
            // The 32-92 block range is widened by one block on each side to allow for the mound
            // standing off the block centre.
            assertTrue(dist >= 31 && dist <= 93, "32-92 blocks: " + dist);
            CompoundTag data = mound.getPersistentData();
            assertEquals(1, data.m_128451_("sporewithin_stage"));
            assertEquals(0, data.m_128451_("bio_points"));
            assertEquals("minecraft:mycelium", block(host, 3000, 63, 0), "grass under the remains is overgrown");
            assertEquals("sporewithin:human_remains", block(host, 3000, 64, 0), "the remains stay");

            // The next vessel dies within minMoundDistance (500) of that mound: no mound may stand, a squad comes out.
            killVessel(host, 3000, 10);
            // Another 20 ticks is the same one-second delay for the second burrow.
            host.run("tick 20");
            assertEquals("minecraft:air", block(host, 3000, 64, 10), "the squad broke out of the remains");
            assertEquals("minecraft:mycelium", block(host, 3000, 63, 10));
            // Squad members are the spore entities whose persistent data has is_scout_squad set;
            // exactly one of them must also be the leader.
            List<Entity> squad = ofNamespace(host, "spore").stream().filter(e -> e.getPersistentData().m_128471_("is_scout_squad")).toList();
            assertTrue(squad.size() >= 2, squad.toString());
            assertEquals(1, squad.stream().filter(e -> e.getPersistentData().m_128471_("is_scout_squad_leader")).count());
            // Every member must be within 8 blocks of the second remains' centre (3000.5, 10.5).
            assertTrue(squad.stream().allMatch(e -> Math.hypot(e.m_20185_() - 3000.5, e.m_20189_() - 10.5) <= 8));
            // Taking the squad away from all spore entities must leave only the first mound, so no
            // second mound appeared.
            assertEquals(1, ofNamespace(host, "spore").size() - squad.size(), "still one mound");
        }
    }

    @Test
    void flintAndSteelOrBreakingTheRemainsCancelsTheBurrow() {
        TestHost.config(FAST);
        try (TestHost host = TestHost.start()) {
            host.run("tick", "tp 3510 64 5");
            killVessel(host, 3500, 0);
            host.run("give minecraft:flint_and_steel");
            List<String> out = host.run("click 3500 64 0");
            assertEquals("minecraft:fire", block(host, 3500, 64, 0));
            // Lighting the remains must cost exactly one point of durability.
            assertEquals(1, host.player.m_21205_().getDamageValue(), "one use of durability");
            assertTrue(out.contains("[sound] minecraft:entity.zombie_villager.cure at 3500 64 0"), "the burrow's cancel sound: " + out);

            killVessel(host, 3520, 0);
            out = host.run("break 3520 64 0");
            assertEquals("minecraft:air", block(host, 3520, 64, 0));
            assertTrue(out.contains("[sound] minecraft:entity.zombie_villager.cure at 3520 64 0"), out.toString());

            // Sixty ticks is well past the one-second delay, so any burrow that was not cancelled
            // would have spawned by now.
            host.run("tick 60");
            assertTrue(ofNamespace(host, "spore").isEmpty(), "no mound and no squad");
            // Contrast with the first test, where the ground under the remains turned to mycelium.
            assertEquals("minecraft:grass_block", block(host, 3500, 63, 0), "the ground was never infected");
        }
    }
}
