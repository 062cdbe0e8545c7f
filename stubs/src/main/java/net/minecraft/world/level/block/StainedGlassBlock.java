/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Coloured glass. */
public class StainedGlassBlock extends GlassBlock {
    public StainedGlassBlock(BlockBehaviour.Properties properties) { super(properties); }
}
