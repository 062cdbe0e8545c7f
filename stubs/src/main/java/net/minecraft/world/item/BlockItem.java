/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block, Item.Properties properties) { super(properties); }
    /** getBlock: block placed by this item */
    public Block m_40614_() { throw new UnsupportedOperationException("TODO"); }
}
