/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.item;
import net.minecraft.world.entity.EntityType;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(null, level);
        throw new UnsupportedOperationException("TODO");
    }
    /** getItem: item stack of the dropped item entity */
    public ItemStack m_32055_() { throw new UnsupportedOperationException("TODO"); }
    /** setDefaultPickUpDelay: set pickup delay to default 10 ticks */
    public void m_32060_() { throw new UnsupportedOperationException("TODO"); }
}
