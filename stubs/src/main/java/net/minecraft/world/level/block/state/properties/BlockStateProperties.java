/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/** Shared block state properties. */
public class BlockStateProperties {
    /** HORIZONTAL_FACING: horizontal "facing" block state property (north/south/west/east) */
    public static final DirectionProperty f_61374_ = DirectionProperty.create("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    /** CHEST_TYPE: "type" of a chest, single or one half of a double chest */
    public static final EnumProperty<ChestType> CHEST_TYPE = EnumProperty.create("type", ChestType.class);
}
