/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EntityType;

public class AbstractIllager extends Monster {
    public AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) { super(type, level); }
}
