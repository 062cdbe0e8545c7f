/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity implements CommandSource {
    public Entity(EntityType<?> type, Level level) { throw new UnsupportedOperationException("TODO"); }

    /** One server tick: counts f_19797_ up and moves by the entity's own rules. */
    public void tick() { throw new UnsupportedOperationException("TODO"); }

    /** One line for the host's `entities` verb: id, type, position, health, effects, persistent data. */
    public String describe() { throw new UnsupportedOperationException("TODO"); }
    /** sendSystemMessage: a plain entity has no one to tell. */
    @Override
    public void m_213846_(Component message) {
    }
    /** fallDistance: distance fallen since last on ground */
    public float f_19789_;
    /** tickCount: ticks this entity has existed */
    public int f_19797_;
    /** discard: remove entity from the world */
    public void m_146870_() { throw new UnsupportedOperationException("TODO"); }
    /** getEyePosition: position of entity's eyes */
    public Vec3 m_146892_() { throw new UnsupportedOperationException("TODO"); }
    /** getBlockX: block X coordinate of entity */
    public int m_146903_() { throw new UnsupportedOperationException("TODO"); }
    /** getBlockY: block Y coordinate of entity */
    public int m_146904_() { throw new UnsupportedOperationException("TODO"); }
    /** getBlockZ: block Z coordinate of entity */
    public int m_146907_() { throw new UnsupportedOperationException("TODO"); }
    /** getYRot: yaw rotation of entity */
    public float m_146908_() { throw new UnsupportedOperationException("TODO"); }
    /** getXRot: pitch rotation of entity */
    public float m_146909_() { throw new UnsupportedOperationException("TODO"); }
    /** setYRot: set yaw rotation of entity */
    public void m_146922_(float a0) { throw new UnsupportedOperationException("TODO"); }
    /** setXRot: set pitch rotation of entity */
    public void m_146926_(float a0) { throw new UnsupportedOperationException("TODO"); }
    /** getId: numeric network entity id */
    public int m_19879_() { throw new UnsupportedOperationException("TODO"); }
    /** isInWater: whether entity is in water */
    public boolean m_20069_() { throw new UnsupportedOperationException("TODO"); }
    /** onGround: whether entity is on the ground */
    public boolean m_20096_() { throw new UnsupportedOperationException("TODO"); }
    /** getOnPos: block position the entity stands on */
    public BlockPos m_20097_() { throw new UnsupportedOperationException("TODO"); }
    /** getUUID: entity's UUID */
    public UUID m_20148_() { throw new UnsupportedOperationException("TODO"); }
    /** getLookAngle: unit vector of look direction */
    public Vec3 m_20154_() { throw new UnsupportedOperationException("TODO"); }
    /** isPassenger: whether entity is riding something */
    public boolean m_20159_() { throw new UnsupportedOperationException("TODO"); }
    /** position: entity position vector */
    public Vec3 m_20182_() { throw new UnsupportedOperationException("TODO"); }
    /** blockPosition: block position of the entity */
    public BlockPos m_20183_() { throw new UnsupportedOperationException("TODO"); }
    /** getDeltaMovement: entity velocity vector */
    public Vec3 m_20184_() { throw new UnsupportedOperationException("TODO"); }
    /** getX: entity X coordinate */
    public double m_20185_() { throw new UnsupportedOperationException("TODO"); }
    /** getY: entity Y coordinate */
    public double m_20186_() { throw new UnsupportedOperationException("TODO"); }
    /** getEyeY: Y coordinate of entity's eyes */
    public double m_20188_() { throw new UnsupportedOperationException("TODO"); }
    /** getZ: entity Z coordinate */
    public double m_20189_() { throw new UnsupportedOperationException("TODO"); }
    /** getBoundingBox: entity collision bounding box */
    public AABB m_20191_() { throw new UnsupportedOperationException("TODO"); }
    /** getPassengers: entities riding this entity */
    public List<Entity> m_20197_() { throw new UnsupportedOperationException("TODO"); }
    /** getBbWidth: bounding box width */
    public float m_20205_() { throw new UnsupportedOperationException("TODO"); }
    /** getBbHeight: bounding box height */
    public float m_20206_() { throw new UnsupportedOperationException("TODO"); }
    /** distanceToSqr: squared distance to a point */
    public double m_20238_(Vec3 a0) { throw new UnsupportedOperationException("TODO"); }
    /** setDeltaMovement: set entity velocity */
    public void m_20256_(Vec3 a0) { throw new UnsupportedOperationException("TODO"); }
    /** load: load entity data from NBT */
    public void m_20258_(CompoundTag a0) { throw new UnsupportedOperationException("TODO"); }
    /** distanceToSqr: squared distance to coordinates */
    public double m_20275_(double a0, double a1, double a2) { throw new UnsupportedOperationException("TODO"); }
    /** distanceToSqr: squared distance to another entity */
    public double m_20280_(Entity a0) { throw new UnsupportedOperationException("TODO"); }
    /** setCustomNameVisible: show or hide custom name tag */
    public void m_20340_(boolean a0) { throw new UnsupportedOperationException("TODO"); }
    /** isRemoved: whether entity has been removed */
    public boolean m_213877_() { throw new UnsupportedOperationException("TODO"); }
    /** damageSources: damage source factory for the level */
    public DamageSources m_269291_() { throw new UnsupportedOperationException("TODO"); }
    /** setYHeadRot: set head yaw rotation */
    public void m_5616_(float a0) { throw new UnsupportedOperationException("TODO"); }
    /** setYBodyRot: set body yaw rotation */
    public void m_5618_(float a0) { throw new UnsupportedOperationException("TODO"); }
    /** isSpectator: whether entity is in spectator mode */
    public boolean m_5833_() { throw new UnsupportedOperationException("TODO"); }
    /** setPos: set entity position */
    public void m_6034_(double a0, double a1, double a2) { throw new UnsupportedOperationException("TODO"); }
    /** isAlive: whether entity is alive */
    public boolean m_6084_() { throw new UnsupportedOperationException("TODO"); }
    /** getType: entity's type */
    public EntityType<?> m_6095_() { throw new UnsupportedOperationException("TODO"); }
    /** refreshDimensions: recompute entity size and bounding box */
    public void m_6210_() { throw new UnsupportedOperationException("TODO"); }
    /** getDirection: horizontal facing direction */
    public Direction m_6350_() { throw new UnsupportedOperationException("TODO"); }
    /** hurt: damage entity */
    public boolean m_6469_(DamageSource a0, float a1) { throw new UnsupportedOperationException("TODO"); }
    /** setCustomName: set entity's custom name */
    public void m_6593_(Component a0) { throw new UnsupportedOperationException("TODO"); }
    /** moveTo: set position and rotation */
    public void m_7678_(double a0, double a1, double a2, float a3, float a4) { throw new UnsupportedOperationException("TODO"); }
    /** startRiding: mount entity, optionally forced */
    public boolean m_7998_(Entity a0, boolean a1) { throw new UnsupportedOperationException("TODO"); }
    /** level: level entity is in */
    public Level m_9236_() { throw new UnsupportedOperationException("TODO"); }
    /** Forge: data kept with the entity across saves. */
    public CompoundTag getPersistentData() { throw new UnsupportedOperationException("TODO"); }
}
