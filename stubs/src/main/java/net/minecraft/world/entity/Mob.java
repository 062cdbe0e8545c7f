/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/**
 * A living entity with a mind: goals run each tick, then the navigation walks toward its point. It
 * has a target, a look control, a persistence flag and equipment drop chances.
 */
public class Mob extends LivingEntity {
    /** The chance an equipment slot drops its item when a player kills the mob, unless set. */
    private static final float DEFAULT_DROP_CHANCE = 0.085F;

    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistenceRequired;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    /** goalSelector: AI goal selector for movement/behaviour goals */
    public final GoalSelector f_21345_ = new GoalSelector();

    @Override
    public void tick() {
        super.tick();
        if (m_213877_() || !m_6084_() || m_20159_()) return;
        f_21345_.tick();
        if (!m_213877_() && m_6084_()) navigation.tick();
    }

    /**
     * Each equipment item drops by its slot's chance when a player caused the death; a chance over
     * 1 always drops.
     */
    @Override
    protected void dropEquipment(DamageSource source) {
        // The real mob also lets looting raise the chance, never drops items with Curse of
        // Vanishing and damages dropped items unless the chance is over 1; this stub does none of
        // that.
        boolean byPlayer = source != null && source.m_7639_() instanceof Player;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (stack.m_41619_()) continue;
            float chance = dropChances.getOrDefault(slot, DEFAULT_DROP_CHANCE);
            if (chance > 1.0F || (byPlayer && m_9236_().f_46441_.m_188501_() < chance)) {
                m_8061_(slot, ItemStack.f_41583_);
                m_9236_().m_7967_(new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 0.5, m_20189_(), stack));
            }
        }
    }

    /** setDropChance: set equipment drop chance for slot */
    public void m_21409_(EquipmentSlot a0, float a1) { dropChances.put(a0, a1); }
    /** Living state, plus " persistent" once persistence is required and " target=<n>" while it has a target. */
    @Override
    protected String describeState() {
        return super.describeState() + (persistenceRequired ? " persistent" : "") + (target != null ? " target=" + target.m_19879_() : "");
    }
    /** setPersistenceRequired: prevent mob from despawning */
    public void m_21530_() { persistenceRequired = true; }
    /** getLookControl: mob's look controller */
    public LookControl m_21563_() { return lookControl; }
    /** getNavigation: mob's path navigation */
    public PathNavigation m_21573_() { return navigation; }
    /** getTarget: mob's current attack target */
    public LivingEntity m_5448_() { return target; }
    /** setTarget: posts LivingChangeTargetEvent; unless canceled the event's new target is taken. */
    public void m_6710_(LivingEntity a0) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, a0);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        target = event.getNewTarget();
    }
}
