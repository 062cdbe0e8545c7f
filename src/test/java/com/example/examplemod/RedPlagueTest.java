/*
 * Drives the red plague effect through host lines and watches a zombie carrier tick by tick. The
 * first test tracks the carrier's target, position, glow and health, and the hits it lands on a
 * villager. The second places decoys at set distances to check which one the carrier picks. Each
 * test starts its own TestHost and closes it through try-with-resources.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

/** Job 12: the red plague on a carrier, played through the host lines. */
class RedPlagueTest {

    private static void infect(TestHost host, LivingEntity e) {
        // The effect line takes the entity's numeric id, so this helper works on any summoned
        // entity.
        host.run("effect " + e.m_19879_() + " sporewithin:red_plague 60");
    }

    @Test
    void carrierDecaysHuntsTheVillagerHitsAtMostOncePerSecondAndGlowsNearThePlayer() {
        try (TestHost host = TestHost.start()) {
            // The carrier and the villager are 4 blocks apart, well inside the 16-block hunt
            // range, and the carrier is 19.5 blocks from the player, inside the 28-block glow
            // radius.
            Mob carrier = host.summon("minecraft:zombie", 20, 64, 0);
            LivingEntity villager = host.summon("minecraft:villager", 24, 64, 0);
            infect(host, carrier);

            List<Long> hitTimes = new ArrayList<>();
            // villagerHealth holds the last value seen, so each drop is counted once, at the tick
            // it happens.
            float villagerHealth = villager.m_21223_();
            for (int t = 0; t < 200; t++) {
                host.run("tick");
                if (villager.m_21223_() < villagerHealth) {
                    // Each drop must be exactly 3 unless it kills. From 20, six hits leave 2, and
                    // the seventh takes only those 2.
                    assertTrue(villagerHealth - villager.m_21223_() == 3.0F || villager.m_21223_() <= 0, "a hit takes 3");
                    hitTimes.add(host.level.m_46467_());
                    villagerHealth = villager.m_21223_();
                }
                // Tick 20 is one second in. By then the carrier must be past x 22, half way to the
                // villager.
                if (t == 20) {
                    assertSame(villager, carrier.m_5448_());
                    assertTrue(carrier.m_20185_() > 22.0, "walked toward the villager: " + carrier.m_20185_());
                    assertTrue(carrier.m_21023_(MobEffects.f_19619_), "glows with the player 19.5 blocks away");
                }
            }
            // 200 ticks is 10 seconds, so 0.5 a second takes the carrier from 20 to 15.
            assertEquals(15.0F, carrier.m_21223_(), 1e-4, "0.5 a second for 10 seconds");
            assertFalse(villager.m_6084_(), "seven hits of 3 kill the villager");
            assertEquals(7, hitTimes.size());
            // Consecutive hit times must differ by at least 20 ticks.
            for (int i = 1; i < hitTimes.size(); i++) {
                assertTrue(hitTimes.get(i) - hitTimes.get(i - 1) >= 20, "hits " + hitTimes);
            }

            // Just beyond the 28-block glow radius (and beyond the 16-block hunt) the glow lapses.
            host.run("tp " + (carrier.m_20185_() - 29) + " 64 " + carrier.m_20189_(), "tick 30");
            assertFalse(carrier.m_21023_(MobEffects.f_19619_));
        }
    }

    @Test
    void carrierTargetsOnlyTheNearestHumanoidWithoutPlagueWithin16Blocks() {
        try (TestHost host = TestHost.start()) {
            Mob carrier = host.summon("minecraft:zombie", 100, 64, 100);
            // The decoys sit 1, 2, 3 and 10 blocks from the carrier. Only the one at 10 is valid,
            // so the villager at 6 is the nearest allowed target.
            host.summon("spore:inf_human", 101, 64, 100);                          // spore mob: an ally
            host.summon("minecraft:pig", 102, 64, 100);                            // not a humanoid
            infect(host, host.summon("minecraft:villager", 103, 64, 100));         // already a carrier
            LivingEntity nearest = host.summon("minecraft:villager", 106, 64, 100);
            host.summon("minecraft:pillager", 110, 64, 100);                       // valid, farther
            infect(host, carrier);
            host.run("tick 10");
            assertSame(nearest, carrier.m_5448_());

            // Inside the 16-block search box but 17 blocks away (its corner): never taken.
            Mob lone = host.summon("minecraft:zombie", 200, 64, 200);
            // The offsets of 12 and 11.5 fit the box, but the distance is about 16.6 blocks, over
            // the range.
            LivingEntity corner = host.summon("minecraft:villager", 212, 64, 211.5);
            infect(host, lone);
            host.run("tick 20");
            assertNull(lone.m_5448_());
            // The corner villager keeps its full 20 health.
            assertEquals(20.0F, corner.m_21223_());
        }
    }
}
