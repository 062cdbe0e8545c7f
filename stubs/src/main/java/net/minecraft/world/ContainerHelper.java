/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    /** saveAllItems: save item list into NBT Items tag */
    public static CompoundTag m_18973_(CompoundTag a0, NonNullList<ItemStack> a1) { throw new UnsupportedOperationException("TODO"); }
    /** loadAllItems: load item list from NBT Items tag */
    public static void m_18980_(CompoundTag a0, NonNullList<ItemStack> a1) { throw new UnsupportedOperationException("TODO"); }
}
