/*
 * Gives a block one shape for every state and makes it emit two particles each time m_214162_ is
 * called. The particle is the Forge particle registry entry under SPORE_PARTICLE_ID when that
 * lookup yields a ParticleOptions, otherwise ParticleTypes.f_175833_. The registry is queried on
 * every call, and no state is kept between calls.
 */
package com.example.examplemod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class CustomRemainsBlock extends Block {

    /**
     * Built once from the values 0, 0, 0, 16, 10, 16 and returned by m_5940_ regardless of its
     * arguments.
     */
    private static final VoxelShape SHAPE =
            Block.m_49796_(0, 0, 0, 16, 10, 16);
    private static final ResourceLocation SPORE_PARTICLE_ID =
            new ResourceLocation("spore", "spore_particle");

    public CustomRemainsBlock() {
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283913_)
                .m_60978_(3.0f)
                .m_60918_(SoundType.f_56750_)
                .m_60955_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        var particleType = ForgeRegistries.PARTICLE_TYPES.getValue(SPORE_PARTICLE_ID);
        // Falls back to a vanilla particle when the spore particle is unavailable
        var spore = particleType instanceof net.minecraft.core.particles.ParticleOptions existing ? existing : null;

        for (int i = 0; i < 2; i++) {
            // Each coordinate adds a fixed offset and a scaled draw to the matching component of
            // pos; e.g. draws of 0.5 give px = x + 0.5 and py = y + 0.675.
            double px = pos.m_123341_() + 0.15 + random.m_188500_() * 0.70;
            double py = pos.m_123342_() + 0.45 + random.m_188500_() * 0.45;
            double pz = pos.m_123343_() + 0.15 + random.m_188500_() * 0.70;
            // spore is null both when the lookup returns null and when it returns something that
            // is not ParticleOptions, because instanceof is false for null.
            if (spore != null) {
                level.m_7106_(spore, px, py, pz,
                        (random.m_188500_() - 0.5) * 0.03,
                        0.02 + random.m_188500_() * 0.03,
                        (random.m_188500_() - 0.5) * 0.03);
            } else {
                level.m_7106_(ParticleTypes.f_175833_, px, py, pz, 0, 0.02, 0);
            }
        }
    }
}
