/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A door (one closed half), a full block here. */
public class DoorBlock extends Block {
    public DoorBlock(BlockBehaviour.Properties properties) { super(properties); }
}
