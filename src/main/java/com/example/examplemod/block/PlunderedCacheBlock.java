/*
 * Defines a block with a FACING property backed by PlunderedCacheBlockEntity, whose stored stacks
 * it hands to the player on use. Use acts only when level.m_5776_() is false and the entity at pos
 * is a cache. It then gives out or drops the contents, plays two sounds, sends a translated
 * message to the player and removes the block with m_46961_. Removal through m_6810_ also asks the
 * entity to drop whatever it still holds. m_214162_ emits two particles per call.
 */
package com.example.examplemod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class PlunderedCacheBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Built once from the values 1, 0, 1, 15, 12, 15 and returned by m_5940_ for every state.
     */
    private static final VoxelShape SHAPE =
            Block.m_49796_(1, 0, 1, 15, 12, 15);

    public PlunderedCacheBlock() {
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283913_)
                .m_60913_(1.5f, 600.0f)
                .m_60918_(SoundType.f_56750_)
                .m_60955_());
        // Sets the default FACING to NORTH, which depends on FACING being declared in m_7926_.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING takes context.m_8125_() passed through m_122424_, not the raw value.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this declaration FACING would not be part of the state, and the m_61124_(FACING,
        // ...) calls in the constructor and m_5573_ would refer to an undeclared property.
        builder.m_61104_(FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Starts with an empty item list until setItems, addItem or loading fills it.
        return new PlunderedCacheBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                      Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.m_5776_()) {
            // If the entity at pos is not a PlunderedCacheBlockEntity, nothing happens, and the
            // method falls through to m_19078_ with the m_5776_ flag.
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof PlunderedCacheBlockEntity cache) {
                // Contents go out before m_46961_ removes the block, and giveOrDropContents clears
                // the list, so a later dropContents call from m_6810_ finds nothing to spawn
                // again.
                cache.giveOrDropContents(player);
                level.m_5594_(null, pos, SoundEvents.f_11749_, SoundSource.BLOCKS, 1.2F, 0.9F);
                level.m_5594_(null, pos, SoundEvents.f_12388_, SoundSource.BLOCKS, 1.4F, 1.0F);
                player.m_5661_(
                        Component.m_237115_("message.sporewithin.loot_box_opened"),
                        true);
                // Remove the block after opening
                level.m_46961_(pos, false);
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
                         BlockState newState, boolean isMoving) {
        // Both dropContents and super.m_6810_ run only when state.m_60713_ is false for newState's
        // m_60734_.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof PlunderedCacheBlockEntity cache) {
                cache.dropContents();
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        for (int i = 0; i < 2; i++) {
            // x and z are inset by 0.2 with a span of 0.6 times the draw, and y starts 0.5 up;
            // e.g. draws of 0.5 give offsets 0.5, 0.7, 0.5 from pos, each particle rising at 0.02.
            double px = pos.m_123341_() + 0.2 + random.m_188500_() * 0.6;
            double py = pos.m_123342_() + 0.5 + random.m_188500_() * 0.4;
            double pz = pos.m_123343_() + 0.2 + random.m_188500_() * 0.6;
            level.m_7106_(ParticleTypes.f_123784_, px, py, pz, 0, 0.02, 0);
        }
    }
}
