/*
 * Summons spore:mound entities under small TestHost.config economies and reads their progress from
 * the persistent-data ints bio_points and sporewithin_stage. The world is moved forward with tick,
 * hit, kill, tp and time commands. Each test writes its config before starting the host, so the
 * thresholds can be reached within a few seconds of ticks. Surface blocks are read back as
 * registry id strings, and effects are fetched by namespace and path. The mounds in the three
 * tests stand at different x positions.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.example.examplemod.util.HiveRaidManager;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 17 (mound economy), job 18 (auras and heartbeat) and the evolution thresholds. */
class MoundTest {
    /**
     * Section header that every economy config in this class starts with; the keys that follow
     * belong to it.
     */
    private static final String ECONOMY = "[\"Mound Bio-Points Economy, Evolution and Raids\"]\n";

    private static int points(Entity mound) { return mound.getPersistentData().m_128451_("bio_points"); }
    private static int stage(Entity mound) { return mound.getPersistentData().m_128451_("sporewithin_stage"); }
    private static MobEffect effect(String ns, String path) { return ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(ns, path)); }

    /**
     * String.valueOf turns a missing registry key into the text "null" instead of throwing, so
     * comparisons just fail.
     */
    private static String block(TestHost host, int x, int y, int z) {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(host.level.m_8055_(new BlockPos(x, y, z)).m_60734_()));
    }

    @Test
    void moundEarnsEvolvesHealsWhenHitSummonsDefendersPaysForTheirDeathAndRaidsAtNight() {
        // At 50 points a second, the thresholds of 100 and 200 give stage 2 at second 2 and stage
        // 3 at second 4. Stage 4 and the proto threshold stay out of reach.
        TestHost.config(ECONOMY + "pointsPerSecond = 50\nstage2PointsThreshold = 100\nstage3PointsThreshold = 200\nstage4PointsThreshold = 100000\nprotoBrainPointsThreshold = 1000000\n");
        try (TestHost host = TestHost.start()) {
            // Bare dirt beside the mound shows whether the stage-2 patch infests dirt, not only
            // the block under the mound.
            host.run("setblock 21 63 20 minecraft:dirt");
            LivingEntity mound = host.summon("spore:mound", 20, 64, 20);
            // Expected stage after each second: 50, 100, 150 and 200 points map to stages 1, 2, 2
            // and 3.
            int[] expectedStage = {1, 2, 2, 3};
            for (int s = 0; s < 4; s++) {
                host.run("tick 20");
                assertEquals(50 * (s + 1), points(mound), "second " + s);
                assertEquals(expectedStage[s], stage(mound), "second " + s);
                // After the first second, while the mound is still stage 1, the block under it is
                // still grass.
                if (s == 0) assertEquals("minecraft:grass_block", block(host, 20, 63, 20));
            }
            assertEquals("minecraft:mycelium", block(host, 20, 63, 20), "stage 2 surface patch");
            assertEquals("spore:infested_dirt", block(host, 21, 63, 20), "bare dirt in the patch is infested");

            // First hit at full health: 10 points, no heal; second: 10 more and a 20-point heal of 4.
            host.run("hit " + mound.m_19879_());
            assertEquals(190, points(mound));
            assertEquals(19.0F, mound.m_21223_());
            assertNotNull(host.player.getEffect(effect("spore", "marker")), "the hitter is marked");
            host.run("hit " + mound.m_19879_());
            // 190 minus 10 for the hit and 20 for the heal leaves 160, and health is back at 19.
            assertEquals(160, points(mound));
            assertEquals(19.0F, mound.m_21223_());

            // After the 900-tick defense floor a hit buys a stage-3 squad (380) aimed at the player.
            host.run("tick 820");
            int before = points(mound);
            host.run("hit " + mound.m_19879_());
            // The third hit is charged for the hit, the heal and the squad all at once.
            assertEquals(before - 10 - 20 - 380, points(mound));
            // Defenders are found by their is_mound_defender flag and cast to Mob so their target
            // can be compared.
            List<Mob> defenders = host.level.getAllEntities().stream()
                    .filter(e -> e.getPersistentData().m_128471_("is_mound_defender")).map(e -> (Mob) e).toList();
            // Five defenders spawn, and every one of them targets the player who hit the mound.
            assertEquals(5, defenders.size());
            assertTrue(defenders.stream().allMatch(d -> d.m_5448_() == host.player));
            before = points(mound);
            host.run("kill " + defenders.get(0).m_19879_());
            assertEquals(before - 25, points(mound), "a dead defender costs 25");

            // By night a stage-3 mound with the points raids the survival player within 150 blocks.
            assertFalse(HiveRaidManager.hasActiveRaidForPlayer(host.player.m_20148_()));
            // Time 13000 makes it night, and the following 200 ticks give the raid check room to
            // fire.
            host.run("time set 13000");
            List<String> out = host.run("tick 200");
            assertTrue(HiveRaidManager.hasActiveRaidForPlayer(host.player.m_20148_()));
            assertTrue(out.contains("[actionbar] A hive raid is coming for you!"), out.toString());
        }
    }

    @Test
    void stagesFollowTheThresholdsNeverFallBackAndTheProtoThresholdTurnsTheMoundIntoAProto() {
        // At 50 a second, 50 points is stage 2, 100 is stage 3, 200 is stage 4 and 250 turns the
        // mound into a proto. A hit costs 500, which drains everything.
        TestHost.config(ECONOMY + "pointsPerSecond = 50\nstage2PointsThreshold = 10\nstage3PointsThreshold = 60\nstage4PointsThreshold = 160\n"
                + "protoBrainPointsThreshold = 250\npointsLostPerHit = 500\n");
        try (TestHost host = TestHost.start()) {
            LivingEntity mound = host.summon("spore:mound", -300, 64, 0);
            host.run("tick 20");
            assertEquals(2, stage(mound), "50 points pass the stage-2 threshold of 10");
            host.run("tick 20");
            assertEquals(3, stage(mound), "100 points");
            host.run("hit " + mound.m_19879_(), "tick 20");
            // The drained points earn 50 back in the following second.
            assertEquals(50, points(mound));
            assertEquals(3, stage(mound), "50 points would be stage 2, but a stage is never lost");
            // Three more seconds take 50 points to 200, which passes the stage-4 threshold of 160.
            host.run("tick 60");
            assertEquals(4, stage(mound), "200 points");
            // One more second reaches 250. The mound is removed, no spore:mound is left and a
            // proto stands at the same x.
            host.run("tick 20");
            assertTrue(mound.m_213877_());
            assertEquals(0, host.level.getAllEntities().stream().filter(e -> "spore:mound".equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString())).count());
            Entity proto = host.level.getAllEntities().stream().filter(e -> "spore:proto".equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString())).findFirst().orElseThrow();
            assertEquals(-300.0, proto.m_20185_(), 1e-6);
        }
    }

    @Test
    void humanoidsSpawningInAStage2AuraGetMyceliumPulsesReachThemAndTheHeartbeatReachesNearbyPlayers() {
        // Ten points in one second reach stage 2, and no later stage is reachable.
        TestHost.config(ECONOMY + "pointsPerSecond = 10\nstage2PointsThreshold = 10\nstage3PointsThreshold = 100000\nstage4PointsThreshold = 200000\nprotoBrainPointsThreshold = 1000000\n");
        MobEffect mycelium = effect("spore", "mycelium_ef");
        try (TestHost host = TestHost.start()) {
            LivingEntity mound = host.summon("spore:mound", 300, 64, 0);
            // Summoned while the mound is still stage 1, so it gets nothing when it spawns.
            LivingEntity early = host.summon("minecraft:villager", 305, 64, 0);
            assertNull(early.getEffect(mycelium), "a stage-1 mound has no infecting aura");
            host.run("tick 20");
            assertEquals(2, stage(mound));
            // At 9 and 11 blocks from the mound, these two villagers stand on either side of the
            // 10-block aura edge.
            LivingEntity inside = host.summon("minecraft:villager", 309, 64, 0);
            LivingEntity outside = host.summon("minecraft:villager", 311, 64, 0);
            // The cow is only 2 blocks away, so its missing effect comes from not being humanoid,
            // not from distance.
            LivingEntity cow = host.summon("minecraft:cow", 302, 64, 0);
            assertEquals(1, inside.getEffect(mycelium).getAmplifier(), "inside the 10-block aura");
            assertNull(outside.getEffect(mycelium), "outside it");
            assertNull(cow.getEffect(mycelium), "no humanoid");
            // The villager summoned before stage 2 gets the effect from a later pulse within 30
            // ticks.
            host.run("tick 30");
            assertNotNull(early.getEffect(mycelium), "the aura pulse reached the villager already standing there");

            // From the mound at 300 64 0, this spot is √5 ≈ 2.24 blocks away, inside stage 2's
            // 2.5. The heartbeat also gives the player the marker effect at amplifier 0.
            host.run("tp 302 64 1");
            List<String> out = host.run("tick 25");
            assertTrue(out.contains("[sound] minecraft:entity.warden.heartbeat at 302 64 1"), out.toString());
            assertEquals(0, host.player.getEffect(effect("spore", "marker")).getAmplifier());
            host.run("tp 303 64 0");
            assertFalse(host.run("tick 25").stream().anyMatch(l -> l.contains("heartbeat")), "3 blocks off is beyond stage 2's 2.5");
        }
    }
}
