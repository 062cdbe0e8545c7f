/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * Saves a slot list as the "Items" list: one compound per non-empty slot with its "Slot" number
 * and the stack (id, Count, tag). Slots 0-255 are stored as a byte (read back as 0-255), higher
 * slots as an int, so no index is lost.
 */
public class ContainerHelper {
    /** saveAllItems: save item list into NBT Items tag */
    public static CompoundTag m_18973_(CompoundTag a0, NonNullList<ItemStack> a1) {
        ListTag list = new ListTag();
        for (int i = 0; i < a1.size(); i++) {
            ItemStack stack = a1.get(i);
            if (stack.m_41619_()) continue;
            CompoundTag entry = new CompoundTag();
            // Minecraft writes every slot as a byte and reads only a byte; the int form exists
            // only in this stub.
            if (i <= 255) entry.putByte("Slot", (byte) i);
            else entry.m_128405_("Slot", i);
            stack.save(entry);
            list.add(entry);
        }
        a0.m_128365_("Items", list);
        return a0;
    }

    /** loadAllItems: load item list from NBT Items tag (entries beyond the list's size are skipped) */
    public static void m_18980_(CompoundTag a0, NonNullList<ItemStack> a1) {
        ListTag list = a0.m_128437_("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.contains("Slot", Tag.TAG_BYTE) ? entry.m_128445_("Slot") & 0xFF : entry.m_128451_("Slot");
            if (slot >= 0 && slot < a1.size()) a1.set(slot, ItemStack.of(entry));
        }
    }
}
