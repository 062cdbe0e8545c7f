/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    /** HORIZONTAL_FACING: horizontal "facing" block state property (north/south/west/east) */
    public static final DirectionProperty f_61374_ = null; // TODO
}
