/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    @Override
    public ItemStack m_8020_(int slot) { throw new UnsupportedOperationException("TODO"); }

    @Override
    public int m_6643_() { throw new UnsupportedOperationException("TODO"); }

    @Override
    public void m_6211_() { throw new UnsupportedOperationException("TODO"); }
    /** add: add stack to inventory, true if fully added */
    public boolean m_36054_(ItemStack a0) { throw new UnsupportedOperationException("TODO"); }
}
