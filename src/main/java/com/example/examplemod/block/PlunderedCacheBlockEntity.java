/*
 * Holds the item stacks for the cache block and writes SAFE_LOOT_TAG onto every stack it takes in
 * or hands out. setItems rebuilds the list from the non-empty input, and addItem merges into
 * matching entries before appending any remainder. dropContents spawns the stacks around the block
 * centre, giveOrDropContents tries the player's inventory first, and both clear the list.
 * m_142466_ sizes the list from the saved "Items" slots before ContainerHelper fills it.
 */
package com.example.examplemod.block;

import com.example.examplemod.SporeWithin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PlunderedCacheBlockEntity extends BlockEntity {

    /**
     * Written as true into each stack's m_41784_ tag and into each spawned entity's persistent
     * data.
     */
    public static final String SAFE_LOOT_TAG = "sporewithin_safe_loot";

    /**
     * Starts as an empty growable list; load replaces it with a growable list of at least 54
     * slots, so addItem can still append.
     */
    private NonNullList<ItemStack> items = NonNullList.m_122779_();

    public PlunderedCacheBlockEntity(BlockPos pos, BlockState state) {
        super(SporeWithin.PLUNDERED_CACHE_BE.get(), pos, state);
    }

    /**
     * Builds a new list instead of editing the old one, and skips stacks for which m_41619_ is
     * true.
     */
    public void setItems(NonNullList<ItemStack> preservedItems) {
        this.items = NonNullList.m_122779_();
        for (ItemStack s : preservedItems) {
            if (!s.m_41619_()) {
                ItemStack copy = s.m_41777_();
                copy.m_41784_().m_128379_(SAFE_LOOT_TAG, true);
                this.items.add(copy);
            }
        }
        this.m_6596_();
    }

    public void addItem(ItemStack stack) {
        if (stack.m_41619_()) return;
        ItemStack copy = stack.m_41777_();
        copy.m_41784_().m_128379_(SAFE_LOOT_TAG, true);
        // Example: a copy with m_41613_ of 10 meeting an entry at 60 of m_41741_ 64 gives canAdd =
        // min(10, 4) = 4. The remainder keeps merging into later entries or is appended after the
        // loop.
        for (ItemStack existing : items) {
            if (ItemStack.m_150942_(existing, copy) && existing.m_41613_() < existing.m_41741_()) {
                int canAdd = Math.min(copy.m_41613_(), existing.m_41741_() - existing.m_41613_());
                existing.m_41769_(canAdd);
                copy.m_41774_(canAdd);
                if (copy.m_41619_()) {
                    this.m_6596_();
                    return;
                }
            }
        }
        if (!copy.m_41619_()) {
            items.add(copy);
            this.m_6596_();
        }
    }

    public NonNullList<ItemStack> getItems() {
        return items;
    }

    public void dropContents() {
        // Returns without clearing items when there is no level or its m_5776_ is true, so the
        // stacks stay stored.
        if (f_58857_ == null || f_58857_.m_5776_()) return;
        for (ItemStack s : items) {
            if (!s.m_41619_()) {
                s.m_41784_().m_128379_(SAFE_LOOT_TAG, true);
                // Each axis is the block centre plus (draw − 0.5) × 0.4; e.g. a draw of 0.75 lands
                // 0.1 past the centre.
                double dx = f_58858_.m_123341_() + 0.5 + (f_58857_.f_46441_.m_188500_() - 0.5) * 0.4;
                double dy = f_58858_.m_123342_() + 0.5 + (f_58857_.f_46441_.m_188500_() - 0.5) * 0.4;
                double dz = f_58858_.m_123343_() + 0.5 + (f_58857_.f_46441_.m_188500_() - 0.5) * 0.4;
                ItemEntity entity = new ItemEntity(f_58857_, dx, dy, dz, s);
                entity.getPersistentData().m_128379_(SAFE_LOOT_TAG, true);
                entity.m_32060_();
                f_58857_.m_7967_(entity);
            }
        }
        items.clear();
    }

    public void giveOrDropContents(Player player) {
        if (f_58857_ == null || f_58857_.m_5776_()) return;
        for (ItemStack s : items) {
            if (!s.m_41619_()) {
                s.m_41784_().m_128379_(SAFE_LOOT_TAG, true);
                if (player != null && player.m_6084_()) {
                    // A stack counts as handed over when m_36054_ returns true or the stack is
                    // empty afterwards; otherwise what remains falls through to the drop code.
                    boolean added = player.m_150109_().m_36054_(s);
                    if (!added && !s.m_41619_()) {
                        // Could not add to inventory, drop at the player
                    } else {
                        continue;
                    }
                }
                // A non-null player who fails m_6084_ still gets the drop at their position; the
                // block centre is used only for a null player.
                double dx = player != null ? player.m_20185_() : f_58858_.m_123341_() + 0.5;
                double dy = player != null ? player.m_20186_() + 0.2 : f_58858_.m_123342_() + 0.5;
                double dz = player != null ? player.m_20189_() : f_58858_.m_123343_() + 0.5;
                ItemEntity entity = new ItemEntity(f_58857_, dx, dy, dz, s);
                entity.getPersistentData().m_128379_(SAFE_LOOT_TAG, true);
                entity.m_32060_();
                f_58857_.m_7967_(entity);
            }
        }
        items.clear();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ListTag listTag = tag.m_128437_("Items", net.minecraft.nbt.Tag.TAG_COMPOUND);
        int maxSlot = 0;
        for (int i = 0; i < listTag.size(); i++) {
            // Masking with 0xFF reads the slot byte as 0 to 255.
            int slot = listTag.m_128728_(i).m_128445_("Slot") & 0xFF;
            if (slot > maxSlot) maxSlot = slot;
        }
        items = NonNullList.m_122779_();
        // Sized to at least 54 and enough for the highest saved slot: slots up to 59 give 60
        // entries, slots up to 3 give 54.
        items.addAll(NonNullList.m_122780_(Math.max(54, maxSlot + 1), ItemStack.f_41583_));
        ContainerHelper.m_18980_(tag, items);
    }
}
