/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Walks a mob straight toward a point, {@code speed * 0.25} blocks a tick (scaled by the speed and
 * slowness effects), standing on the ground of each column it crosses: the first solid block at or
 * below its feet plus one, so it steps up one block, drops down and walks under roofs; a rise of two
 * or more blocks stops it and ends the navigation.
 */
public class PathNavigation {
    /** Blocks per tick at speed 1. */
    private static final double BLOCKS_PER_TICK = 0.25;
    /** The highest step up a walk can take between two columns. */
    private static final int MAX_STEP_UP = 1;

    private final Mob mob;
    private double targetX;
    private double targetZ;
    private double speed;
    private boolean active;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /** One tick of walking toward the point; arriving ends the navigation. */
    public void tick() {
        if (!active) return;
        double step = speed * BLOCKS_PER_TICK * speedFactor();
        double dx = targetX - mob.m_20185_();
        double dz = targetZ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        boolean arrived = dist <= step || dist < 1.0E-4;
        if (!arrived && step <= 0.0) return;
        double nx = arrived ? targetX : mob.m_20185_() + dx / dist * step;
        double nz = arrived ? targetZ : mob.m_20189_() + dz / dist * step;
        if (dist >= 1.0E-4) {
            float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
            mob.m_146922_(yaw);
            mob.m_5616_(yaw);
            mob.m_5618_(yaw);
        }
        int feet = (int) Math.floor(mob.m_20186_());
        int y = groundY(nx, nz, feet);
        if (y - feet > MAX_STEP_UP) {
            active = false;
            return;
        }
        // The mob is moved by setting its position, where Minecraft steers it through its move
        // control.
        mob.m_6034_(nx, y, nz);
        mob.f_19789_ = 0.0F;
        if (arrived) active = false;
    }

    /** How the mob's speed and slowness effects scale its walk. */
    private double speedFactor() {
        double factor = 1.0;
        MobEffectInstance fast = mob.getEffect(MobEffects.f_19596_);
        if (fast != null) factor *= 1.0 + 0.2 * (fast.getAmplifier() + 1);
        MobEffectInstance slow = mob.getEffect(MobEffects.f_19597_);
        if (slow != null) factor *= Math.max(0.0, 1.0 - 0.15 * (slow.getAmplifier() + 1));
        return factor;
    }

    /** The y a mob stands at in the column of x, z: on the first solid block at or below feetY + 1. */
    private int groundY(double x, double z, int feetY) {
        Level level = mob.m_9236_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos((int) Math.floor(x), feetY + 1, (int) Math.floor(z));
        while (cursor.m_123342_() > level.m_141937_() && !Heightmap.Types.MOTION_BLOCKING.isOpaque(level.m_8055_(cursor))) {
            cursor.m_122178_(cursor.m_123341_(), cursor.m_123342_() - 1, cursor.m_123343_());
        }
        return cursor.m_123342_() + 1;
    }

    /** moveTo: path to coordinates at speed */
    public boolean m_26519_(double a0, double a1, double a2, double a3) {
        // The y argument is ignored and true is always returned, while Minecraft's moveTo computes
        // a path and returns false when it finds none.
        targetX = a0;
        targetZ = a2;
        speed = a3;
        active = true;
        return true;
    }
    /** moveTo: follow given path at speed, to its last node */
    public boolean m_26536_(Path a0, double a1) {
        BlockPos end = a0 == null ? null : a0.getEndNode();
        if (end == null) {
            m_26573_();
            return false;
        }
        // Only the end node is used and walked to in a straight line; Minecraft follows the path
        // node by node.
        return m_26519_(end.m_123341_() + 0.5, end.m_123342_(), end.m_123343_() + 0.5, a1);
    }
    /** isDone: whether navigation has no active path */
    public boolean m_26571_() { return !active; }
    /** stop: stop current navigation */
    public void m_26573_() { active = false; }
    /** moveTo: path toward entity at speed */
    public boolean m_5624_(Entity a0, double a1) { return m_26519_(a0.m_20185_(), a0.m_20186_(), a0.m_20189_(), a1); }
    /**
     * createPath: the straight walk from the mob to the position over the ground of each column,
     * cut short where the ground rises more than one block; it reaches the target when its last
     * node lies within {@code accuracy} blocks of it.
     */
    public Path m_7864_(BlockPos a0, int a1) {
        if (a0 == null) return null;
        List<BlockPos> nodes = new ArrayList<>();
        BlockPos start = mob.m_20183_();
        nodes.add(start);
        double sx = mob.m_20185_(), sz = mob.m_20189_();
        double tx = a0.m_123341_() + 0.5, tz = a0.m_123343_() + 0.5;
        double dist = Math.sqrt((tx - sx) * (tx - sx) + (tz - sz) * (tz - sz));
        int steps = Math.max(1, (int) Math.ceil(dist / 0.5));
        BlockPos last = start;
        for (int i = 1; i <= steps; i++) {
            double px = sx + (tx - sx) * i / steps;
            double pz = sz + (tz - sz) * i / steps;
            int cx = (int) Math.floor(px), cz = (int) Math.floor(pz);
            if (cx == last.m_123341_() && cz == last.m_123343_()) continue;
            int y = groundY(px, pz, last.m_123342_());
            if (y - last.m_123342_() > MAX_STEP_UP) break;
            last = new BlockPos(cx, y, cz);
            nodes.add(last);
        }
        double ex = last.m_123341_() - a0.m_123341_();
        double ey = last.m_123342_() - a0.m_123342_();
        double ez = last.m_123343_() - a0.m_123343_();
        boolean reached = ex * ex + ey * ey + ez * ez <= (double) a1 * a1;
        return new Path(nodes, reached);
    }
}
