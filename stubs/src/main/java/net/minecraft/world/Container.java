/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container extends Clearable {
    /** getContainerSize: number of slots */
    public int m_6643_();
    /** getItem: item in slot */
    public ItemStack m_8020_(int a0);
}
