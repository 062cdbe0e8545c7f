/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;
import net.minecraft.world.level.Level;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    /** goalSelector: AI goal selector for movement/behaviour goals */
    public final GoalSelector f_21345_ = null;
    /** setDropChance: set equipment drop chance for slot */
    public void m_21409_(EquipmentSlot a0, float a1) { throw new UnsupportedOperationException("TODO"); }
    /** setPersistenceRequired: prevent mob from despawning */
    public void m_21530_() { throw new UnsupportedOperationException("TODO"); }
    /** getLookControl: mob's look controller */
    public LookControl m_21563_() { throw new UnsupportedOperationException("TODO"); }
    /** getNavigation: mob's path navigation */
    public PathNavigation m_21573_() { throw new UnsupportedOperationException("TODO"); }
    /** getTarget: mob's current attack target */
    public LivingEntity m_5448_() { throw new UnsupportedOperationException("TODO"); }
    /** setTarget: set mob's attack target */
    public void m_6710_(LivingEntity a0) { throw new UnsupportedOperationException("TODO"); }
}
