/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * An entity with health, status effects, attributes and equipment. Damage goes through
 * LivingAttackEvent and LivingHurtEvent; death posts LivingDeathEvent and then removes the entity.
 */
public class LivingEntity extends Entity {
    /** Ticks after which the last attacker is forgotten. */
    private static final int LAST_HURT_MEMORY = 100;

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type != null) m_21051_(Attributes.MAX_HEALTH).m_22100_(type.getMaxHealth());
        this.health = m_21233_();
    }

    /** Sets the health, kept between 0 and the maximum. */
    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
        if (this.health > 0.0F) dead = false;
    }

    /** The effects in force (a live, read-only view). */
    public Collection<MobEffectInstance> getActiveEffects() { return Collections.unmodifiableCollection(activeEffects.values()); }

    public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }

    @Override
    public void tick() {
        super.tick();
        if (m_213877_() || !m_6084_()) return;
        tickEffects();
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > LAST_HURT_MEMORY)) {
            lastHurtByMob = null;
        }
    }

    /** Every effect applies its tick and counts down; run-out ones are removed. */
    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            // An effect taken off by an earlier one's tick does not tick any more.
            if (activeEffects.get(instance.getEffect()) != instance) continue;
            if (!instance.tick(this)) activeEffects.remove(instance.getEffect(), instance);
        }
    }

    /** Whether the source cannot hurt this entity at all. */
    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    /** Posts LivingDeathEvent; unless it is canceled the entity dies and is removed. */
    public void die(DamageSource source) {
        if (dead || m_213877_()) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        dropEquipment(source);
        // The real entity stays about 20 ticks for its death animation before it is removed; this
        // stub removes it at once.
        removeAfterDeath();
    }

    /** What the body leaves behind; a plain living entity leaves nothing. */
    protected void dropEquipment(DamageSource source) {
    }

    /** A dead entity leaves the level. */
    protected void removeAfterDeath() { m_146870_(); }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    @Override
    protected String describeState() {
        StringJoiner effects = new StringJoiner(", ", "[", "]");
        for (MobEffectInstance e : getActiveEffects()) {
            effects.add(e.getEffect() + ":" + e.getAmplifier() + ":" + e.getDuration());
        }
        StringJoiner gear = new StringJoiner(", ", " gear=[", "]").setEmptyValue("");
        equipment.forEach((slot, stack) -> gear.add(slot.name().toLowerCase(Locale.ROOT) + "=" + stack + (stack.m_41782_() ? stack.m_41783_().toString() : "")));
        return String.format(Locale.ROOT, " hp=%.1f/%.1f effects=%s", health, m_21233_(), effects) + gear;
    }

    /**
     * hurt: posts LivingAttackEvent (canceled: no damage), skips invulnerable and dead entities,
     * posts LivingHurtEvent (canceled: no damage; its amount is the damage), lessens it by
     * resistance, lowers the health and dies at zero.
     */
    @Override
    public boolean m_6469_(DamageSource a0, float a1) {
        // The real hurt also ignores hits during the short invulnerability after a hit and takes
        // armor and absorption off first; this stub applies every call in full.
        if (m_213877_() || health <= 0.0F) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, a0))) return false;
        if (isInvulnerableTo(a0)) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, a0, a1);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        float amount = hurt.getAmount();
        MobEffectInstance resistance = getEffect(MobEffects.f_19606_);
        if (resistance != null && !a0.bypassesInvulnerability()) {
            amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.getAmplifier() + 1));
        }
        if (a0.m_7639_() instanceof LivingEntity attacker && attacker != this) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        if (amount > 0.0F) setHealth(health - amount);
        if (health <= 0.0F) die(a0);
        return true;
    }
    /** swing: swing arm, optionally syncing to clients; nothing to show here. */
    public void m_21011_(InteractionHand a0, boolean a1) { }
    /** hasEffect: whether entity has given mob effect */
    public boolean m_21023_(MobEffect a0) { return activeEffects.containsKey(a0); }
    /** getAttribute: attribute instance for an attribute */
    public AttributeInstance m_21051_(Attribute a0) {
        return attributes.computeIfAbsent(a0, a -> new AttributeInstance(a, a.getDefaultValue()));
    }
    /** getItemInHand: item held in given hand */
    public ItemStack m_21120_(InteractionHand a0) {
        return m_6844_(a0 == InteractionHand.OFF_HAND ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
    }
    /** getLastHurtByMob: last mob that hurt this entity */
    public LivingEntity m_21188_() { return lastHurtByMob; }
    /** broadcastBreakEvent: broadcast item-break effect for hand; nothing to show here. */
    public void m_21190_(InteractionHand a0) { }
    /** removeEffect: remove a mob effect */
    public boolean m_21195_(MobEffect a0) { return activeEffects.remove(a0) != null; }
    /** getMainHandItem: item in main hand */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    /** getHealth: current health */
    public float m_21223_() { return health; }
    /** getMaxHealth: maximum health */
    public float m_21233_() { return (float) m_21051_(Attributes.MAX_HEALTH).getValue(); }
    /** isFallFlying: whether gliding with elytra; there are no elytra here. */
    public boolean m_21255_() { return false; }
    /** heal: restore health by amount */
    public void m_5634_(float a0) {
        // The real heal first posts Forge's LivingHealEvent, which can cancel or change the
        // amount; this stub posts none.
        if (health > 0.0F) setHealth(health + a0);
    }
    /** swing: play arm swing animation; nothing to show here. */
    public void m_6674_(InteractionHand a0) { m_21011_(a0, false); }
    /** getItemBySlot: item in equipment slot */
    public ItemStack m_6844_(EquipmentSlot a0) { return equipment.getOrDefault(a0, ItemStack.f_41583_); }
    /** addEffect: apply potion effect; an effect already in force takes over a stronger or longer one. */
    public boolean m_7292_(MobEffectInstance a0) {
        // The real addEffect posts Forge's MobEffectEvent.Applicable and then Added; this stub
        // posts neither.
        MobEffectInstance old = activeEffects.get(a0.getEffect());
        if (old == null) {
            activeEffects.put(a0.getEffect(), a0);
            return true;
        }
        return old.update(a0);
    }
    /** setItemSlot: put item in equipment slot */
    public void m_8061_(EquipmentSlot a0, ItemStack a1) {
        if (a1 == null || a1.m_41619_()) equipment.remove(a0);
        else equipment.put(a0, a1);
    }
}
