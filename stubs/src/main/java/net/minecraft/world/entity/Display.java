/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** An entity that only shows something; it floats where it is put. */
public class Display extends Entity {
    public Display(EntityType<? extends Display> type, Level level) { super(type, level); }

    @Override
    protected boolean hasGravity() { return false; }

    /** Shows a block state; {@code load} reads it from the "block_state" key ({Name, Properties}). */
    public static class BlockDisplay extends Display {
        private BlockState blockState = Blocks.f_50016_.m_49966_();

        public BlockDisplay(EntityType<? extends BlockDisplay> type, Level level) { super(type, level); }

        @Override
        protected void readAdditionalSaveData(CompoundTag tag) {
            // Only block_state is read; Minecraft's displays also load transformation, billboard
            // and their other display keys.
            if (tag.m_128441_("block_state")) blockState = readBlockState(tag.m_128469_("block_state"));
        }

        /** The state named by "Name" (the block id) with the "Properties" values that fit it. */
        private static BlockState readBlockState(CompoundTag tag) {
            String name = tag.getString("Name");
            if (name.isEmpty()) return Blocks.f_50016_.m_49966_();
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(name));
            BlockState state = block.m_49966_();
            CompoundTag properties = tag.m_128469_("Properties");
            for (Property<?> property : state.getValues().keySet()) {
                if (properties.m_128441_(property.getName())) {
                    state = withValue(state, property, properties.getString(property.getName()));
                }
            }
            return state;
        }

        private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String text) {
            return property.getValue(text).map(v -> state.m_61124_(property, v)).orElse(state);
        }

        @Override
        protected String describeState() { return " block=" + blockState; }
    }
}
