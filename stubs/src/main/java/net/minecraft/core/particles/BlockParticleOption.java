/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/** A particle of a block's texture; which block is not kept, as no particle is drawn here. */
public class BlockParticleOption implements ParticleOptions {
    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
    }
}
