/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EntityType;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/** A hostile mob: like the game's melee attackers, it walks toward its live target. */
public class Monster extends PathfinderMob {
    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Minecraft's Monster adds no goals of its own; here every monster chases its target.
        f_21345_.m_25352_(2, new ApproachTargetGoal(this));
    }

    /** Walks toward the target while it lives, finding its way again every 10 ticks. */
    private static final class ApproachTargetGoal extends Goal {
        private final Monster mob;
        private int delay;

        ApproachTargetGoal(Monster mob) {
            this.mob = mob;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = mob.m_5448_();
            return target != null && target.m_6084_() && target.m_9236_() == mob.m_9236_();
        }

        @Override
        public void m_8056_() { delay = 0; }

        @Override
        public void m_8037_() {
            if (delay-- <= 0) {
                delay = 10;
                mob.m_21573_().m_5624_(mob.m_5448_(), 1.0);
            }
        }
    }
}
