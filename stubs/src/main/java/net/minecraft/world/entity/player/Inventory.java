/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A player's 36 main slots (0-8 the hotbar) and the selected hotbar slot. */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;

    /** The player owning this inventory (may be null). */
    public final Player player;
    /**
     * Only the 36 main slots exist; Minecraft's inventory also holds armor and offhand slots.
     */
    public final NonNullList<ItemStack> items = NonNullList.m_122780_(INVENTORY_SIZE, ItemStack.f_41583_);
    /** The selected hotbar slot, 0-8. */
    public int selected;

    public Inventory(Player player) { this.player = player; }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() {
        return selected >= 0 && selected < SELECTION_SIZE ? items.get(selected) : ItemStack.f_41583_;
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < items.size()) items.set(slot, stack == null ? ItemStack.f_41583_ : stack);
    }

    /** The first slot holding the same item with the same tags, or -1. */
    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).m_41619_() && ItemStack.m_150942_(stack, items.get(i))) return i;
        }
        return -1;
    }

    /** The first empty slot, or -1. */
    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) return i;
        }
        return -1;
    }

    @Override
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }

    @Override
    public int m_6643_() { return items.size(); }

    @Override
    public void m_6211_() { items.clear(); }

    /**
     * add: moves the stack into the inventory: first topping up stacks of the same item and tags
     * (the selected slot first), then into empty slots; a worn item takes an empty slot whole. The
     * passed stack keeps what did not fit. True when everything fit (a creative player's stack
     * always counts as taken).
     */
    public boolean m_36054_(ItemStack a0) {
        if (a0.m_41619_()) return false;
        if (a0.getDamageValue() > 0) {
            int free = getFreeSlot();
            if (free >= 0) {
                items.set(free, a0.m_41777_());
                a0.setCount(0);
                return true;
            }
        } else {
            int slot;
            while (!a0.m_41619_() && (slot = slotFor(a0)) >= 0) {
                ItemStack target = items.get(slot);
                if (target.m_41619_()) {
                    target = a0.m_255036_(0);
                    items.set(slot, target);
                }
                int move = Math.min(a0.m_41613_(), Math.min(a0.m_41741_(), getMaxStackSize()) - target.m_41613_());
                if (move <= 0) break;
                target.m_41769_(move);
                a0.m_41774_(move);
            }
            if (a0.m_41619_()) return true;
        }
        if (player != null && player.m_150110_().instabuild) {
            a0.setCount(0);
            return true;
        }
        return false;
    }

    /** The most a slot holds. */
    public int getMaxStackSize() { return 64; }

    /** A slot that can take more of the stack: a matching stack with room, else an empty slot. */
    private int slotFor(ItemStack stack) {
        // Minecraft tries the offhand right after the selected slot; there is no offhand here.
        if (hasRoomFor(items.get(selected), stack)) return selected;
        for (int i = 0; i < items.size(); i++) {
            if (hasRoomFor(items.get(i), stack)) return i;
        }
        return getFreeSlot();
    }

    private boolean hasRoomFor(ItemStack existing, ItemStack stack) {
        return !existing.m_41619_() && ItemStack.m_150942_(existing, stack)
                && existing.m_41613_() < Math.min(existing.m_41741_(), getMaxStackSize());
    }
}
