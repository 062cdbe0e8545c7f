/*
 * Calls two static HiveRaidManager rules directly, outside any raid: the weakness score of a
 * block's default state, and whether a list of item entities is loot worth a cache. The helpers
 * look ids up in the Forge registries. The item entities are built at one spot in the host level
 * but never added to it.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.util.HiveRaidManager;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The raid rules jobs 19 and 21 rest on: how weak a block is to breachers, and which ground loot is worth a cache. */
class RulesTest {
    static int weakness(String id) {
        return HiveRaidManager.getBlockWeaknessScore(ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)).m_49966_());
    }

    static ItemEntity drop(TestHost host, String id, int count) {
        return new ItemEntity(host.level, 0.5, 64, 0.5, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count));
    }

    @Test
    void blockWeaknessScoresRankBlocksFromGlassToObsidian() {
        try (TestHost host = TestHost.start()) {
            // A higher score means weaker: glass 100 down to obsidian 5.
            assertEquals(100, weakness("minecraft:glass"));
            assertEquals(70, weakness("minecraft:oak_planks"));
            assertEquals(40, weakness("minecraft:cobblestone"));
            // Bricks stands for every unlisted block and lands at 30, between cobblestone and
            // stone bricks.
            assertEquals(30, weakness("minecraft:bricks"), "anything unlisted");
            assertEquals(20, weakness("minecraft:stone_bricks"));
            assertEquals(5, weakness("minecraft:obsidian"));
            // Bedrock, reinforced obsidian and air all score 0.
            assertEquals(0, weakness("minecraft:bedrock"));
            assertEquals(0, weakness("sporewithin:reinforced_obsidian"));
            assertEquals(0, weakness("minecraft:air"));
        }
    }

    @Test
    void lootIsWorthAValuableItemOrFiveUsefulOnes() {
        try (TestHost host = TestHost.start()) {
            assertTrue(HiveRaidManager.isWorthwhileLoot(List.of(drop(host, "minecraft:diamond", 1))));
            assertFalse(HiveRaidManager.isWorthwhileLoot(List.of(drop(host, "minecraft:oak_planks", 4))));
            // Stacks of 2 and 3 planks pass together, while one stack of 4 fails, so counts are
            // summed across entities to reach 5.
            assertTrue(HiveRaidManager.isWorthwhileLoot(List.of(drop(host, "minecraft:oak_planks", 2), drop(host, "minecraft:oak_planks", 3))));
            assertFalse(HiveRaidManager.isWorthwhileLoot(List.of(drop(host, "minecraft:rotten_flesh", 10))), "junk");
            assertFalse(HiveRaidManager.isWorthwhileLoot(List.of(drop(host, "minecraft:cobblestone", 10))), "junk");
            // Ten saplings still fail; by the message, they count as a natural drop.
            assertFalse(HiveRaidManager.isWorthwhileLoot(List.of(drop(host, "minecraft:oak_sapling", 10))), "natural drop by name");
            ItemEntity safe = drop(host, "minecraft:diamond", 1);
            // Setting the boolean sporewithin_safe_loot in the stack's tag makes even a diamond
            // fail.
            safe.m_32055_().m_41784_().m_128379_("sporewithin_safe_loot", true);
            assertFalse(HiveRaidManager.isWorthwhileLoot(List.of(safe)), "loot a raid already left behind");
            // An empty list is never worthwhile.
            assertFalse(HiveRaidManager.isWorthwhileLoot(List.of()));
        }
    }
}
