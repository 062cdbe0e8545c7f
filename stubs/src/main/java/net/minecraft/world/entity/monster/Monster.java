/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EntityType;

import net.minecraft.world.entity.PathfinderMob;

public class Monster extends PathfinderMob {
    public Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
