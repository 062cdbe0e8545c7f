/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A block's shape: boxes in block units (0..1), placed at a block position when tested. */
public class VoxelShape {
    private static final double EPS = 1.0E-7;
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean isEmpty() { return boxes.isEmpty(); }

    /** The box around all boxes; fails on an empty shape. */
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double x0 = 1, y0 = 1, z0 = 1, x1 = 0, y1 = 0, z1 = 0;
        for (AABB b : boxes) {
            x0 = Math.min(x0, b.f_82288_);
            y0 = Math.min(y0, b.f_82289_);
            z0 = Math.min(z0, b.f_82290_);
            x1 = Math.max(x1, b.f_82291_);
            y1 = Math.max(y1, b.f_82292_);
            z1 = Math.max(z1, b.f_82293_);
        }
        return new AABB(x0, y0, z0, x1, y1, z1);
    }

    /** Whether one box fills the whole block. */
    public boolean isFullBlock() {
        for (AABB b : boxes) {
            if (b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1) return true;
        }
        return false;
    }

    /** Whether one box covers the whole face of the block on that side. */
    public boolean isFaceFull(Direction side) {
        for (AABB b : boxes) {
            boolean coversX = b.f_82288_ <= 0 && b.f_82291_ >= 1;
            boolean coversY = b.f_82289_ <= 0 && b.f_82292_ >= 1;
            boolean coversZ = b.f_82290_ <= 0 && b.f_82293_ >= 1;
            boolean full = switch (side) {
                case DOWN -> b.f_82289_ <= 0 && coversX && coversZ;
                case UP -> b.f_82292_ >= 1 && coversX && coversZ;
                case NORTH -> b.f_82290_ <= 0 && coversX && coversY;
                case SOUTH -> b.f_82293_ >= 1 && coversX && coversY;
                case WEST -> b.f_82288_ <= 0 && coversY && coversZ;
                case EAST -> b.f_82291_ >= 1 && coversY && coversZ;
            };
            if (full) return true;
        }
        return false;
    }

    /**
     * The first point where the segment from..to enters this shape placed at pos, with the face it
     * enters through; a segment starting inside the shape hits at its start. Null when it misses.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double ox = pos.m_123341_(), oy = pos.m_123342_(), oz = pos.m_123343_();
        double sx = from.f_82479_ - ox, sy = from.f_82480_ - oy, sz = from.f_82481_ - oz;
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        double bestT = Double.POSITIVE_INFINITY;
        Direction bestFace = null;
        for (AABB b : boxes) {
            // A start inside a box hits exactly at from here, even for a zero-length segment. The
            // game returns null for a zero-length segment and moves the hit point 0.001 along the
            // ray.
            if (sx > b.f_82288_ && sx < b.f_82291_ && sy > b.f_82289_ && sy < b.f_82292_ && sz > b.f_82290_ && sz < b.f_82293_) {
                Direction facing = Direction.m_122372_((float) -dx, (float) -dy, (float) -dz);
                return new BlockHitResult(from, facing, pos);
            }
            double tEnter = Double.NEGATIVE_INFINITY, tExit = Double.POSITIVE_INFINITY;
            Direction face = null;
            double[][] slabs = {
                {sx, dx, b.f_82288_, b.f_82291_},
                {sy, dy, b.f_82289_, b.f_82292_},
                {sz, dz, b.f_82290_, b.f_82293_}};
            boolean missed = false;
            for (int axis = 0; axis < 3 && !missed; axis++) {
                double s = slabs[axis][0], d = slabs[axis][1], lo = slabs[axis][2], hi = slabs[axis][3];
                if (Math.abs(d) < EPS) {
                    if (s < lo || s > hi) missed = true;
                    continue;
                }
                double near = d > 0 ? (lo - s) / d : (hi - s) / d;
                double far = d > 0 ? (hi - s) / d : (lo - s) / d;
                if (near > tEnter) {
                    tEnter = near;
                    face = entryFace(axis, d > 0);
                }
                tExit = Math.min(tExit, far);
            }
            if (missed || face == null || tEnter > tExit || tEnter < 0 || tEnter > 1 || tExit <= 0) continue;
            if (tEnter < bestT) {
                bestT = tEnter;
                bestFace = face;
            }
        }
        if (bestFace == null) return null;
        Vec3 at = new Vec3(from.f_82479_ + dx * bestT, from.f_82480_ + dy * bestT, from.f_82481_ + dz * bestT);
        return new BlockHitResult(at, bestFace, pos);
    }

    /** The face a ray moving along the axis (forward or back) enters a box through. */
    private static Direction entryFace(int axis, boolean forward) {
        return switch (axis) {
            case 0 -> forward ? Direction.WEST : Direction.EAST;
            case 1 -> forward ? Direction.DOWN : Direction.UP;
            default -> forward ? Direction.NORTH : Direction.SOUTH;
        };
    }

    @Override
    public String toString() { return "VoxelShape" + boxes; }
}
