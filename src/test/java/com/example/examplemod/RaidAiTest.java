/*
 * Exercises the hive raid AI by starting raids with /sporewithin raid, then driving the fight with
 * hit, kill, explode, put and click. Assertions read host output lines, flags in entity persistent
 * data, block states and the static collections of HiveRaidManager. ACTIVE_RAIDS is static and
 * outlives a host, so it is cleared before every test. The cooldown maps and REINFORCED_MOUNDS are
 * read here but never reset. The RaidCommandsTest helpers find living mobs by flag and entities by
 * registry id.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.block.PlunderedCacheBlockEntity;
import com.example.examplemod.util.HiveRaidManager;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 19 and 22: the raid AI (retreat, last stand, leader killed, plunder, explosions) and the caches it leaves. */
class RaidAiTest {
    @BeforeEach
    void noRaidsLeft() { HiveRaidManager.ACTIVE_RAIDS.clear(); }

    /**
     * Takes the last leader in the list from the level's entity stream; the tests call it right
     * after spawning a raid. With no leader, get throws.
     */
    static Mob newestLeader(TestHost host) {
        List<Mob> leaders = RaidCommandsTest.tagged(host, "is_hive_raid_leader");
        return leaders.get(leaders.size() - 1);
    }

    /**
     * Adds up the counts of every non-empty stack whose item id matches, so an item split across
     * several slots is counted once in total.
     */
    static int count(Inventory inv, String id) {
        int n = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_41619_() && ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString().equals(id)) n += s.m_41613_();
        }
        return n;
    }

    @Test
    void job19_leaderRetreatsAndReportsOrDiesAndExplosionsCarryChestsOff() {
        try (TestHost host = TestHost.start()) {
            // The sword lets two hits take the leader below the retreat line.
            host.run("/sporewithin raid stage3", "give minecraft:diamond_sword");
            LivingEntity mound = (LivingEntity) RaidCommandsTest.ofType(host, "spore:mound").get(0);
            Mob leader = newestLeader(host);
            // Two sword hits leave 6 of 20 health: at most 30%, so the leader turns back to the mound.
            List<String> out = host.run("hit " + leader.m_19879_(), "hit " + leader.m_19879_(), "tick 200");
            // The last-stand line, the retreat line and the escape report all arrive within the
            // 200 ticks.
            assertTrue(out.contains("[actionbar] The raid leader makes its last stand!"), out.toString());
            assertTrue(out.contains("[actionbar] The raid leader is retreating to the hive! Stop it!"), out.toString());
            assertTrue(out.contains("[chat] The raid leader got away and reported to the hive: the next raid will be reinforced"), out.toString());
            // The escaped leader is removed, and its mound is put in REINFORCED_MOUNDS for the
            // next raid.
            assertTrue(leader.m_213877_());
            assertTrue(HiveRaidManager.REINFORCED_MOUNDS.contains(mound.m_20148_()));

            // A second raid; an explosion beside a filled chest hands the chest to its scavenger.
            host.run("/sporewithin raid stage3", "setblock 3 64 8 minecraft:chest", "put 3 64 8 minecraft:diamond 5");
            // A power-3 explosion one block south of the chest, while a raid is active.
            host.run("explode 3 64 9 3");
            // The chest block is gone, yet its contents sit in the thief's stolen_chest_items tag
            // and no diamond item was dropped.
            assertTrue(host.level.m_8055_(new BlockPos(3, 64, 8)).m_60795_());
            Mob thief = RaidCommandsTest.tagged(host, "carried_stolen_chest").get(0);
            assertTrue(thief.getPersistentData().m_128469_("stolen_chest_items").toString().contains("minecraft:diamond"));
            assertTrue(host.level.getAllEntities().stream().noneMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == Items.f_42415_));
            // A second chest goes to another thief; the first keeps its diamonds.
            host.run("setblock -3 64 8 minecraft:chest", "put -3 64 8 minecraft:iron_ingot 7", "explode -3 64 9 3");
            assertTrue(thief.getPersistentData().m_128469_("stolen_chest_items").toString().contains("minecraft:diamond"));
            assertEquals(2, RaidCommandsTest.tagged(host, "carried_stolen_chest").size());

            // Killing the leader: the kill message, peace for the player and the mound, no reinforcement.
            out = host.run("kill " + newestLeader(host).m_19879_());
            assertTrue(out.contains("[chat] The raid leader is dead! The hive leaves you in peace for a while"), out.toString());
            // Both cooldowns are stored as game times, so a value later than now means they are
            // still running.
            long now = host.level.m_46467_();
            assertTrue(HiveRaidManager.PLAYER_RAID_COOLDOWNS.get(host.player.m_20148_()) > now);
            assertTrue(HiveRaidManager.MOUND_RAID_COOLDOWNS.get(mound.m_20148_()) > now);
            // Killing the leader clears the reinforcement that the earlier escape set.
            assertFalse(HiveRaidManager.REINFORCED_MOUNDS.contains(mound.m_20148_()));
        }
    }

    @Test
    void job22_aChestPlunderedInARaidBecomesACacheThatOpens() {
        try (TestHost host = TestHost.start()) {
            // The chest is filled before the raid starts, so it is already there during the 400
            // ticks that follow.
            host.run("setblock 3 64 3 minecraft:chest", "put 3 64 3 minecraft:diamond 5", "put 3 64 3 minecraft:iron_ingot 20");
            List<String> out = host.run("/sporewithin raid stage3", "tick 400");
            assertTrue(out.contains("[title] §c§lСУНДУК УКРАДЕН!"), out.toString());
            assertTrue(out.contains("[chat] A scavenger got away and hid your loot in a plundered cache!"), out.toString());
            assertTrue(host.level.m_8055_(new BlockPos(3, 64, 3)).m_60795_());

            BlockPos cache = null;
            // Scans an 81 by 11 by 81 box around the origin for the cache block entity. If several
            // are found, the last one wins.
            for (BlockPos p : BlockPos.m_121940_(new BlockPos(-40, 60, -40), new BlockPos(40, 70, 40))) {
                if (host.level.m_7702_(p) instanceof PlunderedCacheBlockEntity) cache = p.m_7949_();
            }
            assertNotNull(cache, "a plundered cache was left");
            // Stacks lose 30%: 5 diamonds keep 3, 20 iron keep 14.
            out = host.run("click " + cache.m_123341_() + " " + cache.m_123342_() + " " + cache.m_123343_());
            assertTrue(out.contains("[actionbar] You opened the plundered cache and took back the loot"), out.toString());
            assertEquals(3, count(host.player.m_150109_(), "minecraft:diamond"));
            assertEquals(14, count(host.player.m_150109_(), "minecraft:iron_ingot"));
            // Opening the cache also removes its block.
            assertTrue(host.level.m_8055_(cache).m_60795_());
        }
    }

    @Test
    void aThiefDoesNotPlunderAChestThroughAWall() {
        try (TestHost host = TestHost.start()) {
            host.run("setblock 3 64 3 minecraft:chest", "put 3 64 3 minecraft:diamond 5");
            // Walls and a roof of reinforced obsidian, which the acid does not eat.
            for (int x = 2; x <= 4; x++)
                for (int z = 2; z <= 4; z++) {
                    host.run("setblock " + x + " 65 " + z + " sporewithin:reinforced_obsidian");
                    if (x != 3 || z != 3) host.run("setblock " + x + " 64 " + z + " sporewithin:reinforced_obsidian");
                }
            host.run("/sporewithin raid stage3", "tick 400");
            // After 400 ticks of raid, the chest still stands and no living mob carries a stolen
            // chest.
            assertFalse(host.level.m_8055_(new BlockPos(3, 64, 3)).m_60795_(), "the chest is still there");
            assertTrue(RaidCommandsTest.tagged(host, "carried_stolen_chest").isEmpty());
        }
    }

    @Test
    void aSpitterThatDissolvesAPillarBaseSchedulesItsCollapse() {
        try (TestHost host = TestHost.start()) {
            // A six-block plank pillar from y 64 to 69 holds two planks at y 70, and the player
            // stands on top.
            for (int y = 64; y < 70; y++) host.run("setblock 0 " + y + " 0 minecraft:oak_planks");
            host.run("setblock 0 70 0 minecraft:oak_planks", "setblock 1 70 0 minecraft:oak_planks", "tp 0.5 71 0.5", "/sporewithin raid stage3");
            // Only the spitter's acid may break the base: the breacher, which also severs pillars, goes.
            host.run("kill " + RaidCommandsTest.tagged(host, "is_hive_breacher").get(0).m_19879_());
            // Within 100 ticks the base block at y 64 is gone and the collapse warning has been
            // sent.
            List<String> out = host.run("tick 100");
            assertTrue(host.level.m_8055_(new BlockPos(0, 64, 0)).m_60795_(), "the acid dissolved the base");
            assertTrue(out.contains("[chat] A supporting pillar was severed! The structure above will collapse soon"), out.toString());
        }
    }

    @Test
    void explosionAwayFromAnyRaidDestroysTheChest() {
        try (TestHost host = TestHost.start()) {
            // With no raid active, the explosion destroys the chest and the diamonds drop as item
            // entities.
            host.run("setblock 3 64 8 minecraft:chest", "put 3 64 8 minecraft:diamond 5", "explode 3 64 9 3");
            assertTrue(host.level.m_8055_(new BlockPos(3, 64, 8)).m_60795_());
            assertTrue(host.level.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == Items.f_42415_),
                    "the chest spilled its diamonds");
        }
    }
}
