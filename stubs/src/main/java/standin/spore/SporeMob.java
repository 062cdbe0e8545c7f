/* Stand-in for the `spore` mod (served by no registry here): a plain working replacement, not the real code. */
package standin.spore;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Stand-in for the `spore` mod's creatures: a plain monster with no behaviour of that mod. */
public class SporeMob extends Monster {
    public SporeMob(EntityType<? extends SporeMob> type, Level level) { super(type, level); }
}
