/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A thing in the level: position, rotation, motion, size from its type, riding, a custom name and
 * Forge's persistent data. Each server tick it counts its age and, unless it rides something or
 * floats, falls under gravity until it stands on a block that blocks motion.
 */
public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    /** Downward acceleration per tick while airborne, as in the game. */
    private static final double GRAVITY = 0.08;

    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float width;
    private float height;
    private boolean removed;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Component customName;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.width = type == null ? 0.6F : type.getWidth();
        this.height = type == null ? 1.8F : type.getHeight();
    }

    /** One server tick: counts f_19797_ up and moves by the entity's own rules. */
    public void tick() {
        f_19797_++;
        if (vehicle != null) {
            if (vehicle.m_213877_()) {
                stopRiding();
            } else {
                followVehicle();
                return;
            }
        }
        // Minecraft's base Entity.tick does not move the entity; each kind of entity moves itself.
        move();
    }

    /** Whether gravity pulls this entity down when it does not stand on anything. */
    protected boolean hasGravity() { return true; }

    /** Applies the motion of one tick: gravity, a fall stopped by the first motion-blocking block, air and ground friction. */
    protected void move() {
        Vec3 d = deltaMovement;
        boolean grounded = m_20096_();
        if (grounded) {
            // Settle onto the top of the supporting block.
            double top = Math.floor(y - 0.05) + 1;
            if (y > top) m_6034_(x, top, z);
            if (d.f_82480_ < 0) d = new Vec3(d.f_82479_, 0, d.f_82481_);
        }
        if (!grounded && hasGravity()) d = d.m_82520_(0, -GRAVITY, 0);
        if (d.f_82479_ == 0 && d.f_82480_ == 0 && d.f_82481_ == 0) {
            deltaMovement = d;
            return;
        }
        double nx = x + d.f_82479_;
        double nz = z + d.f_82481_;
        // A wall at the feet stops the horizontal part of the step.
        if (blocksMotion(nx, y, nz)) {
            nx = x;
            nz = z;
            d = new Vec3(0, d.f_82480_, 0);
        }
        double ny = y + d.f_82480_;
        boolean landed = false;
        if (d.f_82480_ < 0) {
            for (int by = (int) Math.floor(y - 1.0E-6); by >= (int) Math.floor(ny); by--) {
                if (blocksMotion(nx, by, nz)) {
                    ny = by + 1;
                    landed = true;
                    break;
                }
            }
        } else if (d.f_82480_ > 0 && blocksMotion(nx, ny + height, nz)) {
            ny = y;
            d = new Vec3(d.f_82479_, 0, d.f_82481_);
        }
        if (landed) {
            f_19789_ = 0;
        } else if (ny < y) {
            f_19789_ += (float) (y - ny);
        }
        m_6034_(nx, ny, nz);
        // Every block counts as friction 0.6 here; Minecraft uses the block's own, e.g. 0.98 for
        // ice.
        double friction = landed || grounded ? 0.6 * 0.91 : 0.91;
        double vx = d.f_82479_ * friction;
        double vy = landed ? 0 : d.f_82480_ * 0.98;
        double vz = d.f_82481_ * friction;
        if (Math.abs(vx) < 0.003) vx = 0;
        if (Math.abs(vz) < 0.003) vz = 0;
        deltaMovement = new Vec3(vx, vy, vz);
    }

    /**
     * Tests one block at a single point; Minecraft collides the whole bounding box with block
     * shapes, so slabs and other partial blocks count as full here.
     */
    private boolean blocksMotion(double px, double py, double pz) {
        BlockPos pos = new BlockPos((int) Math.floor(px), (int) Math.floor(py), (int) Math.floor(pz));
        BlockState state = level.m_8055_(pos);
        return state != null && !state.m_60795_() && state.m_280555_();
    }

    private void followVehicle() {
        // Sits on the vehicle's top; Minecraft places the rider by the vehicle's riding offset
        // plus the passenger's own.
        m_6034_(vehicle.x, vehicle.y + vehicle.height, vehicle.z);
        deltaMovement = Vec3.f_82478_;
        f_19789_ = 0;
    }

    /** Gets off the entity this one rides, if any. */
    private void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** The registry id of the type, e.g. {@code minecraft:zombie}. */
    private String typeId() {
        Object key = type == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(type);
        return String.valueOf(key);
    }

    /** One line for the host's `entities` verb: id, type, position, health, effects, persistent data. */
    public String describe() {
        return String.format(Locale.ROOT, "%d %s at %.2f %.2f %.2f", id, typeId(), x, y, z)
                + (customName != null ? " name=\"" + customName.getString() + "\"" : "") + describeState() + " data=" + getPersistentData();
    }

    /** The part of {@link #describe()} between position and data; living entities add health and effects. */
    protected String describeState() { return ""; }

    /** sendSystemMessage: a plain entity has no one to tell. */
    public void m_213846_(Component message) {
    }
    /** fallDistance: distance fallen since last on ground */
    public float f_19789_;
    /** tickCount: ticks this entity has existed */
    public int f_19797_;
    /** discard: remove entity from the world */
    public void m_146870_() {
        if (removed) return;
        removed = true;
        for (Entity passenger : m_20197_()) passenger.stopRiding();
        stopRiding();
        if (level instanceof ServerLevel serverLevel) serverLevel.removeEntity(this);
    }
    /** getEyePosition: position of entity's eyes */
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    /** getBlockX: block X coordinate of entity */
    public int m_146903_() { return (int) Math.floor(x); }
    /** getBlockY: block Y coordinate of entity */
    public int m_146904_() { return (int) Math.floor(y); }
    /** getBlockZ: block Z coordinate of entity */
    public int m_146907_() { return (int) Math.floor(z); }
    /** getYRot: yaw rotation of entity */
    public float m_146908_() { return yRot; }
    /** getXRot: pitch rotation of entity */
    public float m_146909_() { return xRot; }
    /** setYRot: set yaw rotation of entity */
    public void m_146922_(float a0) { if (Float.isFinite(a0)) yRot = a0 % 360.0F; }
    /** setXRot: set pitch rotation of entity */
    public void m_146926_(float a0) { if (Float.isFinite(a0)) xRot = Math.max(-90.0F, Math.min(90.0F, a0 % 360.0F)); }
    /** getId: numeric network entity id */
    public int m_19879_() { return id; }
    /** isInWater: whether entity is in water */
    public boolean m_20069_() {
        // Only a water block at the feet counts; Minecraft checks fluid across the bounding box,
        // so waterlogged blocks count there.
        BlockState state = level.m_8055_(m_20183_());
        return state != null && state.m_60713_(Blocks.f_49990_);
    }
    /** onGround: whether entity is on the ground */
    public boolean m_20096_() {
        if (vehicle != null) return false;
        return blocksMotion(x, y - 0.05, z);
    }
    /** getOnPos: block position the entity stands on */
    public BlockPos m_20097_() { return new BlockPos(m_146903_(), (int) Math.floor(y - 0.2), m_146907_()); }
    /** getUUID: entity's UUID */
    public UUID m_20148_() { return uuid; }
    /** getLookAngle: unit vector of look direction */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }
    /** isPassenger: whether entity is riding something */
    public boolean m_20159_() { return vehicle != null; }
    /** position: entity position vector */
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /** blockPosition: block position of the entity */
    public BlockPos m_20183_() { return new BlockPos(m_146903_(), m_146904_(), m_146907_()); }
    /** getDeltaMovement: entity velocity vector */
    public Vec3 m_20184_() { return deltaMovement; }
    /** getX: entity X coordinate */
    public double m_20185_() { return x; }
    /** getY: entity Y coordinate */
    public double m_20186_() { return y; }
    /** getEyeY: Y coordinate of entity's eyes */
    public double m_20188_() { return y + height * 0.85; }
    /** getZ: entity Z coordinate */
    public double m_20189_() { return z; }
    /** getBoundingBox: entity collision bounding box */
    public AABB m_20191_() {
        double half = width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + height, z + half);
    }
    /** getPassengers: entities riding this entity */
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
    /** getBbWidth: bounding box width */
    public float m_20205_() { return width; }
    /** getBbHeight: bounding box height */
    public float m_20206_() { return height; }
    /** distanceToSqr: squared distance to a point */
    public double m_20238_(Vec3 a0) { return m_20275_(a0.f_82479_, a0.f_82480_, a0.f_82481_); }
    /** setDeltaMovement: set entity velocity */
    public void m_20256_(Vec3 a0) { deltaMovement = a0; }
    /**
     * load: load entity data from NBT. Reads the keys that are present: "ForgeData" (the
     * persistent data); subclasses read their own keys in {@link #readAdditionalSaveData}.
     */
    public void m_20258_(CompoundTag a0) {
        if (a0.m_128441_("ForgeData")) persistentData = a0.m_128469_("ForgeData").copy();
        readAdditionalSaveData(a0);
    }

    /** The entity kind's own keys of {@link #m_20258_}. */
    protected void readAdditionalSaveData(CompoundTag tag) {
    }
    /** distanceToSqr: squared distance to coordinates */
    public double m_20275_(double a0, double a1, double a2) {
        double dx = x - a0, dy = y - a1, dz = z - a2;
        return dx * dx + dy * dy + dz * dz;
    }
    /** distanceToSqr: squared distance to another entity */
    public double m_20280_(Entity a0) { return m_20275_(a0.x, a0.y, a0.z); }
    /** setCustomNameVisible: show or hide custom name tag; nothing renders name tags here */
    public void m_20340_(boolean a0) {
    }
    /** isRemoved: whether entity has been removed */
    public boolean m_213877_() { return removed; }
    /** damageSources: damage source factory for the level */
    public DamageSources m_269291_() { return DAMAGE_SOURCES; }
    /** setYHeadRot: set head yaw rotation; nothing draws heads here */
    public void m_5616_(float a0) {
    }
    /** setYBodyRot: set body yaw rotation; nothing draws bodies here */
    public void m_5618_(float a0) {
    }
    /** isSpectator: whether entity is in spectator mode */
    public boolean m_5833_() { return false; }
    /** setPos: set entity position */
    public void m_6034_(double a0, double a1, double a2) {
        x = a0;
        y = a1;
        z = a2;
    }
    /** isAlive: whether entity is alive */
    public boolean m_6084_() { return !removed; }
    /** getType: entity's type */
    public EntityType<?> m_6095_() { return type; }
    /** refreshDimensions: recompute entity size and bounding box */
    public void m_6210_() {
        if (type != null) {
            width = type.getWidth();
            height = type.getHeight();
        }
    }
    /** getDirection: horizontal facing direction */
    public Direction m_6350_() {
        int index = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return switch (index) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }
    /** hurt: damage entity; a plain entity takes no damage. */
    public boolean m_6469_(DamageSource a0, float a1) { return false; }
    /** setCustomName: set entity's custom name */
    public void m_6593_(Component a0) { customName = a0; }

    /** moveTo: set position and rotation */
    public void m_7678_(double a0, double a1, double a2, float a3, float a4) {
        m_6034_(a0, a1, a2);
        m_146922_(a3);
        m_146926_(a4);
    }
    /** startRiding: mount entity, optionally forced */
    public boolean m_7998_(Entity a0, boolean a1) {
        // The force flag is ignored; unless forced, Minecraft also asks whether the rider can ride
        // and the vehicle takes passengers.
        if (a0 == null || a0 == this || a0 == vehicle || a0.m_213877_()) return false;
        for (Entity v = a0.vehicle; v != null; v = v.vehicle) {
            if (v == this) return false;
        }
        stopRiding();
        vehicle = a0;
        a0.passengers.add(this);
        followVehicle();
        return true;
    }
    /** level: level entity is in */
    public Level m_9236_() { return level; }
    /** Forge: data kept with the entity across saves. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + typeId() + " #" + id + "]";
    }
}
