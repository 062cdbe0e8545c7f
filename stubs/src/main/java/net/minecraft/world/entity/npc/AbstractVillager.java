/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.npc;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EntityType;

import net.minecraft.world.entity.PathfinderMob;

public class AbstractVillager extends PathfinderMob {
    public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }
}
