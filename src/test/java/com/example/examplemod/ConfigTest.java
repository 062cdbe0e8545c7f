package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** Job 2: config/sporewithin-common.toml drives the red plague; unusable values fall back. */
class ConfigTest {
    private static final String SECTION = "[\"Infection and Vessels\"]\n";

    /** A fresh carrier at x 64 60 under the given settings, two seconds after it is infected. */
    private static LivingEntity carrierAfterTwoSeconds(TestHost host, double x, String toml) {
        TestHost.config(toml);
        LivingEntity carrier = host.summon("minecraft:zombie", x, 64, 60);
        // The effect command takes seconds, so 60 outlasts the check; 40 ticks are two seconds at
        // 20 ticks per second.
        host.run("effect " + carrier.m_19879_() + " sporewithin:red_plague 60", "tick 40");
        return carrier;
    }

    @Test
    void damagePerSecondComesFromTheFileAndOutOfRangeFallsBackToTheDefault() {
        try (TestHost host = TestHost.start()) {
            // From 20, two seconds at 2.0 leave 16; 5000 is out of range, and the default takes
            // only 1 over the same two seconds.
            assertEquals(16.0F, carrierAfterTwoSeconds(host, 80, SECTION + "redPlagueDamagePerSec = 2.0\n").m_21223_(), 1e-4);
            assertEquals(19.0F, carrierAfterTwoSeconds(host, 120, SECTION + "redPlagueDamagePerSec = 5000.0\n").m_21223_(), 1e-4);
        }
    }

    @Test
    void wrongTypeFallsBackAndZeroTurnsDamageAndGlowOff() {
        try (TestHost host = TestHost.start()) {
            assertEquals(19.0F, carrierAfterTwoSeconds(host, 80, SECTION + "redPlagueDamagePerSec = \"lots\"\n").m_21223_(), 1e-4);

            host.run("tp 0.5 64 60"); // within 28 blocks of the next carrier, beyond its 16-block hunt
            // Twenty blocks from the player, so only the zero glow radius keeps the effect off
            // this carrier.
            LivingEntity carrier = carrierAfterTwoSeconds(host, 20.5, SECTION + "redPlagueDamagePerSec = 0.0\nvesselGlowRadius = 0.0\n");
            assertEquals(20.0F, carrier.m_21223_());
            assertFalse(carrier.m_21023_(MobEffects.f_19619_));
        }
    }
}
