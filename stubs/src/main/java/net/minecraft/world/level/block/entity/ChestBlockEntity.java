/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A chest's 27 slots. */
public class ChestBlockEntity extends BlockEntity implements Container {
    public static final int SIZE = 27;
    private NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state); }

    /** getContainerSize */
    @Override
    public int m_6643_() { return SIZE; }

    /** getItem */
    @Override
    public ItemStack m_8020_(int slot) { return items.get(slot); }

    /** Puts a stack into a slot. */
    public void setItem(int slot, ItemStack stack) {
        // In this stub the stack goes in as given, unlike Minecraft, which first unpacks any loot
        // table and trims an oversized count to the maximum stack size.
        items.set(slot, stack);
        m_6596_();
    }

    /** clearContent */
    @Override
    public void m_6211_() {
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_);
        m_6596_();
    }

    /** load */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
    }

    /** saveAdditional */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
    }
}
