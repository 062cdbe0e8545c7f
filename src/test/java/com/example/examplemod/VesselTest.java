/*
 * Writes settings with TestHost.config before each host starts, then summons mobs and checks
 * whether each has red plague right after spawning. Each area sits far out on x, at 5000, 5100 or
 * 5200. The first test covers start time, mob kind and a zero chance, the second the per-area
 * limit, and the third the cooldown a dead mound leaves.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.effect.ModEffects;

import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** Job 13: humanoids spawning after the start become vessels within the area's limit; mound deaths close an area for a while. */
class VesselTest {
    /**
     * A TOML section header, then the infection chance and its cap both set to 1.0.
     */
    private static final String SURE = "[\"Infection and Vessels\"]\nvesselInfectionChance = 1.0\nvesselMaxInfectionChance = 1.0\n";

    /**
     * A vessel is any entity with the red plague effect.
     */
    private static boolean vessel(LivingEntity e) { return e.m_21023_(ModEffects.RED_PLAGUE.get()); }

    @Test
    void zombieBecomesAVesselAfterStartDayTimeButNotACowNorBeforeTheStart() {
        TestHost.config(SURE);
        try (TestHost host = TestHost.start()) {
            // The world starts at day time 0, before the start time of 12000, so this zombie stays
            // clean.
            assertFalse(vessel(host.summon("minecraft:zombie", 5000, 64, 0)), "day time 0 is before startDayTime 12000");
            host.run("time set 13000");
            LivingEntity zombie = host.summon("minecraft:zombie", 5002, 64, 0);
            assertTrue(vessel(zombie));
            assertEquals(12000, zombie.getEffect(ModEffects.RED_PLAGUE.get()).getDuration(), "10 minutes, as the syringe gives it");
            assertFalse(vessel(host.summon("minecraft:cow", 5004, 64, 0)), "a cow is no humanoid");
            assertFalse(vessel(host.summon("spore:inf_villager", 5006, 64, 0)), "a spore mob is no flesh humanoid");
        }
        // The capped chance: 1.0 with the default 5% cap is no sure thing (and 0.0 never infects).
        TestHost.config("[\"Infection and Vessels\"]\nvesselInfectionChance = 0.0\nvesselMaxInfectionChance = 1.0\nvesselDailyChanceIncrease = 0.0\n");
        try (TestHost host = TestHost.start()) {
            host.run("time set 13000");
            // With chance 0.0 and no daily increase, ten villagers in a row all stay clean.
            for (int i = 0; i < 10; i++) assertFalse(vessel(host.summon("minecraft:villager", 5000, 64, 20 + i)));
        }
    }

    @Test
    void theAreaLimitStopsNewVesselsInsideTheRadiusOnly() {
        // A minimum and maximum of 2 pin the limit at exactly two vessels within 20 blocks.
        TestHost.config(SURE + "[\"Vessel Limits and Mound Emergence\"]\nvesselRadius = 20.0\nminDynamicParasites = 2\nmaxDynamicParasites = 2\n");
        try (TestHost host = TestHost.start()) {
            host.run("time set 13000");
            assertTrue(vessel(host.summon("minecraft:villager", 5100, 64, 0)));
            assertTrue(vessel(host.summon("minecraft:pillager", 5101, 64, 0)));
            // This zombie is 2 blocks from the first vessel, so it would be the third in range.
            assertFalse(vessel(host.summon("minecraft:zombie", 5102, 64, 0)), "the third in 20 blocks is over the limit");
            // This spot is 25 blocks from the first vessel and over 25 from the other, outside the
            // radius.
            assertTrue(vessel(host.summon("minecraft:zombie", 5100, 64, 25)), "25 blocks away the area has room");
        }
    }

    @Test
    void aDeadMoundClosesItsAreaToVesselsUntilTheCooldownEnds() {
        // A one-minute minimum and maximum with a floor of 0 fix the cooldown at 1200 ticks. The
        // limit of 10 keeps the area limit out of the way.
        TestHost.config(SURE + "[\"Vessel Limits and Mound Emergence\"]\nvesselRadius = 20.0\nminDynamicParasites = 10\nmaxDynamicParasites = 10\n"
                + "moundDeathCooldownMinutesMin = 1\nmoundDeathCooldownMinutesMax = 1\nminMoundDeathCooldownFloorMinutes = 0\n");
        try (TestHost host = TestHost.start()) {
            LivingEntity mound = host.summon("spore:mound", 5200, 64, 0);
            host.run("kill " + mound.m_19879_(), "time set 13000");
            // The distance from the mound is exactly 20.0, and that counts as inside the closed
            // area.
            assertFalse(vessel(host.summon("minecraft:zombie", 5200, 64, 20)), "exactly on the radius counts as inside");
            assertTrue(vessel(host.summon("minecraft:zombie", 5200, 64, 21)));
            host.run("tick 1199");
            // After 1199 ticks the area is still closed for a zombie about 5.1 blocks from the
            // mound.
            assertFalse(vessel(host.summon("minecraft:zombie", 5201, 64, 5)), "1 minute is 1200 ticks");
            host.run("tick 1");
            // The one extra tick makes 1200, and the area takes vessels again.
            assertTrue(vessel(host.summon("minecraft:zombie", 5202, 64, 5)), "the zone expired");
        }
    }
}
