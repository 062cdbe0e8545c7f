/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * One explosion: the blocks it will blow up (worked out by rays whose power is used up by the
 * blocks' explosion resistance) and the entities around it.
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    /** The positions that will be blown up; listeners may take some out. */
    public List<BlockPos> getToBlow() { return toBlow; }

    public Vec3 getPosition() { return new Vec3(x, y, z); }

    /**
     * Casts rays out from the centre through a 16x16x16 grid of directions; each starts with
     * 0.7..1.3 times the radius in power and loses some per step and per block it passes
     * ((resistance + 0.3) * 0.3); the blocks reached with power left are collected.
     */
    void collectBlocks() {
        Set<BlockPos> found = new LinkedHashSet<>();
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
                    double dx = i / 15.0 * 2.0 - 1.0, dy = j / 15.0 * 2.0 - 1.0, dz = k / 15.0 * 2.0 - 1.0;
                    double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= len;
                    dy /= len;
                    dz /= len;
                    float power = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F);
                    double px = x, py = y, pz = z;
                    while (power > 0.0F) {
                        BlockPos pos = new BlockPos((int) Math.floor(px), (int) Math.floor(py), (int) Math.floor(pz));
                        if (!level.m_46739_(pos)) break;
                        BlockState state = level.m_8055_(pos);
                        if (!state.m_60795_()) {
                            power -= (state.m_60734_().getExplosionResistance() + 0.3F) * 0.3F;
                            if (power > 0.0F) found.add(pos);
                        }
                        px += dx * 0.3;
                        py += dy * 0.3;
                        pz += dz * 0.3;
                        power -= 0.22500001F;
                    }
                }
            }
        }
        toBlow.addAll(found);
    }

    /** Entities whose box is within twice the radius of the centre, the source left out. */
    List<Entity> collectEntities() {
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        return new ArrayList<>(level.m_6249_(source, box, e -> true));
    }

    /**
     * Blows up the collected blocks (each drops its item with a chance of 1 in radius) and hurts
     * the entities by distance and by how much of them the centre can see.
     */
    void finish(List<Entity> entities) {
        for (BlockPos pos : toBlow) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue;
            // This uses the block's own item, not its loot table, so stone drops stone here and
            // cobblestone in the game.
            ItemStack stack = new ItemStack(Item.byBlock(state.m_60734_()));
            if (!stack.m_41619_() && level.f_46441_.m_188501_() < 1.0F / radius) {
                ItemEntity drop = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
                drop.m_32060_();
                level.m_7967_(drop);
            }
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        double reach = radius * 2.0;
        Vec3 centre = getPosition();
        DamageSource damage = new DamageSource("explosion", source, source);
        for (Entity entity : entities) {
            if (entity.m_213877_()) continue;
            double distance = Math.sqrt(entity.m_20275_(x, y, z)) / reach;
            if (distance > 1.0) continue;
            double impact = (1.0 - distance) * seenFraction(centre, entity);
            float amount = (float) (int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            // Only damage is dealt here. The game also pushes each entity away by its impact,
            // lessened by Blast Protection.
            entity.m_6469_(damage, amount);
        }
    }

    /** How much of the entity's box the centre can see: the share of 27 sample points with a clear line. */
    private double seenFraction(Vec3 centre, Entity entity) {
        // The game spaces its sample points by the box size and centres them, rather than always
        // using 27 points at the corners, edges and centre.
        AABB box = entity.m_20191_();
        int seen = 0, total = 0;
        for (int i = 0; i <= 2; i++) {
            for (int j = 0; j <= 2; j++) {
                for (int k = 0; k <= 2; k++) {
                    Vec3 point = new Vec3(box.f_82288_ + (box.f_82291_ - box.f_82288_) * i / 2.0,
                            box.f_82289_ + (box.f_82292_ - box.f_82289_) * j / 2.0,
                            box.f_82290_ + (box.f_82293_ - box.f_82290_) * k / 2.0);
                    ClipContext ray = new ClipContext(point, centre, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
                    if (level.m_45547_(ray).m_6662_() == HitResult.Type.MISS) seen++;
                    total++;
                }
            }
        }
        return (double) seen / total;
    }
}
