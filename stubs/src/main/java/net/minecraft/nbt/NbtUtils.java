/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class NbtUtils {
    /**
     * writeBlockState: serialize a block state to NBT: "Name" the block id, "Properties" each
     * property's value as text (left out for a block without properties).
     */
    public static CompoundTag m_129202_(BlockState a0) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(a0.m_60734_());
        tag.putString("Name", id == null ? "minecraft:air" : id.toString());
        Map<Property<?>, Comparable<?>> values = a0.getValues();
        if (!values.isEmpty()) {
            CompoundTag properties = new CompoundTag();
            values.forEach((property, value) -> properties.putString(property.getName(), valueName(property, value)));
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(Property property, Comparable value) { return property.getName(value); }
}
