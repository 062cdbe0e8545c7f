/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.monster.piglin;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EntityType;

import net.minecraft.world.entity.monster.Monster;

public class AbstractPiglin extends Monster {
    public AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) { super(type, level); }
}
