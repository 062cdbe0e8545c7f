/*
 * Turns a victim's death into a buried remains block and, after a configured delay, into either a
 * buried mound or a scout squad. handleDeathAndBurrow places the remains, picks an emergence spot
 * (findSafeSurfaceSpot, then findAnySurfaceSpot, then a fixed ±35 offset) and appends a
 * PendingMound to the shared PENDING_MOUNDS list. onServerTick counts each entry down, drops it
 * when its level or remains block is gone, and on expiry infects the ground under the remains
 * before running emergeMound or emergeAssaultSquadFromRemains. Every shown access to the list
 * holds its monitor, except one isEmpty pre-check. The other public helpers pick random spore
 * entity types and search for surface or cave spawn positions.
 */
package com.example.examplemod.util;

import com.example.examplemod.Config;
import com.example.examplemod.SporeWithin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * All members are static, so the class is used without instances. Its only mutable state is
 * PENDING_MOUNDS, which is shared by every dimension and every caller.
 */
public class MoundBurrowHandler {

    // Hardcoded ResourceLocations for specific subspecies IDs
    private static final ResourceLocation SPORE_MOUND_ID = new ResourceLocation("spore", "mound");
    private static final ResourceLocation[] UMARMER_ORGANOID_IDS = {
        new ResourceLocation("spore", "mound"),
        new ResourceLocation("spore", "brauerei"),
        new ResourceLocation("spore", "womb"),
        new ResourceLocation("spore", "remnant"),
        new ResourceLocation("spore", "umarmer"),
        new ResourceLocation("spore", "inf_umarmer")
    };
    
    /**
     * Pool for getRandomBasicInfectedType. Both the inf_ and the infected_ spellings are listed.
     * Ids that are not registered resolve to null and are skipped, and the contains check drops a
     * type reached through two ids, so each registered type gets one equal share.
     */
    private static final ResourceLocation[] BASIC_INFECTED_IDS = {
        new ResourceLocation("spore", "inf_human"),
        new ResourceLocation("spore", "inf_villager"),
        new ResourceLocation("spore", "inf_drowned"),
        new ResourceLocation("spore", "inf_hazmat"),
        new ResourceLocation("spore", "inf_pillager"),
        new ResourceLocation("spore", "inf_wanderer"),
        new ResourceLocation("spore", "inf_witch"),
        new ResourceLocation("spore", "infected_human"),
        new ResourceLocation("spore", "infected_villager"),
        new ResourceLocation("spore", "infected_drowned"),
        new ResourceLocation("spore", "infected_hazmat"),
        new ResourceLocation("spore", "infected_pillager"),
        new ResourceLocation("spore", "infected_wandering_trader"),
        new ResourceLocation("spore", "infected_witch")
    };
    
    /**
     * Pool for getRandomEvolvedInfectedType. If none of these ids is registered, the call falls
     * through to the basic pool.
     */
    private static final ResourceLocation[] EVOLVED_INFECTED_IDS = {
        new ResourceLocation("spore", "slasher"),
        new ResourceLocation("spore", "spitter"),
        new ResourceLocation("spore", "bloater"),
        new ResourceLocation("spore", "thorn"),
        new ResourceLocation("spore", "brute"),
        new ResourceLocation("spore", "busser"),
        new ResourceLocation("spore", "chemist"),
        new ResourceLocation("spore", "braionmil"),
        new ResourceLocation("spore", "volatile")
    };
    
    /**
     * Pool for getRandomHyperInfectedType. The fallback chain runs hyper, then evolved, then
     * basic, so a hyper request can come back with a basic type when the first two pools are
     * empty.
     */
    private static final ResourceLocation[] HYPER_INFECTED_IDS = {
        new ResourceLocation("spore", "wendigo"),
        new ResourceLocation("spore", "brot"),
        new ResourceLocation("spore", "grober"),
        new ResourceLocation("spore", "usurper"),
        new ResourceLocation("spore", "hevoker"),
        new ResourceLocation("spore", "hollenhund"),
        new ResourceLocation("spore", "jagdhund"),
        new ResourceLocation("spore", "volk")
    };

    /**
     * Returns true only when the type has a registry key in the spore namespace. When expectedId
     * is non-null, that key must also equal it. With a null expectedId, any spore-namespace type
     * passes; the squad spawn loop relies on this to accept whatever the balance manager supplies.
     */
    public static boolean isSafeSporeType(EntityType<?> type, ResourceLocation expectedId) {
        if (type == null) return false;
        // getKey yields null for a type with no registry entry, and the next line treats that as a
        // rejection.
        ResourceLocation actualId = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (actualId == null || !actualId.m_135827_().equals("spore")) return false;
        if (expectedId != null && !actualId.equals(expectedId)) return false;
        return true;
    }

    /**
     * The containsKey check comes first, so an absent id returns null instead of whatever getValue
     * hands back for a missing key. isSafeSporeType then confirms that the returned type's own key
     * is exactly id.
     */
    public static EntityType<?> getSporeEntityType(ResourceLocation id) {
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(id)) return null;
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (isSafeSporeType(type, id)) return type;
        return null;
    }

    /**
     * Three tiers, each tried only if the previous one yields nothing: the fixed
     * BASIC_INFECTED_IDS pool, then a scan of every registered spore entity, then inf_human
     * directly. Before any tier there is a separate roughly 3-in-100 chance of returning bairn.
     * The result can still be null when inf_human itself is not registered.
     */
    public static EntityType<?> getRandomBasicInfectedType(ServerLevel level) {
        // m_188501_ is compared against a fraction here, so about 3% of calls try bairn first. If
        // bairn is not registered, the call continues to the normal pool instead of returning
        // null.
        if (level.f_46441_.m_188501_() < 0.03F) {
            EntityType<?> bairn = getSporeEntityType(new ResourceLocation("spore", "bairn"));
            if (bairn != null) return bairn;
        }

        List<EntityType<?>> validTypes = new ArrayList<>();
        for (ResourceLocation id : BASIC_INFECTED_IDS) {
            EntityType<?> type = getSporeEntityType(id);
            if (type != null && !validTypes.contains(type)) {
                validTypes.add(type);
            }
        }

        if (!validTypes.isEmpty()) {
            // m_188503_(size) picks an index below size. For example, with 10 distinct registered
            // types each has a 1/10 chance, on top of the earlier bairn roll.
            return validTypes.get(level.f_46441_.m_188503_(validTypes.size()));
        }

        // Fallback: Registry scan on spore:inf_ or spore:infected_ prefix
        for (Map.Entry<ResourceKey<EntityType<?>>, EntityType<?>> entry : ForgeRegistries.ENTITY_TYPES.getEntries()) {
            ResourceLocation key = entry.getKey().m_135782_();
            if (key.m_135827_().equals("spore")) {
                String path = key.m_135815_();
                // Besides needing an inf_ or infected_ prefix, any path containing proto, mound,
                // umarmer or bairn is excluded. For example, inf_umarmer starts with inf_ but is
                // still skipped, so this scan never returns it.
                if ((path.startsWith("inf_") || path.startsWith("infected_")) &&
                    !path.contains("proto") && !path.contains("mound") && !path.contains("umarmer") && !path.contains("bairn")) {
                    // The registry key is passed as expectedId, so the entry is also re-checked to
                    // map back to its own key. Duplicates are filtered as in the fixed pool.
                    if (isSafeSporeType(entry.getValue(), key) && !validTypes.contains(entry.getValue())) {
                        validTypes.add(entry.getValue());
                    }
                }
            }
        }

        if (!validTypes.isEmpty()) {
            return validTypes.get(level.f_46441_.m_188503_(validTypes.size()));
        }

        // This is reached only when no registered spore entity matched the prefixes. The result is
        // null if inf_human is missing too.
        return getSporeEntityType(new ResourceLocation("spore", "inf_human"));
    }

    /**
     * Same dedup-and-pick pattern as the basic pool, but with no registry scan. An empty pool
     * defers to getRandomBasicInfectedType, which includes its bairn roll.
     */
    public static EntityType<?> getRandomEvolvedInfectedType(ServerLevel level) {
        List<EntityType<?>> validTypes = new ArrayList<>();
        for (ResourceLocation id : EVOLVED_INFECTED_IDS) {
            EntityType<?> type = getSporeEntityType(id);
            if (type != null && !validTypes.contains(type)) {
                validTypes.add(type);
            }
        }
        if (!validTypes.isEmpty()) {
            return validTypes.get(level.f_46441_.m_188503_(validTypes.size()));
        }
        return getRandomBasicInfectedType(level);
    }

    /**
     * If no hyper id is registered, this defers to the evolved picker. That one may in turn defer
     * to the basic picker, so the worst case runs all three pools.
     */
    public static EntityType<?> getRandomHyperInfectedType(ServerLevel level) {
        List<EntityType<?>> validTypes = new ArrayList<>();
        for (ResourceLocation id : HYPER_INFECTED_IDS) {
            EntityType<?> type = getSporeEntityType(id);
            if (type != null && !validTypes.contains(type)) {
                validTypes.add(type);
            }
        }
        if (!validTypes.isEmpty()) {
            return validTypes.get(level.f_46441_.m_188503_(validTypes.size()));
        }
        return getRandomEvolvedInfectedType(level);
    }

    /**
     * One queued emergence. Everything except ticksRemaining is final, and only onServerTick
     * decrements that field. When isAssaultSquad is true, handleDeathAndBurrow stores the remains
     * position as spawnPos too, and expiry spawns a squad instead of a mound.
     */
    public static class PendingMound {
        public final ResourceKey<Level> dimension;
        public final BlockPos spawnPos;
        /**
         * The key that cancelPendingMoundAt matches on. onServerTick also watches this position
         * each tick and drops the entry once the block there is no longer HUMAN_REMAINS.
         */
        public final BlockPos remainsPos;
        public final boolean isAssaultSquad;
        /**
         * Counted in server ticks. An entry expires when the value reaches zero or below, so a
         * delay of 0 expires on its first processed tick, because the decrement takes it to -1.
         */
        public int ticksRemaining;

        public PendingMound(ResourceKey<Level> dimension, BlockPos spawnPos, BlockPos remainsPos, int ticksRemaining, boolean isAssaultSquad) {
            this.dimension = dimension;
            this.spawnPos = spawnPos;
            this.remainsPos = remainsPos;
            this.ticksRemaining = ticksRemaining;
            this.isAssaultSquad = isAssaultSquad;
        }
    }

    /**
     * Holds entries from all dimensions in insertion order. Only handleDeathAndBurrow adds to it;
     * onServerTick and cancelPendingMoundAt remove from it, both through an iterator while holding
     * the list's monitor.
     */
    private static final List<PendingMound> PENDING_MOUNDS = new ArrayList<>();

    /**
     * Returns a new list, so callers can iterate it without the lock. The elements are the live
     * PendingMound objects, though, so their ticksRemaining keeps changing and a returned entry
     * may already have been removed. The result is empty when nothing is queued for the dimension.
     */
    public static List<PendingMound> getPendingMoundsForDimension(ResourceKey<Level> dimension) {
        List<PendingMound> result = new ArrayList<>();
        synchronized (PENDING_MOUNDS) {
            for (PendingMound p : PENDING_MOUNDS) {
                if (p.dimension.equals(dimension)) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    /**
     * Removes only the first entry whose dimension and remains position both match, then plays the
     * feedback and returns true. If two entries shared a remains position, a second call would be
     * needed for the other one. The remains block itself is left alone here. The result is false
     * when nothing matched.
     */
    public static boolean cancelPendingMoundAt(ServerLevel level, BlockPos remainsPos) {
        synchronized (PENDING_MOUNDS) {
            Iterator<PendingMound> iterator = PENDING_MOUNDS.iterator();
            while (iterator.hasNext()) {
                PendingMound p = iterator.next();
                if (p.dimension.equals(level.m_46472_()) && p.remainsPos.equals(remainsPos)) {
                    // Removing through the iterator keeps the loop valid. The method returns right
                    // after, so iteration never continues past a removal.
                    iterator.remove();
                    
                    // Feedback effects at the cancelled remains
                    level.m_8767_(ParticleTypes.f_123744_,
                            remainsPos.m_123341_() + 0.5, remainsPos.m_123342_() + 0.5, remainsPos.m_123343_() + 0.5,
                            40, 0.4, 0.4, 0.4, 0.1);
                    level.m_8767_(ParticleTypes.f_123755_,
                            remainsPos.m_123341_() + 0.5, remainsPos.m_123342_() + 0.5, remainsPos.m_123343_() + 0.5,
                            25, 0.3, 0.3, 0.3, 0.05);
                    level.m_8767_(ParticleTypes.f_123756_,
                            remainsPos.m_123341_() + 0.5, remainsPos.m_123342_() + 0.5, remainsPos.m_123343_() + 0.5,
                            12, 0.2, 0.2, 0.2, 0.05);
                    
                    level.m_5594_(null, remainsPos, SoundEvents.f_11937_, SoundSource.BLOCKS, 1.8F, 0.7F);
                    level.m_5594_(null, remainsPos, SoundEvents.f_12644_, SoundSource.BLOCKS, 1.4F, 0.5F);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The order is fixed: place the remains first, then effects, then delay and spot selection,
     * and only then queue the entry. Every early return happens before queueing, so a victim whose
     * remains could not be placed never produces a pending entry.
     */
    public static void handleDeathAndBurrow(ServerLevel level, LivingEntity victim) {
        BlockPos deathPos = victim.m_20183_();
        BlockPos groundPos = deathPos.m_7495_();
        BlockState groundState = level.m_8055_(groundPos);
        // The block under the victim's feet supplies the particle and level-event texture. When it
        // passes m_60795_, the default state of Blocks.f_50493_ is used instead.
        BlockState dirtState = groundState.m_60795_() ? Blocks.f_50493_.m_49966_() : groundState;

        BlockPos placePos = deathPos;
        // The remains go at the feet position if that block passes m_247087_, otherwise one block
        // higher. If neither passes, the method returns on the next check without placing
        // anything.
        if (!level.m_8055_(placePos).m_247087_()) {
            placePos = deathPos.m_7494_();
        }

        if (!level.m_8055_(placePos).m_247087_() || SporeWithin.HUMAN_REMAINS == null) {
            return;
        }

        // Flag 3 is passed with the placement. If the level refuses the placement, nothing is
        // queued, so the tick loop never watches a position without remains.
        boolean placed = level.m_7731_(placePos, SporeWithin.HUMAN_REMAINS.get().m_49966_(), 3);
        if (!placed) {
            return;
        }
        level.m_46796_(2001, deathPos, Block.m_49956_(dirtState));
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, dirtState),
                victim.m_20185_(), victim.m_20186_() + 0.1, victim.m_20189_(),
                60, 0.4, 0.3, 0.4, 0.2);
        emitSporeParticles(level,
                victim.m_20185_(), victim.m_20186_() + 0.4, victim.m_20189_(),
                110, 0.75, 0.5, 0.75, 0.12);
        
        level.m_5594_(null, deathPos, SoundEvents.f_144206_, SoundSource.BLOCKS, 1.8F, 0.8F);
        level.m_5594_(null, deathPos, SoundEvents.f_215780_, SoundSource.BLOCKS, 1.4F, 1.0F);

        // Config values are in seconds; multiplying by 20 gives server ticks. For example, min 30
        // and max 60 give 600 and 1200, a range of 601, and a delay anywhere from 600 to 1200
        // ticks inclusive. If max is below min, the range clamps to 1 and the delay is exactly
        // min.
        int minDelay = Config.MIN_BURROW_DELAY_SECONDS.get() * 20;
        int maxDelay = Config.MAX_BURROW_DELAY_SECONDS.get() * 20;
        int delayRange = Math.max(1, maxDelay - minDelay + 1);
        int delayTicks = minDelay + level.f_46441_.m_188503_(delayRange);

        // The configured distances are doubles and are truncated toward zero here. For example,
        // 24.9 becomes 24.
        int minEmergence = (int) (double) Config.MIN_EMERGENCE_DISTANCE.get();
        int maxEmergence = (int) (double) Config.MAX_EMERGENCE_DISTANCE.get();
        // The strict search checks mound spacing and player sight. Only if all of its 40 attempts
        // fail does the looser search (30 attempts, no player check) run.
        BlockPos spawnPos = findSafeSurfaceSpot(level, deathPos, minEmergence, maxEmergence);
        if (spawnPos == null) {
            spawnPos = findAnySurfaceSpot(level, deathPos, minEmergence, maxEmergence);
        }
        if (spawnPos == null) {
            // Last resort: exactly 35 blocks on each axis in one of four random diagonal
            // directions, about 49.5 blocks away horizontally. Y comes from the heightmap, with no
            // chunk, ceiling, spacing or player checks.
            int fallbackX = deathPos.m_123341_() + (level.f_46441_.m_188499_() ? 35 : -35);
            int fallbackZ = deathPos.m_123343_() + (level.f_46441_.m_188499_() ? 35 : -35);
            int fallbackY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, fallbackX, fallbackZ);
            spawnPos = new BlockPos(fallbackX, fallbackY, fallbackZ);
        }

        // If VesselManager rejects the chosen spot, the death still produces something: an
        // assault-squad entry whose spawn position is the remains position itself.
        boolean canBuildMound = VesselManager.canSpawnMoundAt(level, spawnPos);
        if (canBuildMound && spawnPos != null) {
            synchronized (PENDING_MOUNDS) {
                PENDING_MOUNDS.add(new PendingMound(level.m_46472_(), spawnPos, placePos, delayTicks, false));
            }
        } else {
            synchronized (PENDING_MOUNDS) {
                PENDING_MOUNDS.add(new PendingMound(level.m_46472_(), placePos, placePos, delayTicks, true));
            }
        }
    }

    /**
     * Runs once per server tick, in the END phase only. The unsynchronized isEmpty test is just a
     * cheap early exit; all real work happens under the lock.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        if (PENDING_MOUNDS.isEmpty()) return;

        synchronized (PENDING_MOUNDS) {
            Iterator<PendingMound> iterator = PENDING_MOUNDS.iterator();
            while (iterator.hasNext()) {
                PendingMound pending = iterator.next();
                // Entries whose dimension has no loaded level, or that have no remains position,
                // are discarded instead of waiting.
                ServerLevel level = server.m_129880_(pending.dimension);
                if (level == null || pending.remainsPos == null) {
                    iterator.remove();
                    continue;
                }

                // Entries that fail m_46805_ at the remains position are skipped without
                // decrementing, so their countdown pauses rather than running out unseen.
                if (!level.m_46805_(pending.remainsPos)) {
                    continue;
                }

                // Check if block is gone or broken, cancel pending emergence!
                if (SporeWithin.HUMAN_REMAINS != null && !level.m_8055_(pending.remainsPos).m_60713_(SporeWithin.HUMAN_REMAINS.get())) {
                    iterator.remove();
                    continue;
                }

                pending.ticksRemaining--;

                // Spore particle effects during countdown
                if (pending.ticksRemaining % 3 == 0) {
                    BlockPos pos = pending.remainsPos;
                    if (level.m_45914_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 10.0D)) {
                        double px = pos.m_123341_() + 0.2 + (level.f_46441_.m_188500_() * 0.6);
                        double py = pos.m_123342_() + 0.45 + (level.f_46441_.m_188500_() * 0.4);
                        double pz = pos.m_123343_() + 0.2 + (level.f_46441_.m_188500_() * 0.6);
                        emitSporeParticles(level, px, py, pz, 3, 0.05, 0.05, 0.05, 0.02);
                    }
                }

                // The entry is removed before the emergence work runs. All spawning and block
                // changes still happen while the lock is held, so cancelPendingMoundAt and
                // getPendingMoundsForDimension on other threads wait until this tick's emergences
                // finish.
                if (pending.ticksRemaining <= 0) {
                    BlockPos targetPos = pending.spawnPos;
                    BlockPos remainsPos = pending.remainsPos;
                    boolean isAssault = pending.isAssaultSquad;
                    iterator.remove();
                    
                    if (level != null) {
                        // The assault branch does its own ground infection inside
                        // emergeAssaultSquadFromRemains. Only the mound branch calls it here,
                        // before carving and spawning at the separate target position.
                        if (isAssault) {
                            emergeAssaultSquadFromRemains(level, remainsPos);
                        } else {
                            // Step 1: Incubate-in-place ground under remains
                            infectGroundUnderRemains(level, remainsPos);
                            
                            // Step 2: Emerge Mound at a distance
                            emergeMound(level, targetPos);
                        }
                    }
                }
            }
        }
    }

    /**
     * First it finds a center ground block under the remains. It then converts that block and,
     * randomly, some of its eight neighbours, either to the overgrown block (Blocks.f_50195_) or
     * to their infected variant, and finally plays feedback at the remains. Nothing happens for a
     * null position or one that fails m_46805_.
     */
    public static void infectGroundUnderRemains(ServerLevel level, BlockPos remainsPos) {
        if (remainsPos == null || !level.m_46805_(remainsPos)) return;

        // This is the default if the downward scan finds nothing. The scan starts at dy = 0, the
        // remains position itself, and walks down at most 3 blocks, skipping the remains block and
        // anything that fails the m_280296_/m_280555_ or m_247087_ tests.
        BlockPos centerGround = remainsPos.m_7495_();
        // Look downwards (up to 3 blocks down) to find the first solid, non-replaceable block
        for (int dy = 0; dy <= 3; dy++) {
            BlockPos check = remainsPos.m_6625_(dy);
            BlockState st = level.m_8055_(check);
            if (!st.m_60795_() && (st.m_280296_() || st.m_280555_()) && !st.m_247087_() && (SporeWithin.HUMAN_REMAINS == null || !st.m_60713_(SporeWithin.HUMAN_REMAINS.get()))) {
                centerGround = check;
                break;
            }
        }

        // Infect a 3x3 patch of ground around or under the remains
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                boolean isCenter = (dx == 0 && dz == 0);
                // The center is always processed. Each neighbour is skipped when the roll exceeds
                // 0.75, so on average about 6 of the 8 neighbours are touched.
                if (!isCenter && level.f_46441_.m_188501_() > 0.75F) continue; // Skip about 25% of surrounding blocks for organic feel

                // Find the highest solid terrain block in the column for this dx, dz
                BlockPos targetGround = null;
                // The scan walks from one block above center height down to two below, so the
                // highest qualifying block wins. A block qualifies only if the block above it is
                // open (m_60795_ or m_247087_) or is the remains, which keeps the infection on
                // exposed ground.
                for (int dy = 1; dy >= -2; dy--) {
                    BlockPos check = new BlockPos(centerGround.m_123341_() + dx, centerGround.m_123342_() + dy, centerGround.m_123343_() + dz);
                    BlockState state = level.m_8055_(check);
                    BlockState above = level.m_8055_(check.m_7494_());
                    if (!state.m_60795_() && (state.m_280296_() || state.m_280555_()) &&
                        (SporeWithin.HUMAN_REMAINS == null || !state.m_60713_(SporeWithin.HUMAN_REMAINS.get())) &&
                        (above.m_60795_() || above.m_247087_() || (SporeWithin.HUMAN_REMAINS != null && above.m_60713_(SporeWithin.HUMAN_REMAINS.get())))) {
                        targetGround = check;
                        break;
                    }
                }

                // If no block in the column qualified, the neighbour at center height is used, and
                // the guard below still decides whether it changes.
                if (targetGround == null) targetGround = centerGround.m_7918_(dx, 0, dz);
                BlockState currentGround = level.m_8055_(targetGround);
                // Blocks that fail m_60795_ or the m_60819_ test, Blocks.f_50752_, Blocks.f_50375_
                // and the remains block are never changed here, whichever branch would otherwise
                // apply.
                if (!currentGround.m_60795_() && currentGround.m_60819_().m_76178_() && !currentGround.m_60713_(Blocks.f_50752_) && !currentGround.m_60713_(Blocks.f_50375_) && (SporeWithin.HUMAN_REMAINS == null || !currentGround.m_60713_(SporeWithin.HUMAN_REMAINS.get()))) {
                    // Soil-type blocks are overgrown directly
                    if (currentGround.m_60713_(Blocks.f_50440_) ||
                        currentGround.m_60713_(Blocks.f_50493_) ||
                        currentGround.m_60713_(Blocks.f_50546_) ||
                        currentGround.m_60713_(Blocks.f_50599_) ||
                        currentGround.m_60713_(Blocks.f_152549_) ||
                        currentGround.m_60713_(Blocks.f_220864_) ||
                        currentGround.m_60713_(Blocks.f_152481_) ||
                        currentGround.m_60713_(Blocks.f_50093_) ||
                        currentGround.m_60713_(Blocks.f_50195_)) {
                        // The nine blocks listed in this condition, including f_50195_ itself, all
                        // become the default state of f_50195_. Any block state properties they
                        // had are dropped.
                        level.m_7731_(targetGround, Blocks.f_50195_.m_49966_(), 3);

                        // Clear listed cover blocks sitting on top
                        BlockPos abovePos = targetGround.m_7494_();
                        BlockState aboveState = level.m_8055_(abovePos);
                        // Only the single block directly above is examined. It is replaced with
                        // the default state of Blocks.f_50016_ only if it carries the f_13041_ tag
                        // or is one of the five listed blocks.
                        if (aboveState.m_204336_(BlockTags.f_13041_) ||
                            aboveState.m_60713_(Blocks.f_50034_) ||
                            aboveState.m_60713_(Blocks.f_50359_) ||
                            aboveState.m_60713_(Blocks.f_50035_) ||
                            aboveState.m_60713_(Blocks.f_50360_) ||
                            aboveState.m_60713_(Blocks.f_50125_)) {
                            level.m_7731_(abovePos, Blocks.f_50016_.m_49966_(), 3);
                        }
                    } else {
                        // Other blocks take their infected variant; the center falls back to the overgrown block
                        BlockState infected = getInfectedVariant(currentGround);
                        // getInfectedVariant returns the same instance when it has no mapping, so
                        // this reference comparison detects "no change". A neighbour with no
                        // variant is left as it is, while the center still gets the overgrown
                        // block.
                        if (infected != currentGround && !infected.m_60795_()) {
                            level.m_7731_(targetGround, infected, 3);
                        } else if (isCenter) {
                            level.m_7731_(targetGround, Blocks.f_50195_.m_49966_(), 3);
                        }
                    }
                }
            }
        }

        // Particle & Sound feedback
        level.m_8767_(ParticleTypes.f_123765_,
                remainsPos.m_123341_() + 0.5, remainsPos.m_123342_() + 0.2, remainsPos.m_123343_() + 0.5,
                25, 0.3, 0.2, 0.3, 0.05);
        emitSporeParticles(level,
                remainsPos.m_123341_() + 0.5, remainsPos.m_123342_() + 0.3, remainsPos.m_123343_() + 0.5,
                30, 0.4, 0.3, 0.4, 0.06);
        level.m_5594_(null, remainsPos, SoundEvents.f_12404_, SoundSource.BLOCKS, 1.4F, 0.6F);
        level.m_5594_(null, remainsPos, SoundEvents.f_144206_, SoundSource.BLOCKS, 1.2F, 0.8F);
    }

    /**
     * Ground infection runs before the config gate. With squads disabled, the ground is still
     * infected but the remains block stays in place. When enabled, the remains are removed before
     * the VesselManager gate, so a rejected squad still consumes the remains.
     */
    private static void emergeAssaultSquadFromRemains(ServerLevel level, BlockPos remainsPos) {
        // Always incubate-in-place the ground under the remains first!
        infectGroundUnderRemains(level, remainsPos);

        if (!Config.ENABLE_CORPSE_SCOUT_SQUADS.get()) return;

        // Destroy remains block
        if (SporeWithin.HUMAN_REMAINS != null && level.m_8055_(remainsPos).m_60713_(SporeWithin.HUMAN_REMAINS.get())) {
            level.m_7731_(remainsPos, Blocks.f_50016_.m_49966_(), 3);
        }

        // Queue checks
        if (!VesselManager.canSpawnScoutSquad(level, remainsPos)) {
            level.m_8767_(ParticleTypes.f_123765_, remainsPos.m_123341_() + 0.5, remainsPos.m_123342_() + 0.3, remainsPos.m_123343_() + 0.5, 20, 0.4, 0.2, 0.4, 0.05);
            level.m_5594_(null, remainsPos, SoundEvents.f_12404_, SoundSource.BLOCKS, 1.0F, 0.8F);
            return;
        }

        // Recorded before any mob exists, so the squad counts toward whatever limit
        // canSpawnScoutSquad enforces, even if some members fail to spawn.
        VesselManager.recordScoutSquadSpawn(level, remainsPos);

        // Spawn pulsing aesthetics
        level.m_8767_(ParticleTypes.f_123784_, remainsPos.m_123341_() + 0.5, remainsPos.m_123342_() + 0.5, remainsPos.m_123343_() + 0.5, 60, 0.6, 0.4, 0.6, 0.1);
        level.m_8767_(ParticleTypes.f_123777_, remainsPos.m_123341_() + 0.5, remainsPos.m_123342_() + 0.5, remainsPos.m_123343_() + 0.5, 25, 0.4, 0.4, 0.4, 0.05);
        level.m_5594_(null, remainsPos, SoundEvents.f_215780_, SoundSource.HOSTILE, 1.8F, 0.8F);
        level.m_5594_(null, remainsPos, SoundEvents.f_144206_, SoundSource.HOSTILE, 1.6F, 0.7F);
        level.m_5594_(null, remainsPos, SoundEvents.f_12644_, SoundSource.HOSTILE, 1.4F, 0.5F);

        // Detect target player
        ServerPlayer targetPlayer = null;
        // The nearest player within 64 blocks becomes the target; 64 × 64 = 4096 is compared
        // against squared distances. Players passing m_7500_ or m_5833_ are never chosen. A player
        // exactly 64 blocks away is excluded because the comparison is strict.
        double closestDistSq = 64.0 * 64.0;
        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_7500_() && !player.m_5833_()) {
                double distSq = player.m_20238_(Vec3.m_82512_(remainsPos));
                if (distSq < closestDistSq) {
                    closestDistSq = distSq;
                    targetPlayer = player;
                }
            }
        }

        // The time value is divided into 24000-tick days for squad scaling. For example, 50000
        // gives day 2.
        long day = level.m_46468_() / 24000L;
        List<EntityType<?>> squad = BalancePresetManager.buildScaledScoutSquad(level, remainsPos, day);
        boolean isFirst = true;
        float mult = BalancePresetManager.getMultiplier(level, remainsPos);

        for (EntityType<?> type : squad) {
            if (type != null && isSafeSporeType(type, null)) {
                // Each member gets its own position within radius 6 of the remains, chosen before
                // the entity is created. Members therefore scatter instead of stacking, and the
                // position is never null.
                BlockPos spawnPos = findSafeSurfaceSpawnPos(level, remainsPos, 6);
                // If m_20615_ returns null, the instanceof test fails and the member is silently
                // skipped.
                Entity entity = type.m_20615_(level);
                if (entity instanceof Mob mob) {
                    mob.m_21530_();
                    mob.getPersistentData().m_128379_("is_scout_squad", true);
                    mob.getPersistentData().m_128379_("is_scout_squad_member", true);
                    // The leader is the first member that actually turns out to be a Mob, since
                    // isFirst only flips inside that branch. Null or rejected types never take the
                    // leader slot.
                    if (isFirst) {
                        mob.getPersistentData().m_128379_("is_scout_squad_leader", true);
                        if (Config.ENABLE_SCOUT_LEADER_BUFFS.get()) {
                            // With buffs enabled, a multiplier of 2.0 or more grants two effects,
                            // and one from 1.4 up to 2.0. Below 1.4 there is none. Each lasts 6000
                            // ticks (5 minutes) at amplifier 0.
                            if (mult >= 2.0f) {
                                mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 6000, 0, false, true, true));
                                mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 6000, 0, false, true, true));
                            } else if (mult >= 1.4f) {
                                mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 6000, 0, false, true, true));
                            }
                        }
                        isFirst = false;
                    }
                    mob.getPersistentData().m_128379_("legit_burrow_spawn", true);
                    // Placed at the block centre horizontally, standing on spawnPos's Y, with a
                    // random yaw from 0 to 360 degrees and zero pitch.
                    mob.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
                    if (targetPlayer != null) mob.m_6710_(targetPlayer);
                    level.m_7967_(mob);
                    level.m_46796_(2001, spawnPos.m_7495_(), Block.m_49956_(Blocks.f_50493_.m_49966_()));
                }
            }
        }
    }

    /**
     * Decides whether a block can be stood on for surface spawns. It rejects null, anything
     * failing m_280555_ or the m_60819_ test, two specific blocks, the listed block classes and
     * six tags, so squads avoid landing on partial, decorative or roof-like blocks.
     */
    public static boolean isValidSurfaceGround(BlockState state) {
        if (state == null || !state.m_280555_()) return false;
        if (!state.m_60819_().m_76178_()) return false;
        if (state.m_60713_(Blocks.f_49991_) || state.m_60713_(Blocks.f_50083_)) return false;
        Block b = state.m_60734_();
        if (b instanceof StairBlock || 
            b instanceof SlabBlock || 
            b instanceof FenceBlock || 
            b instanceof WallBlock || 
            b instanceof DoorBlock || 
            b instanceof TrapDoorBlock || 
            b instanceof BedBlock || 
            b instanceof GlassBlock || 
            b instanceof StainedGlassBlock || 
            b instanceof CarpetBlock || 
            b instanceof LeavesBlock) return false;
        if (state.m_204336_(BlockTags.f_13090_) || 
            state.m_204336_(BlockTags.f_13096_) || 
            state.m_204336_(BlockTags.f_13097_) || 
            state.m_204336_(BlockTags.f_13089_) || 
            state.m_204336_(BlockTags.f_13035_) || 
            state.m_204336_(BlockTags.f_13039_)) return false;
        return true;
    }

    /**
     * Always false when HUMAN_REMAINS is unregistered. The surface search uses it so a remains
     * block at the feet counts as open space.
     */
    private static boolean isRemainsBlock(BlockState state) {
        return SporeWithin.HUMAN_REMAINS != null && state.m_60713_(SporeWithin.HUMAN_REMAINS.get());
    }

    /**
     * Never returns null. A null base gives BlockPos.f_121853_, and if both search phases fail the
     * base column itself is returned. Phase one makes 30 random tries at up to half-to-full
     * radius, scanning up to 3 blocks down from the surface. Phase two makes 15 tries at exactly
     * the full radius with looser checks.
     */
    public static BlockPos findSafeSurfaceSpawnPos(ServerLevel level, BlockPos basePos, int horizontalRadius) {
        if (basePos == null) return BlockPos.f_121853_;
        int approxBaseY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, basePos.m_123341_(), basePos.m_123343_());
        
        // Try surface spawn routing first, scanning a few blocks down from the surface
        for (int attempts = 0; attempts < 30; attempts++) {
            // For radius 2 or less, r is 1 or 2. Otherwise r = R/2 + nextInt(R/2 + 1). For
            // example, R = 6 gives 3 + (0..3), so 3 to 6 blocks. The casts below truncate toward
            // zero, so actual offsets can be a block shorter.
            int r = horizontalRadius <= 2 ? (1 + level.f_46441_.m_188503_(2)) : (Math.max(1, horizontalRadius / 2) + level.f_46441_.m_188503_(Math.max(1, horizontalRadius / 2 + 1)));
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            int x = basePos.m_123341_() + (int) (Math.cos(angle) * r);
            int z = basePos.m_123343_() + (int) (Math.sin(angle) * r);
            
            int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            // Columns within 5 blocks of m_141937_ are skipped, as are columns whose surface
            // differs from the base column's by more than 10 blocks. This keeps members off cliffs
            // and out of pits far from the origin.
            if (surfaceY <= level.m_141937_() + 5 || Math.abs(surfaceY - approxBaseY) > 10) continue;

            for (int dy = 0; dy <= 3; dy++) {
                BlockPos checkPos = new BlockPos(x, surfaceY - dy, z);
                BlockState ground = level.m_8055_(checkPos.m_7495_());
                BlockState feet = level.m_8055_(checkPos);
                BlockState head = level.m_8055_(checkPos.m_6630_(1));
                BlockState top = level.m_8055_(checkPos.m_6630_(2));

                if (!isValidSurfaceGround(ground)) continue;

                boolean clearSpace = (feet.m_60795_() || feet.m_247087_() || isRemainsBlock(feet)) &&
                                     (head.m_60795_() || head.m_247087_()) &&
                                     (top.m_60795_() || top.m_247087_());

                // Needs valid ground, three open blocks (feet, head, one more), and the m_45527_
                // check passing at the feet or two blocks up. Overhangs of exactly one block can
                // still pass through the upper check.
                if (clearSpace && (level.m_45527_(checkPos) || level.m_45527_(checkPos.m_6630_(2))))
                    return checkPos;
            }
        }

        // Try the full radius at the exact surface with looser ground checks
        for (int attempts = 0; attempts < 15; attempts++) {
            int r = Math.max(1, horizontalRadius);
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            int x = basePos.m_123341_() + (int) (Math.cos(angle) * r);
            int z = basePos.m_123343_() + (int) (Math.sin(angle) * r);

            int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            // The height tolerance widens to 12 here. Only the heightmap Y is tried, with two open
            // blocks and a shorter ground exclusion list than isValidSurfaceGround.
            if (surfaceY <= level.m_141937_() + 5 || Math.abs(surfaceY - approxBaseY) > 12) continue;

            BlockPos checkPos = new BlockPos(x, surfaceY, z);
            BlockState ground = level.m_8055_(checkPos.m_7495_());
            BlockState feet = level.m_8055_(checkPos);
            BlockState head = level.m_8055_(checkPos.m_6630_(1));

            boolean solidGround = ground.m_280555_() && ground.m_60819_().m_76178_() && !ground.m_60713_(Blocks.f_49991_) && !ground.m_60713_(Blocks.f_50083_);
            Block b = ground.m_60734_();
            boolean notRoof = !(b instanceof StairBlock) && !(b instanceof SlabBlock) && !ground.m_204336_(BlockTags.f_13090_);
            boolean clearSpace = (feet.m_60795_() || feet.m_247087_() || isRemainsBlock(feet)) &&
                                 (head.m_60795_() || head.m_247087_());
            boolean seeSky = level.m_45527_(checkPos) || level.m_45527_(checkPos.m_6630_(2));

            if (solidGround && notRoof && clearSpace && seeSky) return checkPos;
        }

        // The Y is clamped to at least 10 above m_141937_, so the fallback never sits at the very
        // bottom of the world.
        return new BlockPos(basePos.m_123341_(), Math.max(level.m_141937_() + 10, approxBaseY), basePos.m_123343_());
    }

    /**
     * Like the surface search, but spawns are biased toward the side of targetPos that faces
     * originPos. It has 35 tries and falls back to findSafeSurfaceSpawnPos around the target, with
     * maxRadius as the radius and no directional bias. A null target returns BlockPos.f_121853_.
     */
    public static BlockPos findTacticalRaidSpawnPos(ServerLevel level, BlockPos targetPos, BlockPos originPos, int minRadius, int maxRadius) {
        if (targetPos == null) return BlockPos.f_121853_;
        int approxBaseY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, targetPos.m_123341_(), targetPos.m_123343_());

        double baseAngle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
        if (originPos != null && !originPos.equals(targetPos)) {
            double dx = originPos.m_123341_() - targetPos.m_123341_();
            double dz = originPos.m_123343_() - targetPos.m_123343_();
            // atan2(dz, dx) points from the target toward the origin. If the origin is missing,
            // equal to the target, or within one block horizontally (dx² + dz² ≤ 1), the random
            // angle chosen above is kept.
            if (dx * dx + dz * dz > 1.0) {
                baseAngle = Math.atan2(dz, dx);
            }
        }

        for (int attempt = 0; attempt < 35; attempt++) {
            // Pick an angle within a 117 degree arc centred on baseAngle (117 * PI / 180 ≈ 2.0420352)
            double angle = baseAngle + (level.f_46441_.m_188500_() - 0.5) * 2.0420352248333655D;
            // The distance is a uniform integer from minRadius to maxRadius inclusive. For
            // example, 10 and 20 give 10 + nextInt(11). If max is below min, the bound clamps to 1
            // and the distance is exactly minRadius.
            int dist = minRadius + level.f_46441_.m_188503_(Math.max(1, maxRadius - minRadius + 1));
            int x = targetPos.m_123341_() + (int) (Math.cos(angle) * dist);
            int z = targetPos.m_123343_() + (int) (Math.sin(angle) * dist);

            int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            if (surfaceY <= level.m_141937_() + 5 || Math.abs(surfaceY - approxBaseY) > 10) continue;

            for (int dy = 0; dy <= 3; dy++) {
                BlockPos checkPos = new BlockPos(x, surfaceY - dy, z);
                BlockState ground = level.m_8055_(checkPos.m_7495_());
                BlockState feet = level.m_8055_(checkPos);
                BlockState head = level.m_8055_(checkPos.m_6630_(1));
                BlockState top = level.m_8055_(checkPos.m_6630_(2));

                if (!isValidSurfaceGround(ground)) continue;

                // Unlike findSafeSurfaceSpawnPos, a remains block at the feet does not count as
                // open here.
                boolean clearSpace = (feet.m_60795_() || feet.m_247087_()) &&
                                     (head.m_60795_() || head.m_247087_()) &&
                                     (top.m_60795_() || top.m_247087_());

                if (clearSpace && (level.m_45527_(checkPos) || level.m_45527_(checkPos.m_6630_(2))))
                    return checkPos;
            }
        }

        // Fallback to standard safe spawn
        return findSafeSurfaceSpawnPos(level, targetPos, maxRadius);
    }

    /**
     * True only when the position is at least 15 blocks below the WORLD_SURFACE height, at least 8
     * of the 20 blocks above it pass m_280296_ and fail m_60795_, and the m_45527_ check fails.
     * For example, y = 40 under a surface at 70 is 30 deep and goes on to the block count.
     */
    public static boolean isUndergroundOrCave(ServerLevel level, BlockPos pos) {
        if (pos == null) return false;
        int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_());
        if (surfaceY - pos.m_123342_() < 15) return false;
        
        int solidAbove = 0;
        for (int dy = 1; dy <= 20; dy++) {
            BlockState s = level.m_8055_(pos.m_6630_(dy));
            if (s.m_280296_() && !s.m_60795_()) solidAbove++;
        }
        return solidAbove >= 8 && !level.m_45527_(pos);
    }

    /**
     * Returns null on failure, unlike the surface search. The search covers 35 random directions,
     * each scanning 17 heights from 8 below to 8 above the base, within 5 of m_141937_ and 10 of
     * m_151558_. A position needs ground passing m_280555_ (minus two blocks), three open blocks,
     * and a failing m_45527_ check.
     */
    public static BlockPos findSafeCaveSpawnPos(ServerLevel level, BlockPos basePos, int minRadius, int maxRadius) {
        if (basePos == null) return BlockPos.f_121853_;
        for (int attempts = 0; attempts < 35; attempts++) {
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            int dist = minRadius + level.f_46441_.m_188503_(Math.max(1, maxRadius - minRadius + 1));
            int x = basePos.m_123341_() + (int) (Math.cos(angle) * dist);
            int z = basePos.m_123343_() + (int) (Math.sin(angle) * dist);

            for (int dy = -8; dy <= 8; dy++) {
                int y = basePos.m_123342_() + dy;
                if (y < level.m_141937_() + 5 || y > level.m_151558_() - 10) continue;

                BlockPos checkPos = new BlockPos(x, y, z);
                BlockState ground = level.m_8055_(checkPos.m_7495_());
                BlockState feet = level.m_8055_(checkPos);
                BlockState head = level.m_8055_(checkPos.m_6630_(1));
                BlockState top = level.m_8055_(checkPos.m_6630_(2));

                boolean solidGround = ground.m_280555_() && !ground.m_60713_(Blocks.f_49991_) && !ground.m_60713_(Blocks.f_50083_);
                boolean clearSpace = (feet.m_60795_() || feet.m_247087_()) &&
                                     (head.m_60795_() || head.m_247087_()) &&
                                     (top.m_60795_() || top.m_247087_());
                boolean inCave = !level.m_45527_(checkPos);

                if (solidGround && clearSpace && inCave) return checkPos;
            }
        }
        return null;
    }

    /**
     * The cave search uses a fixed ring of 14 to 26 blocks. horizontalRadius only affects the
     * surface fallback, which also runs when the cave search returns null.
     */
    public static BlockPos findSafeCaveOrSurfaceSpawnPos(ServerLevel level, BlockPos centerPos, int horizontalRadius) {
        if (isUndergroundOrCave(level, centerPos)) {
            BlockPos cavePos = findSafeCaveSpawnPos(level, centerPos, 14, 26);
            if (cavePos != null) return cavePos;
        }
        return findSafeSurfaceSpawnPos(level, centerPos, horizontalRadius);
    }

    /**
     * Null or m_60795_ states become f_50493_. The listed blocks map to fixed replacements, and
     * any other FallingBlock becomes f_50069_. The specific checks come before the instanceof
     * test, so the listed blocks get their own replacement rather than the generic one.
     */
    public static BlockState sanitizeFallingBlock(BlockState state) {
        if (state == null || state.m_60795_()) return Blocks.f_50493_.m_49966_();
        if (state.m_60713_(Blocks.f_49992_) || state.m_60713_(Blocks.f_271439_)) return Blocks.f_50062_.m_49966_();
        if (state.m_60713_(Blocks.f_49993_)) return Blocks.f_50394_.m_49966_();
        if (state.m_60713_(Blocks.f_49994_) || state.m_60713_(Blocks.f_276445_)) return Blocks.f_50652_.m_49966_();
        if (state.m_60734_() instanceof FallingBlock) return Blocks.f_50069_.m_49966_();
        return state;
    }

    /**
     * Samples the center column one block below the surface, then three below, and returns the
     * first sample that passes m_280296_ and fails m_60795_, sanitized. If neither qualifies, it
     * returns f_50493_.
     */
    private static BlockState getSurroundingNaturalBlock(ServerLevel level, BlockPos center, int surfaceY) {
        BlockPos samplePos = new BlockPos(center.m_123341_(), surfaceY - 1, center.m_123343_());
        BlockState sample = level.m_8055_(samplePos);
        if (!sample.m_60795_() && sample.m_280296_()) {
            return sanitizeFallingBlock(sample);
        }
        
        BlockPos belowSample = new BlockPos(center.m_123341_(), surfaceY - 3, center.m_123343_());
        BlockState sampleBelow = level.m_8055_(belowSample);
        if (!sampleBelow.m_60795_() && sampleBelow.m_280296_()) {
            return sanitizeFallingBlock(sampleBelow);
        }
        
        return Blocks.f_50493_.m_49966_(); // Final fallback
    }

    /**
     * The surface height is read again at emergence time, because the terrain may have changed
     * during the countdown. A 5×5 three-layer shell is then built around the column. For example,
     * with surface S = 70 the floor is y 67, the cavity/wall layer is y 68 with the inner 3×3
     * cleared, the ceiling is y 69, and the mound is placed at y 68.
     */
    private static void emergeMound(ServerLevel level, BlockPos spawnPos) {
        // Find actual current surface height at emergence time
        int currentSurfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 
                                              spawnPos.m_123341_(), spawnPos.m_123343_());
        
        BlockPos finalPos = new BlockPos(spawnPos.m_123341_(), currentSurfaceY - 2, spawnPos.m_123343_());
        
        BlockState naturalFill = sanitizeFallingBlock(getSurroundingNaturalBlock(level, spawnPos, currentSurfaceY));

        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                int curX = spawnPos.m_123341_() + dx;
                int curZ = spawnPos.m_123343_() + dz;
                
                boolean isInnerCavity = Math.abs(dx) <= 1 && Math.abs(dz) <= 1;

                BlockPos floorPos = new BlockPos(curX, currentSurfaceY - 3, curZ);
                BlockState floorState = level.m_8055_(floorPos);
                // A floor block is kept only if it passes m_280296_ and the m_60819_ test, fails
                // m_60795_, and is not a FallingBlock. Otherwise a non-empty block is replaced by
                // its own sanitized state, and an empty one by naturalFill.
                if (!floorState.m_280296_() || !floorState.m_60819_().m_76178_() || floorState.m_60795_() || floorState.m_60734_() instanceof FallingBlock) {
                    level.m_7731_(floorPos, sanitizeFallingBlock(floorState.m_60795_() ? naturalFill : floorState), 3);
                }
                
                BlockPos ceilPos = new BlockPos(curX, currentSurfaceY - 1, curZ);
                BlockState ceilState = level.m_8055_(ceilPos);
                if (ceilState.m_60795_() || !ceilState.m_60819_().m_76178_() || ceilState.m_247087_() || ceilState.m_60734_() instanceof FallingBlock) {
                    BlockPos aboveCeil = ceilPos.m_7494_();
                    // Where the ceiling needs filling, f_50440_ is used if the block above it
                    // passes m_60795_, and naturalFill if the ceiling is covered.
                    BlockState fillCeil = level.m_8055_(aboveCeil).m_60795_() ? Blocks.f_50440_.m_49966_() : naturalFill;
                    level.m_7731_(ceilPos, sanitizeFallingBlock(fillCeil), 3);
                }
                
                BlockPos cavityPos = new BlockPos(curX, currentSurfaceY - 2, curZ);
                // The inner 3×3 at cavity height is cleared to give the mound room. The 16 ring
                // blocks around it are patched like the floor, so the cavity is enclosed.
                if (isInnerCavity) {
                    if (!level.m_8055_(cavityPos).m_60795_()) {
                        level.m_7731_(cavityPos, Blocks.f_50016_.m_49966_(), 3);
                    }
                } else {
                    BlockState wallState = level.m_8055_(cavityPos);
                    if (wallState.m_60795_() || !wallState.m_60819_().m_76178_() || wallState.m_247087_() || wallState.m_60734_() instanceof FallingBlock) {
                        level.m_7731_(cavityPos, sanitizeFallingBlock(wallState.m_60795_() ? naturalFill : wallState), 3);
                    }
                }
            }
        }

        // The terrain work above has already happened by this point, so if the mound type is not
        // registered the carved cavity remains empty.
        EntityType<?> moundType = ForgeRegistries.ENTITY_TYPES.containsKey(SPORE_MOUND_ID) ? ForgeRegistries.ENTITY_TYPES.getValue(SPORE_MOUND_ID) : null;
        if (moundType != null) {
            Entity mound = moundType.m_20615_(level);
            if (mound != null) {
                mound.getPersistentData().m_128379_("legit_burrow_spawn", true);
                // The mound starts at stage 1 with age 0 and 0 bio_points. surface_y records the
                // ceiling layer (S − 1) as its surface, and buried_under_surface is set.
                mound.getPersistentData().m_128405_(MoundEconomyManager.STAGE_TAG, 1);
                mound.getPersistentData().m_128405_("age", 0);
                mound.getPersistentData().m_128405_("bio_points", 0);
                mound.getPersistentData().m_128405_("surface_y", currentSurfaceY - 1);
                mound.getPersistentData().m_128379_("buried_under_surface", true);
                
                // The MoundEconomyManager setup runs only when the created entity is a
                // LivingEntity. A non-living mound keeps just the data tags.
                if (mound instanceof LivingEntity living) {
                    MoundEconomyManager.setMoundAge(living, 1);
                    MoundEconomyManager.suppressEarlyBlockSpread(living, 1);
                }
                
                // Centred in the middle cavity block, on the cavity layer's Y, with a random yaw.
                mound.m_7678_(finalPos.m_123341_() + 0.5, finalPos.m_123342_(), finalPos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
                level.m_7967_(mound);
                
                // Emergence particles
                emitSporeParticles(level,
                        finalPos.m_123341_() + 0.5, finalPos.m_123342_() + 0.5, finalPos.m_123343_() + 0.5,
                        30, 0.5, 0.4, 0.5, 0.04);
                level.m_8767_(ParticleTypes.f_123777_, 
                        finalPos.m_123341_() + 0.5, finalPos.m_123342_() + 0.5, finalPos.m_123343_() + 0.5,
                        15, 0.4, 0.4, 0.4, 0.02);
                level.m_5594_(null, finalPos, SoundEvents.f_144206_, SoundSource.BLOCKS, 1.4F, 0.7F);
                level.m_5594_(null, finalPos, SoundEvents.f_215780_, SoundSource.BLOCKS, 1.2F, 0.8F);
            }
        }
    }

    /**
     * Makes 40 random tries at a real distance in [min, max) in a random direction, floored to
     * block coordinates with Mth.m_14107_. A candidate must have its chunk (x >> 4, z >> 4, for
     * example x = -17 gives -2) pass m_7232_, be a valid ceiling spot, be far enough from other
     * mounds, and pass the player check. Returns null if every try fails.
     */
    private static BlockPos findSafeSurfaceSpot(ServerLevel level, BlockPos origin, int minDistance, int maxDistance) {
        List<ServerPlayer> players = level.m_6907_();
        for (int attempt = 0; attempt < 40; attempt++) {
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            double distance = minDistance + level.f_46441_.m_188500_() * (maxDistance - minDistance);
            int x = Mth.m_14107_(origin.m_123341_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(origin.m_123343_() + Math.sin(angle) * distance);
            if (!level.m_7232_(x >> 4, z >> 4)) continue;
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos surfacePos = new BlockPos(x, surfaceY, z);
            BlockPos ceilingPos = surfacePos.m_7495_();
            if (!isValidBurrowCeilingSpot(level, surfacePos, ceilingPos)) continue;
            if (!VesselManager.isFarFromOtherMounds(level, surfacePos, Config.MIN_MOUND_DISTANCE.get())) continue;
            if (!isSafeFromPlayers(level, surfacePos, players)) continue;
            return surfacePos;
        }
        return null;
    }

    /**
     * Same sampling as findSafeSurfaceSpot, but with 30 tries, no player check, and the mound
     * spacing relaxed to max(15, 0.65 × configured minimum). For example, 40 becomes 26, while 20
     * would give 13 and is raised to 15.
     */
    private static BlockPos findAnySurfaceSpot(ServerLevel level, BlockPos origin, int minDistance, int maxDistance) {
        for (int attempt = 0; attempt < 30; attempt++) {
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            double distance = minDistance + level.f_46441_.m_188500_() * (maxDistance - minDistance);
            int x = Mth.m_14107_(origin.m_123341_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(origin.m_123343_() + Math.sin(angle) * distance);
            if (!level.m_7232_(x >> 4, z >> 4)) continue;
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos surfacePos = new BlockPos(x, surfaceY, z);
            BlockPos ceilingPos = surfacePos.m_7495_();
            if (!isValidBurrowCeilingSpot(level, surfacePos, ceilingPos)) continue;
            if (!VesselManager.isFarFromOtherMounds(level, surfacePos, Math.max(15.0D, Config.MIN_MOUND_DISTANCE.get() * 0.65D))) continue;
            return surfacePos;
        }
        return null;
    }

    /**
     * surfaceAirPos is the heightmap position and ceilingPos the block under it, which becomes the
     * mound's roof. Both must pass m_46739_. The ceiling must pass m_280296_ and the m_60819_
     * test; the air position must pass m_247087_ and the m_60819_ test.
     */
    private static boolean isValidBurrowCeilingSpot(ServerLevel level, BlockPos surfaceAirPos, BlockPos ceilingPos) {
        if (!level.m_46739_(surfaceAirPos) || !level.m_46739_(ceilingPos)) return false;
        BlockState ceilingState = level.m_8055_(ceilingPos);
        if (!ceilingState.m_280296_() || !ceilingState.m_60819_().m_76178_()) return false;
        BlockState airState = level.m_8055_(surfaceAirPos);
        return airState.m_247087_() && airState.m_60819_().m_76178_();
    }

    /**
     * Rejects the spot if any player is within 24 blocks. For players between 24 and 90 blocks
     * away, a VISUAL ray from the eye to the spot centre that ends in MISS means nothing blocks
     * the view, so the spot is rejected. Players 90 or more blocks away are ignored, and an empty
     * player list always passes.
     */
    private static boolean isSafeFromPlayers(ServerLevel level, BlockPos spot, List<ServerPlayer> players) {
        Vec3 spotVec = new Vec3(spot.m_123341_() + 0.5D, spot.m_123342_() + 0.5D, spot.m_123343_() + 0.5D);
        for (ServerPlayer player : players) {
            double distSq = player.m_20238_(spotVec);
            if (distSq < 24.0D * 24.0D) return false;
            if (distSq < 90.0D * 90.0D) {
                Vec3 playerEye = player.m_146892_();
                BlockHitResult hit = level.m_45547_(new ClipContext(
                        playerEye, spotVec, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
                if (hit.m_6662_() == HitResult.Type.MISS) return false;
            }
        }
        return true;
    }

    /**
     * Target ids for getInfectedVariant. Any that resolve to null or to Blocks.f_50016_ make that
     * mapping fall back, usually to the original state.
     */
    private static final ResourceLocation INFESTED_DIRT_ID = new ResourceLocation("spore", "infested_dirt");
    private static final ResourceLocation INFESTED_STONE_ID = new ResourceLocation("spore", "infested_stone");
    private static final ResourceLocation INFESTED_COBBLE_ID = new ResourceLocation("spore", "infested_cobblestone");
    private static final ResourceLocation INFESTED_SAND_ID = new ResourceLocation("spore", "infested_sand");
    private static final ResourceLocation INFESTED_RED_SAND_ID = new ResourceLocation("spore", "infested_red_sand");
    private static final ResourceLocation INFESTED_GRAVEL_ID = new ResourceLocation("spore", "infested_gravel");
    private static final ResourceLocation INFESTED_DEEPSLATE_ID = new ResourceLocation("spore", "infested_deepslate");
    private static final ResourceLocation INFESTED_COBBLED_DEEPSLATE_ID = new ResourceLocation("spore", "infested_cobbled_deepslate");
    private static final ResourceLocation INFESTED_CLAY_ID = new ResourceLocation("spore", "infested_clay");
    private static final ResourceLocation INFESTED_NETHERRACK_ID = new ResourceLocation("spore", "infested_netherrack");
    private static final ResourceLocation INFESTED_SOUL_SAND_ID = new ResourceLocation("spore", "infested_soul_sand");
    private static final ResourceLocation INFESTED_END_STONE_ID = new ResourceLocation("spore", "infested_end_stone");
    private static final ResourceLocation BIOMASS_BLOCK_ID = new ResourceLocation("spore", "biomass_block");

    private static final ResourceLocation[] SPORE_FOLIAGE_IDS = {
        new ResourceLocation("spore", "foliage"),
        new ResourceLocation("spore", "fungal_roots"),
        new ResourceLocation("spore", "roots"),
        new ResourceLocation("spore", "fungus"),
        new ResourceLocation("spore", "fungal_growth")
    };

    /**
     * Collects the registered foliage blocks and, when any exist, picks one uniformly with 60%
     * probability; otherwise it picks one of two vanilla fallbacks 50/50. For example, with 3
     * registered, each foliage block and each fallback ends up at 20%.
     */
    public static BlockState getRandomSporeVegetation(ServerLevel level) {
        List<Block> validBlocks = new ArrayList<>();
        for (ResourceLocation id : SPORE_FOLIAGE_IDS) {
            Block b = ForgeRegistries.BLOCKS.getValue(id);
            if (b != null && b != Blocks.f_50016_) {
                validBlocks.add(b);
            }
        }
        if (!validBlocks.isEmpty() && level.f_46441_.m_188501_() < 0.6F) {
            Block chosen = validBlocks.get(level.f_46441_.m_188503_(validBlocks.size()));
            return chosen.m_49966_();
        }
        Block[] fallbacks = {Blocks.f_50072_, Blocks.f_50073_};
        return fallbacks[level.f_46441_.m_188503_(fallbacks.length)].m_49966_();
    }

    /**
     * Returns the same instance when no change applies; infectGroundUnderRemains relies on that
     * identity. Blocks already in the spore namespace and f_50195_ are kept. f_50440_ becomes
     * f_50195_, the four dirt-like blocks become infested_dirt, and each other listed block
     * becomes its id or stays unchanged. Anything unlisted becomes biomass_block, or f_50195_ if
     * that is missing. Results are default states, so properties are dropped.
     */
    public static BlockState getInfectedVariant(BlockState original) {
        if (original.m_60795_() || !original.m_60819_().m_76178_() || original.m_60713_(Blocks.f_50752_) || original.m_60713_(Blocks.f_50375_)) {
            return original;
        }
        if (SporeWithin.HUMAN_REMAINS != null && original.m_60713_(SporeWithin.HUMAN_REMAINS.get())) return original;
        if (original.m_60713_(Blocks.f_50195_)) return original; // Already overgrown
        
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(original.m_60734_());
        if (id != null && id.m_135827_().equals("spore")) return original; // Already custom mod block

        if (original.m_60713_(Blocks.f_50440_)) {
            return Blocks.f_50195_.m_49966_();
        }
        if (original.m_60713_(Blocks.f_50493_) || original.m_60713_(Blocks.f_50546_) || original.m_60713_(Blocks.f_50599_) || original.m_60713_(Blocks.f_152549_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_DIRT_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : Blocks.f_50195_.m_49966_();
        }
        if (original.m_60713_(Blocks.f_50069_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_STONE_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_50652_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_COBBLE_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_49992_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_SAND_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_49993_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_RED_SAND_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_49994_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_GRAVEL_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_152550_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_DEEPSLATE_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_152551_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_COBBLED_DEEPSLATE_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_50129_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_CLAY_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_50134_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_NETHERRACK_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_50135_) || original.m_60713_(Blocks.f_50136_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_SOUL_SAND_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        if (original.m_60713_(Blocks.f_50259_)) {
            Block b = ForgeRegistries.BLOCKS.getValue(INFESTED_END_STONE_ID);
            return b != null && b != Blocks.f_50016_ ? b.m_49966_() : original;
        }
        
        // Anything else becomes Biomass Block
        Block biomass = ForgeRegistries.BLOCKS.getValue(BIOMASS_BLOCK_ID);
        return biomass != null && biomass != Blocks.f_50016_ ? biomass.m_49966_() : Blocks.f_50195_.m_49966_();
    }

    /**
     * The spore_particle type is looked up on every call. It is used only if the registry returns
     * something that is itself a ParticleOptions; otherwise a vanilla type is sent with the same
     * count, spread and speed, so callers always get some particles.
     */
    public static void emitSporeParticles(ServerLevel level, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("spore", "spore_particle"));
        if (type instanceof ParticleOptions opts) {
            level.m_8767_(opts, x, y, z, count, dx, dy, dz, speed);
        } else {
            // Fallback to a vanilla particle
            level.m_8767_(ParticleTypes.f_175833_, x, y, z, count, dx, dy, dz, speed);
        }
    }
}
