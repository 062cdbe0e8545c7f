/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /**
     * These registries start empty, without Forge's vanilla entries, so a default key like
     * minecraft:air resolves to null until registered.
     */
    public static final IForgeRegistry<Block> BLOCKS = new SimpleRegistry<>("block", "minecraft:air");
    public static final IForgeRegistry<Item> ITEMS = new SimpleRegistry<>("item", "minecraft:air");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new SimpleRegistry<>("entity_type", "minecraft:pig");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new SimpleRegistry<>("mob_effect", null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new SimpleRegistry<>("sound_event", null);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new SimpleRegistry<>("particle_type", null);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new SimpleRegistry<>("block_entity_type", null);
}
