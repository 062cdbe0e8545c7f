package com.example.examplemod;

import com.example.examplemod.block.CustomRemainsBlock;
import com.example.examplemod.block.PlunderedCacheBlock;
import com.example.examplemod.block.PlunderedCacheBlockEntity;
import com.example.examplemod.effect.ModEffects;
import com.example.examplemod.item.PlagueInjectorItem;
import com.example.examplemod.sound.ModSounds;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entry point: the host constructs it and it registers the mod's content, config and handlers. */
@Mod(SporeWithin.MODID)
public class SporeWithin {
    public static final String MODID = "sporewithin";

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);

    public static final RegistryObject<Block> HUMAN_REMAINS = BLOCKS.register("human_remains", CustomRemainsBlock::new);
    public static final RegistryObject<Block> PLUNDERED_CACHE = BLOCKS.register("plundered_cache", PlunderedCacheBlock::new);
    public static final RegistryObject<BlockEntityType<PlunderedCacheBlockEntity>> PLUNDERED_CACHE_BE = BLOCK_ENTITIES.register("plundered_cache",
            () -> BlockEntityType.Builder.of(PlunderedCacheBlockEntity::new, PLUNDERED_CACHE.get()).build(null));
    public static final RegistryObject<Block> REINFORCED_OBSIDIAN = BLOCKS.register("reinforced_obsidian", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(50.0f, 1200.0f)));
    public static final RegistryObject<Item> REINFORCED_OBSIDIAN_ITEM = ITEMS.register("reinforced_obsidian", () -> new BlockItem(REINFORCED_OBSIDIAN.get(), new Item.Properties()));
    public static final RegistryObject<Item> PLAGUE_SYRINGE = ITEMS.register("plague_syringe", PlagueInjectorItem::new);

    public SporeWithin() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        ModEffects.MOB_EFFECTS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
