/*
 * Tests the plundered cache block and its block entity on a test server. Right-clicking hands the
 * loot to the player and removes the block. Loot that does not fit is dropped at the player,
 * breaking drops the loot, and turning the block keeps it. Contents survive a save and load beyond
 * 54 slots, and addItem merges stacks. Every stack the cache stores or gives out must carry the
 * boolean SAFE_LOOT_TAG in its tag, which the safe helper checks.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.block.PlunderedCacheBlock;
import com.example.examplemod.block.PlunderedCacheBlockEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 22: the plundered cache hands over, drops and keeps its loot. */
class CacheTest {
    /**
     * Takes the key from the block entity itself, so the tests follow whatever name it uses.
     */
    private static final String SAFE = PlunderedCacheBlockEntity.SAFE_LOOT_TAG;

    private static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    private static ItemStack stack(String id, int count) { return new ItemStack(item(id), count); }

    /** Places a cache with the setblock line and fills it through its block entity. */
    private static PlunderedCacheBlockEntity cache(TestHost host, BlockPos pos, ItemStack... stacks) {
        host.run("setblock " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " sporewithin:plundered_cache");
        // setblock creates the block entity; it is fetched back from the level and filled
        // directly, skipping any loot generation.
        PlunderedCacheBlockEntity be = (PlunderedCacheBlockEntity) host.level.m_7702_(pos);
        NonNullList<ItemStack> list = NonNullList.m_122779_();
        for (ItemStack s : stacks) list.add(s);
        // addItemTopsUpMatchingStacksThenAppendsTheRest shows setItems stores tagged copies and
        // leaves the given stacks untouched.
        be.setItems(list);
        return be;
    }

    private static List<ItemEntity> drops(TestHost host) {
        return host.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
    }

    /**
     * A stack with no tag at all counts as not safe.
     */
    private static boolean safe(ItemStack s) { return s.m_41783_() != null && s.m_41783_().m_128471_(SAFE); }

    @Test
    void job22OpeningACacheHandsItsLootToThePlayerAndRemovesIt() {
        try (TestHost host = TestHost.start()) {
            BlockPos pos = new BlockPos(3, 64, 0);
            // The empty stack in the middle must not reach the inventory; the two real stacks
            // arrive in order.
            cache(host, pos, stack("minecraft:diamond", 5), ItemStack.f_41583_, stack("minecraft:iron_ingot", 3));
            List<String> shown = host.run("click 3 64 0");
            assertTrue(shown.contains("[actionbar] You opened the plundered cache and took back the loot"), shown::toString);
            assertTrue(shown.contains("[sound] minecraft:block.chest.open at 3 64 0"), shown::toString);
            assertTrue(host.level.m_8055_(pos).m_60795_());
            assertNull(host.level.m_7702_(pos));
            Inventory inv = host.player.m_150109_();
            assertEquals(List.of("5 minecraft:diamond", "3 minecraft:iron_ingot"),
                    inv.items.stream().filter(s -> !s.m_41619_()).map(ItemStack::toString).toList());
            assertTrue(inv.items.stream().filter(s -> !s.m_41619_()).allMatch(CacheTest::safe));
            // Nothing is dropped when everything fits, so the loot is not handed out and dropped
            // as well.
            assertEquals(List.of(), drops(host), "everything fit, nothing is dropped twice");
        }
    }

    @Test
    void lootThatDoesNotFitDropsAtThePlayerMarkedSafe() {
        try (TestHost host = TestHost.start()) {
            Inventory inv = host.player.m_150109_();
            // Inventory.INVENTORY_SIZE is the 36 main slots. Slots 1-35 get full dirt stacks,
            // leaving room only on top of slot 0.
            for (int i = 1; i < Inventory.INVENTORY_SIZE; i++) inv.setItem(i, stack("minecraft:dirt", 64));
            ItemStack held = stack("minecraft:diamond", 60);
            // The held diamonds are tagged safe beforehand so the cache's tagged diamonds can
            // merge with them; stacks with different tags do not stack. Of the 10 diamonds, 4
            // bring slot 0 to 64 and 6 are dropped, and none of the 3 iron ingots fit.
            held.m_41784_().m_128379_(SAFE, true);
            inv.setItem(0, held);
            cache(host, new BlockPos(3, 64, 3), stack("minecraft:diamond", 10), stack("minecraft:iron_ingot", 3));
            host.run("click 3 64 3");
            assertEquals(64, inv.m_8020_(0).m_41613_(), "the part that fits is taken");
            List<ItemEntity> drops = drops(host);
            assertEquals(List.of("6 minecraft:diamond", "3 minecraft:iron_ingot"), drops.stream().map(e -> e.m_32055_().toString()).toList());
            for (ItemEntity e : drops) {
                assertTrue(e.getPersistentData().m_128471_(SAFE));
                assertTrue(safe(e.m_32055_()));
                // The exact positions with a 1e-9 tolerance show the drops are placed without
                // random scatter.
                assertEquals(0.5, e.m_20185_(), 1e-9);
                assertEquals(64.2, e.m_20186_(), 1e-9);
            }
            assertTrue(host.level.m_8055_(new BlockPos(3, 64, 3)).m_60795_());
        }
    }

    @Test
    void breakingDropsTheLootAsSafeItemEntitiesButTurningTheCacheKeepsIt() {
        try (TestHost host = TestHost.start()) {
            BlockPos pos = new BlockPos(6, 64, 6);
            PlunderedCacheBlockEntity be = cache(host, pos, stack("minecraft:diamond", 2), stack("minecraft:stone", 7));
            BlockState turned = host.level.m_8055_(pos).m_61124_(PlunderedCacheBlock.FACING, Direction.EAST);
            // Changing only FACING must keep the very same block entity and its items, with
            // nothing dropped.
            host.level.m_7731_(pos, turned, 3);
            assertSame(be, host.level.m_7702_(pos));
            assertEquals(2, be.getItems().size());
            assertEquals(List.of(), drops(host));

            host.run("break 6 64 6");
            assertTrue(host.level.m_8055_(pos).m_60795_());
            List<ItemEntity> drops = drops(host);
            assertEquals(List.of("2 minecraft:diamond", "7 minecraft:stone"), drops.stream().map(e -> e.m_32055_().toString()).toList());
            for (ItemEntity e : drops) {
                assertTrue(e.getPersistentData().m_128471_(SAFE));
                assertTrue(safe(e.m_32055_()));
                // The 0.2 tolerance allows for drops spread around the block centre (6.5, 64.5),
                // unlike the exact spots at the player.
                assertEquals(6.5, e.m_20185_(), 0.2 + 1e-9);
                assertEquals(64.5, e.m_20186_(), 0.2 + 1e-9);
            }
        }
    }

    @Test
    void contentsSurviveSaveAndLoadIncludingSlotsAbove53() {
        try (TestHost host = TestHost.start()) {
            BlockPos pos = new BlockPos(9, 64, 9);
            ItemStack[] many = new ItemStack[60];
            // Slot i holds i + 1 items, alternating diamond and iron, which gives 60 slots, past
            // the 54 a small cache loads with.
            for (int i = 0; i < many.length; i++) many[i] = stack(i % 2 == 0 ? "minecraft:diamond" : "minecraft:iron_ingot", i + 1);
            PlunderedCacheBlockEntity be = cache(host, pos, many);
            CompoundTag saved = be.saveWithoutMetadata();
            // Loads the saved tag into a new block entity, so nothing is shared with the original.
            PlunderedCacheBlockEntity loaded = new PlunderedCacheBlockEntity(pos, host.level.m_8055_(pos));
            loaded.m_142466_(saved);
            assertEquals(60, loaded.getItems().size());
            for (int i = 0; i < 60; i++) {
                ItemStack s = loaded.getItems().get(i);
                assertEquals(many[i].toString(), s.toString(), "slot " + i);
                assertTrue(safe(s));
            }
            PlunderedCacheBlockEntity small = cache(host, new BlockPos(9, 64, 10), stack("minecraft:stone", 1));
            PlunderedCacheBlockEntity smallLoaded = new PlunderedCacheBlockEntity(pos, host.level.m_8055_(pos));
            smallLoaded.m_142466_(small.saveWithoutMetadata());
            // A cache saved with one stack loads back padded to 54 slots, with the stone in slot
            // 0.
            assertEquals(54, smallLoaded.getItems().size());
            assertEquals("1 minecraft:stone", smallLoaded.getItems().get(0).toString());
            // A loaded cache still takes loot that joins no stack.
            smallLoaded.addItem(stack("minecraft:diamond", 2));
            // The diamond goes to index 54, appended after the padded slots rather than placed in
            // one of the empty ones.
            assertEquals("2 minecraft:diamond", smallLoaded.getItems().get(54).toString());
        }
    }

    @Test
    void addItemTopsUpMatchingStacksThenAppendsTheRest() {
        try (TestHost host = TestHost.start()) {
            ItemStack plain = stack("minecraft:stone", 50);
            PlunderedCacheBlockEntity be = cache(host, new BlockPos(12, 64, 12), plain);
            // The caller's stack gets no tag, so setItems kept a copy.
            assertNull(plain.m_41783_(), "setItems stores tagged copies");
            ItemStack more = stack("minecraft:stone", 40);
            be.addItem(more);
            be.addItem(ItemStack.f_41583_);
            // 50 + 40 stone: 14 top the first stack up to 64 and the other 26 are appended. Adding
            // the empty stack changes nothing.
            assertEquals(List.of("64 minecraft:stone", "26 minecraft:stone"), be.getItems().stream().map(ItemStack::toString).toList());
            assertEquals(40, more.m_41613_(), "the caller's stack is left alone");
            assertNull(more.m_41783_());
            be.addItem(stack("minecraft:stone", 30));
            be.addItem(stack("minecraft:diamond", 1));
            // The next 30 stone join the 26 stack, making 56. The diamond matches no stack and is
            // appended.
            assertEquals(List.of("64 minecraft:stone", "56 minecraft:stone", "minecraft:diamond"),
                    be.getItems().stream().map(s -> s.m_41720_() == item("minecraft:diamond") ? "minecraft:diamond" : s.toString()).toList());
            assertTrue(be.getItems().stream().allMatch(CacheTest::safe));
        }
    }
}
