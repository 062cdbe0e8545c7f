/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EntityType;

import net.minecraft.world.entity.PathfinderMob;

public class Animal extends PathfinderMob {
    public Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
}
