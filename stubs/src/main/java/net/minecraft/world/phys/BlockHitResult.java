/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A ray's hit on a block face, or a miss. */
public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    /**
     * Minecraft's constructor also takes whether the ray started inside the block; this stub keeps
     * no such flag.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos) {
        this(false, location, direction, blockPos);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    /** A miss ending at the location. */
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos blockPos) {
        return new BlockHitResult(true, location, direction, blockPos);
    }

    /** getBlockPos: position of hit block */
    public BlockPos m_82425_() { return blockPos; }

    /** getDirection: face of block hit */
    public Direction m_82434_() { return direction; }

    @Override
    public HitResult.Type m_6662_() { return miss ? HitResult.Type.MISS : HitResult.Type.BLOCK; }

    @Override
    public String toString() {
        return "BlockHitResult{" + m_6662_() + " " + blockPos + " " + direction + " at " + location + "}";
    }
}
