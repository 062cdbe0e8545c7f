/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Glass: solid but see-through. */
public class GlassBlock extends Block {
    public GlassBlock(BlockBehaviour.Properties properties) { super(properties); }
}
