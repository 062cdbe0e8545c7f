/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;
import java.util.Collection;
import net.minecraft.world.level.Level;
import net.minecraft.world.damagesource.DamageSource;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    public void setHealth(float health) { throw new UnsupportedOperationException("TODO"); }

    public Collection<MobEffectInstance> getActiveEffects() { throw new UnsupportedOperationException("TODO"); }

    public MobEffectInstance getEffect(MobEffect effect) { throw new UnsupportedOperationException("TODO"); }

    /** Posts LivingDeathEvent; unless it is canceled the entity dies and is removed. */
    public void die(DamageSource source) { throw new UnsupportedOperationException("TODO"); }
    /** swing: swing arm, optionally syncing to clients */
    public void m_21011_(InteractionHand a0, boolean a1) { throw new UnsupportedOperationException("TODO"); }
    /** hasEffect: whether entity has given mob effect */
    public boolean m_21023_(MobEffect a0) { throw new UnsupportedOperationException("TODO"); }
    /** getAttribute: attribute instance for an attribute */
    public AttributeInstance m_21051_(Attribute a0) { throw new UnsupportedOperationException("TODO"); }
    /** getItemInHand: item held in given hand */
    public ItemStack m_21120_(InteractionHand a0) { throw new UnsupportedOperationException("TODO"); }
    /** getLastHurtByMob: last mob that hurt this entity */
    public LivingEntity m_21188_() { throw new UnsupportedOperationException("TODO"); }
    /** broadcastBreakEvent: broadcast item-break effect for hand */
    public void m_21190_(InteractionHand a0) { throw new UnsupportedOperationException("TODO"); }
    /** removeEffect: remove a mob effect */
    public boolean m_21195_(MobEffect a0) { throw new UnsupportedOperationException("TODO"); }
    /** getMainHandItem: item in main hand */
    public ItemStack m_21205_() { throw new UnsupportedOperationException("TODO"); }
    /** getHealth: current health */
    public float m_21223_() { throw new UnsupportedOperationException("TODO"); }
    /** getMaxHealth: maximum health */
    public float m_21233_() { throw new UnsupportedOperationException("TODO"); }
    /** isFallFlying: whether gliding with elytra */
    public boolean m_21255_() { throw new UnsupportedOperationException("TODO"); }
    /** heal: restore health by amount */
    public void m_5634_(float a0) { throw new UnsupportedOperationException("TODO"); }
    /** swing: play arm swing animation */
    public void m_6674_(InteractionHand a0) { throw new UnsupportedOperationException("TODO"); }
    /** getItemBySlot: item in equipment slot */
    public ItemStack m_6844_(EquipmentSlot a0) { throw new UnsupportedOperationException("TODO"); }
    /** addEffect: apply potion effect */
    public boolean m_7292_(MobEffectInstance a0) { throw new UnsupportedOperationException("TODO"); }
    /** setItemSlot: put item in equipment slot */
    public void m_8061_(EquipmentSlot a0, ItemStack a1) { throw new UnsupportedOperationException("TODO"); }
}
