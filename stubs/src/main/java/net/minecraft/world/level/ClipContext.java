/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A ray from one point to another, and which block shapes and fluids stop it. */
public class ClipContext {
    /** Which shape of a block a ray stops at: collision, outline, or the shape sight stops at. */
    public enum Block { COLLIDER, OUTLINE, VISUAL }

    /** Which fluids stop a ray. */
    public enum Fluid { NONE, SOURCE_ONLY, ANY }

    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;

    /** The entity is not kept: no shape here depends on who asks. */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 getFrom() { return from; }

    public Vec3 getTo() { return to; }

    /** The shape of the block state the ray tests. */
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        return switch (block) {
            // The game passes a collision context made from the entity, so shapes like
            // scaffolding's can differ per entity.
            case COLLIDER -> state.getCollisionShape(level, pos);
            case OUTLINE -> state.getShape(level, pos);
            case VISUAL -> state.getVisualShape(level, pos);
        };
    }

    /** Whether this fluid stops the ray. */
    public boolean stopsAt(FluidState state) {
        return switch (fluid) {
            case NONE -> false;
            case SOURCE_ONLY -> state.isSource();
            case ANY -> !state.m_76178_();
        };
    }
}
