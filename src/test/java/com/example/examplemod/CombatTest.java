/*
 * Checks the combat rules on a test server. A red-plague carrier leaves a creative player alone,
 * and spore mobs neither target nor hurt carriers. A stone wall between attacker and target
 * cancels a spore blow with a stone hit sound, and a carrier's blow gives mycelium. The second
 * test checks that projectiles from spore mobs melt dirt in 3 hits and obsidian in 15, leave
 * reinforced obsidian standing, and that a zombie's projectiles do nothing.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 14 (combat rules) and job 20 (acid from a spore projectile). */
class CombatTest {

    private static String block(TestHost host, int x, int y, int z) {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(host.level.m_8055_(new BlockPos(x, y, z)).m_60734_()));
    }

    @Test
    void carriersSparCreativePlayersSporeMobsSparCarriersWallsDeflectAndCarrierHitsSpreadMycelium() {
        try (TestHost host = TestHost.start()) {
            // A carrier next to a creative player: it may not take the player as target nor hurt them.
            host.run("gamemode creative");
            Mob carrier = host.summon("minecraft:zombie", 3, 64, 0);
            // The 40 ticks give the zombie time to pick a target, so a null target shows the
            // creative player was refused.
            host.run("effect " + carrier.m_19879_() + " sporewithin:red_plague 60", "tick 40");
            assertNull(carrier.m_5448_());
            // For a cancelable event, post returns true when a handler cancelled it, and the
            // player's health stays at the full 20.
            assertTrue(MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(host.player, carrier.m_269291_().m_269333_(carrier))));
            assertEquals(20.0F, host.player.m_21223_());
            host.run("gamemode survival", "tick 20");
            // After 20 ticks in survival mode, the same carrier must take the player as its
            // target.
            assertSame(host.player, carrier.m_5448_(), "a survival player is fair game");
            host.run("kill " + carrier.m_19879_());

            // A spore mob does not target a carrier, nor hurt it, but does target a plain villager.
            host.run("tp 40 64 5");
            Mob spore = host.summon("spore:inf_human", 40, 64, 0);
            LivingEntity villager = host.summon("minecraft:villager", 45, 64, 0);
            Mob carrier2 = host.summon("minecraft:zombie", 40, 64, 3);
            host.run("effect " + carrier2.m_19879_() + " sporewithin:red_plague 60");
            spore.m_6710_(carrier2);
            // Setting the carrier as target directly must leave the spore mob with no target,
            // while a plain villager is accepted.
            assertNull(spore.m_5448_());
            spore.m_6710_(villager);
            assertSame(villager, spore.m_5448_());
            host.run("attack " + spore.m_19879_() + " " + carrier2.m_19879_());
            // The carrier's health stays at 20, so the blow was cancelled.
            assertEquals(20.0F, carrier2.m_21223_());

            // Through a stone wall the spore mob's blow is cancelled with the stone deflect sound; in the open it lands.
            for (int y = 64; y <= 66; y++) host.run("setblock 43 " + y + " 0 minecraft:stone");
            List<String> out = host.run("attack " + spore.m_19879_() + " " + villager.m_19879_());
            assertTrue(out.stream().anyMatch(l -> l.startsWith("[sound] minecraft:block.stone.hit at 43 ")), out.toString());
            assertEquals(20.0F, villager.m_21223_());
            for (int y = 64; y <= 66; y++) host.run("setblock 43 " + y + " 0 minecraft:air");
            out = host.run("attack " + spore.m_19879_() + " " + villager.m_19879_());
            // With the wall gone the blow lands, 20 to 18 health, and no deflect sound is played.
            assertEquals(18.0F, villager.m_21223_());
            assertFalse(out.stream().anyMatch(l -> l.contains(".hit at")), out.toString());

            // A carrier's blow gives the villager mycelium (level II, myceliumDurationTicks).
            var mycelium = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("spore", "mycelium_ef"));
            assertNull(villager.getEffect(mycelium));
            host.run("attack " + carrier2.m_19879_() + " " + villager.m_19879_());
            assertEquals(1, villager.getEffect(mycelium).getAmplifier());
            // Amplifier 1 is level II, and 6000 ticks is the configured myceliumDurationTicks.
            assertEquals(6000, villager.getEffect(mycelium).getDuration());
        }
    }

    @Test
    void sporeOwnedProjectilesMeltDirtInThreeHitsObsidianInFifteenAndNeverReinforcedObsidian() {
        try (TestHost host = TestHost.start()) {
            // The three targets stand 2 blocks apart along z so each can be shot on its own.
            host.run("setblock 7000 64 0 minecraft:dirt", "setblock 7000 64 2 minecraft:obsidian", "setblock 7000 64 4 sporewithin:reinforced_obsidian");
            host.run("tp 7003 64 -3");
            // The spitter and the zombie stand at z 0.5 and 2.5, off the block centres, while both
            // aim at the target block.
            int spore = host.summon("spore:spitter", 7005, 64, 0.5).m_19879_();
            int zombie = host.summon("minecraft:zombie", 7005, 64, 2.5).m_19879_();
            // Five zombie shots, more than dirt's three-hit limit, must leave the dirt in place.
            for (int i = 0; i < 5; i++) host.run("shoot " + zombie + " 7000 64 0", "tick 5");
            assertEquals("minecraft:dirt", block(host, 7000, 64, 0), "a zombie's snowball is no acid");
            for (int i = 1; i <= 3; i++) {
                List<String> out = host.run("shoot " + spore + " 7000 64 0", "tick 5");
                assertTrue(out.contains("[sound] sporewithin:acid_sizzle at 7000 64 0"), out.toString());
                // Every hit sizzles, but only the third turns the dirt to air.
                assertEquals(i < 3 ? "minecraft:dirt" : "minecraft:air", block(host, 7000, 64, 0), "hit " + i);
            }
            for (int i = 1; i <= 15; i++) {
                host.run("shoot " + spore + " 7000 64 2", "tick 5");
                // Obsidian lasts until the fifteenth hit.
                assertEquals(i < 15 ? "minecraft:obsidian" : "minecraft:air", block(host, 7000, 64, 2), "hit " + i);
            }
            for (int i = 1; i <= 20; i++) {
                List<String> out = host.run("shoot " + spore + " 7000 64 4", "tick 5");
                // Reinforced obsidian plays the anvil sound on each of 20 hits and is never
                // removed.
                assertTrue(out.contains("[sound] minecraft:block.anvil.place at 7000 64 4"), out.toString());
            }
            assertEquals("sporewithin:reinforced_obsidian", block(host, 7000, 64, 4));
        }
    }
}
