/*
 * Registers the mod's blocks, items, block entity type, effects, sounds and common config, and
 * subscribes the event handler classes, all from the constructor that the host runs once. The
 * static handlers below pass server-side entity events on to the managers. When an entity joins,
 * the mound tracker is told. A newly spawned humanoid gets a spawn check and may roll into a
 * plague vessel. A death can start a burrow or record a dead mound, and a death or a leave updates
 * the tracker. Stopping the server clears the cinematic helper's static cache.
 */
package com.example.examplemod;

import com.example.examplemod.block.CustomRemainsBlock;
import com.example.examplemod.block.PlunderedCacheBlock;
import com.example.examplemod.block.PlunderedCacheBlockEntity;
import com.example.examplemod.client.SporeSuffocationOverlay;
import com.example.examplemod.effect.ModEffects;
import com.example.examplemod.event.VesselCombatEvents;
import com.example.examplemod.item.PlagueInjectorItem;
import com.example.examplemod.sound.ModSounds;
import com.example.examplemod.util.BalancePresetManager;
import com.example.examplemod.util.HiveRaidManager;
import com.example.examplemod.util.InfectionCinematicHelper;
import com.example.examplemod.util.MoundBurrowHandler;
import com.example.examplemod.util.MoundDefenseManager;
import com.example.examplemod.util.MoundEconomyManager;
import com.example.examplemod.util.MoundTracker;
import com.example.examplemod.util.StructuralIntegrityManager;
import com.example.examplemod.util.VesselManager;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entry point: the host constructs it and it registers the mod's content, config and handlers. */
@Mod(SporeWithin.MODID)
public class SporeWithin {
    public static final String MODID = "sporewithin";
    /**
     * Uses the "spore" namespace, not this mod's, so the comparison in onLivingDeath matches an
     * entity type that this class does not register.
     */
    private static final ResourceLocation SPORE_MOUND_ID = new ResourceLocation("spore", "mound");

    /**
     * Each register only holds suppliers until the constructor attaches it to the mod bus; calling
     * get() on one of the RegistryObjects before registration has run fails.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);

    public static final RegistryObject<Block> HUMAN_REMAINS = BLOCKS.register("human_remains", CustomRemainsBlock::new);
    public static final RegistryObject<Block> PLUNDERED_CACHE = BLOCKS.register("plundered_cache", PlunderedCacheBlock::new);
    /**
     * The supplier resolves PLUNDERED_CACHE only when block entity types are being registered, not
     * when this field is initialised. The cache block must therefore exist by then, or get()
     * fails.
     */
    public static final RegistryObject<BlockEntityType<PlunderedCacheBlockEntity>> PLUNDERED_CACHE_BE = BLOCK_ENTITIES.register("plundered_cache",
            () -> BlockEntityType.Builder.m_155273_(PlunderedCacheBlockEntity::new, PLUNDERED_CACHE.get()).m_58966_(null));
    /**
     * CombatTest shows spore acid removes plain obsidian after 15 hits but leaves this block
     * standing after 20.
     */
    public static final RegistryObject<Block> REINFORCED_OBSIDIAN = BLOCKS.register("reinforced_obsidian", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(50.0f, 1200.0f)));
    /**
     * The block only has an item form through this separate registration under the same path. The
     * supplier resolves the block lazily, like the block entity type above.
     */
    public static final RegistryObject<Item> REINFORCED_OBSIDIAN_ITEM = ITEMS.register("reinforced_obsidian", () -> new BlockItem(REINFORCED_OBSIDIAN.get(), new Item.Properties()));
    public static final RegistryObject<Item> PLAGUE_SYRINGE = ITEMS.register("plague_syringe", PlagueInjectorItem::new);

    /**
     * The registers must be attached to modBus here, before the bus fires its registration events;
     * attaching them later would leave every RegistryObject empty.
     */
    public SporeWithin() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        ModEffects.MOB_EFFECTS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        // COMMON config; the values rollVessel reads through get() come from this spec.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Handler classes whose @SubscribeEvent methods no annotation brings in; this class last,
        // so its death glue runs after the managers have seen the death.
        MinecraftForge.EVENT_BUS.register(HiveRaidManager.class);
        MinecraftForge.EVENT_BUS.register(InfectionCinematicHelper.class);
        MinecraftForge.EVENT_BUS.register(MoundBurrowHandler.class);
        MinecraftForge.EVENT_BUS.register(MoundDefenseManager.class);
        MinecraftForge.EVENT_BUS.register(MoundEconomyManager.class);
        MinecraftForge.EVENT_BUS.register(StructuralIntegrityManager.class);
        MinecraftForge.EVENT_BUS.register(VesselCombatEvents.class);
        MinecraftForge.EVENT_BUS.register(SporeWithin.class);

        // Only the client dist adds the overlay listener, so a dedicated server never resolves
        // SporeSuffocationOverlay.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Goes on the mod bus, not the game bus, and passes the event class explicitly so the
            // method reference binds to RegisterGuiOverlaysEvent.
            modBus.addListener(EventPriority.NORMAL, false, RegisterGuiOverlaysEvent.class, SporeWithin::registerOverlays);
        }
    }

    private static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Draws the suffocation HUD above every other registered overlay.
        event.registerAboveAll("spore_suffocation", SporeSuffocationOverlay.HUD_SUFFOCATION);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Client-side joins are ignored, so the tracker and the managers only ever see server
        // entities.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // The tracker sees every join, including entities reloaded with their chunk, before the
        // filter below.
        MoundTracker.onEntityJoin(level, event.getEntity());
        // Entities loaded from disk skip the spawn check and the vessel roll, so reloading a chunk
        // never re-rolls infection for mobs that are already there.
        if (event.loadedFromDisk() || !(event.getEntity() instanceof LivingEntity living)) return;
        MoundDefenseManager.handleHumanoidSpawnCheck(level, living, level.f_46441_);
        // Only mobs that VesselCombatEvents counts as flesh humanoids can become vessels.
        if (living instanceof Mob mob && VesselCombatEvents.isFleshHumanoid(mob)) {
            rollVessel(level, mob);
        }
    }

    /** A fresh humanoid becomes a vessel by the scaled daily chance once the infection has started, within the area's vessel limit. */
    private static void rollVessel(ServerLevel level, Mob mob) {
        BlockPos pos = mob.m_20183_();
        long dayTime = level.m_46468_();
        // The infection counts as started once the world's day time reaches the configured start,
        // or at once when the option is set and the area's preset is quad or higher.
        boolean started = dayTime >= Config.START_DAY_TIME.get()
                || (Config.START_INFECTION_IMMEDIATELY_ON_QUAD.get() && BalancePresetManager.isQuadOrHigher(level, pos));
        if (!started) return;
        // The last argument is the day index, with 24000 ticks to a day. For example, a day time
        // of 50000 gives day 2, which the manager uses with the daily increase and the cap.
        double chance = BalancePresetManager.getScaledVesselInfectionChance(level, pos, Config.VESSEL_INFECTION_CHANCE.get(),
                Config.VESSEL_DAILY_CHANCE_INCREASE.get(), Config.VESSEL_MAX_INFECTION_CHANCE.get(), dayTime / 24000L);
        // The vessel limit is only checked after the roll succeeds, because && short-circuits.
        if (level.f_46441_.m_188500_() < chance && VesselManager.canInfectNewVessel(level, pos)) {
            // As the plague syringe gives it: 10 minutes, amplifier 0, and the mob is kept from despawning.
            mob.m_7292_(new MobEffectInstance(ModEffects.RED_PLAGUE.get(), 20 * 60 * 10, 0, false, true, true));
            mob.m_21530_();
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Deaths on the client side are ignored.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Only an entity that still carries red plague when it dies burrows. BurrowTest shows this
        // leaves remains and later a mound or a squad.
        if (entity.m_21023_(ModEffects.RED_PLAGUE.get())) {
            MoundBurrowHandler.handleDeathAndBurrow(level, entity);
        }
        // getKey may return null for an unregistered type. Calling equals on the constant with a
        // null key just gives false instead of throwing.
        if (SPORE_MOUND_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()))) {
            VesselManager.recordMoundDeath(level, entity.m_20183_());
        }
        // The tracker is updated last, after the burrow and the mound record have run.
        MoundTracker.onEntityLeaveOrDeath(level, entity);
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel() instanceof ServerLevel level) {
            MoundTracker.onEntityLeaveOrDeath(level, event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Static fields outlive one server in the same JVM, so the cache is cleared on stop and
        // the next world starts fresh.
        InfectionCinematicHelper.resetStaticCache();
    }
}
