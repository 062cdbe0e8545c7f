/*
 * Runs a server-side pass every 20 ticks in one dimension that checks each player's footing,
 * altitude and nearby mounds. From that it applies toxic smog effects, a 1200-tick structural
 * collapse countdown shown as an action-bar progress bar, and air or ocean raids against floating
 * or unfounded builds. Footing comes from isArtificialBuildingBlock plus several downward column
 * scans (terrain contact, pillar scans, air-gap measurement, foundation search) below the block
 * found under the player. While any hive raid is active, the same pass also advances pillars
 * queued by schedulePillarCollapse and lets tagged spitter mobs melt blocks between them and
 * players. Per-player state lives in static UUID-keyed maps compared against level game time.
 */
package com.example.examplemod.util;

import com.example.examplemod.Config;
import com.example.examplemod.SporeWithin;
import com.example.examplemod.effect.ModEffects;
import com.example.examplemod.sound.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class StructuralIntegrityManager {

    /**
     * Registry ids of entity types in the spore namespace. The raid builders pass them to
     * MoundBurrowHandler.getSporeEntityType and compare them with spawned types' registry keys to
     * pick flyer spawn height and acid-breacher tagging.
     */
    private static final ResourceLocation SPORE_BUSSER_ID = new ResourceLocation("spore", "busser");
    private static final ResourceLocation SPORE_INF_DROWNED_ID = new ResourceLocation("spore", "inf_drowned");
    private static final ResourceLocation SPORE_THORN_ID = new ResourceLocation("spore", "thorn");
    private static final ResourceLocation SPORE_BROT_ID = new ResourceLocation("spore", "brot");
    private static final ResourceLocation SPORE_SPITTER_ID = new ResourceLocation("spore", "spitter");
    private static final ResourceLocation SPORE_GRAKENSENKER_ID = new ResourceLocation("spore", "grakensenker");
    private static final ResourceLocation SPORE_HINDERBURG_ID = new ResourceLocation("spore", "hinderburg");

    /**
     * Per-player tick stamps keyed by UUID, each compared against level game time to throttle a
     * message or raid. A missing entry reads as 0, so the first check passes as soon as game time
     * exceeds the cooldown.
     */
    private static final Map<UUID, Long> LAST_WARNING_TIME = new HashMap<>();
    private static final Map<UUID, Long> LAST_SMOG_WARN_TIME = new HashMap<>();
    private static final Map<UUID, Long> LAST_AIR_RAID_TIME = new HashMap<>();
    private static final Map<UUID, Long> LAST_OCEAN_RAID_TIME = new HashMap<>();
    private static final Map<UUID, Long> LAST_COLLAPSE_CHECK = new HashMap<>();
    private static final Map<UUID, Long> LAST_ACID_WARN_TIME = new HashMap<>();

    /**
     * Acid progress per targeted block position. It rises by 20 on each processAcidBreachers pass
     * and is removed when the block melts, reflects the acid, or is eroded as part of a tunnel.
     */
    private static final Map<BlockPos, Integer> ACID_MELT_PROGRESS = new HashMap<>();

    /**
     * Count of END-phase server ticks. The 20-tick processing cadence, the 80-tick smog sound and
     * damage, and the acid sizzle check all take a modulo of this one shared counter.
     */
    private static int tickCounter = 0;

    /**
     * Decides smog immunity purely from the registry path of the head-slot item: any path
     * containing one of the listed substrings counts, so a path such as "iron_respirator_mk2"
     * protects. Null entities, empty head slots and items with no registry key are unprotected.
     */
    public static boolean isProtectedFromSpores(LivingEntity entity) {
        if (entity == null) return false;
        ItemStack head = entity.m_6844_(EquipmentSlot.HEAD);
        if (head.m_41619_()) return false;
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(head.m_41720_());
        if (rl == null) return false;
        // Lower-casing makes the substring test case-insensitive. Only the path is examined, not
        // the namespace, so matching items from any mod qualify.
        String path = rl.m_135815_().toLowerCase();
        return path.contains("gas_mask") || path.contains("respirator") || path.contains("hazmat") || path.contains("filter") || path.contains("mask");
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work runs once per tick, on the END phase. The counter advances before the server null
        // check, so the 20-tick cadence keeps counting even when that check returns early.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        if (event.getServer() == null) return;

        for (ServerLevel serverLevel : event.getServer().m_129785_()) {
            // Only the level whose dimension key equals this one Level constant is processed. The
            // pillar, acid and player passes never run in any other dimension.
            if (serverLevel.m_46472_() != Level.f_46428_) continue;

            // The severed-pillar and acid passes run once every 20 counter ticks, so every
            // countdown or melt step below is sized in units of 20 ticks.
            if (tickCounter % 20 == 0) {
                processSeveredPillars(serverLevel);
                processAcidBreachers(serverLevel);
            }

            if (tickCounter % 20 == 0) {
                // Players failing any of the three status checks are skipped, so their collapse
                // timers are neither advanced nor cleared by this pass.
                for (ServerPlayer player : serverLevel.m_6907_()) {
                    if (player.m_7500_() || player.m_5833_() || !player.m_6084_()) continue;
                    processPlayerPosition(serverLevel, player);
                }
            }
        }
    }

    /**
     * Classifies a block as built by elimination: null, air, anything in the spore namespace, and
     * anything matching the listed tags or blocks is rejected. Every other block, including blocks
     * from other mods, counts as artificial. The result drives the player's footing, the grace
     * window and the choice of collapse candidates.
     */
    public static boolean isArtificialBuildingBlock(BlockState state) {
        if (state == null || state.m_60795_()) return false;
        
        // 1. Exclude all blocks from the spore namespace
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        // A null registry key skips this exclusion and falls through to the tag and block checks.
        if (blockId != null && blockId.m_135827_().equals("spore")) {
            return false;
        }

        // 2. Exclude all natural/non-artificial blocks (using built-in Minecraft tags and direct block checks)
        
        // Natural Terrain & Decoration Tags
        if (state.m_204336_(BlockTags.f_13035_) ||
            state.m_204336_(BlockTags.f_13106_) ||
            state.m_204336_(BlockTags.f_144274_) ||
            state.m_204336_(BlockTags.f_13029_) ||
            state.m_204336_(BlockTags.f_13061_) ||
            state.m_204336_(BlockTags.f_13062_) ||
            state.m_204336_(BlockTags.f_13078_) ||
            state.m_204336_(BlockTags.f_13041_) ||
            state.m_204336_(BlockTags.f_13073_) ||
            state.m_204336_(BlockTags.f_198156_) ||
            state.m_204336_(BlockTags.f_13077_) ||
            state.m_204336_(BlockTags.f_13047_) ||
            state.m_204336_(BlockTags.f_144279_) ||
            state.m_204336_(BlockTags.f_278394_)) {
            return false;
        }

        // Natural blocks specifically
        if (state.m_60713_(Blocks.f_49994_) ||
            state.m_60713_(Blocks.f_276445_) ||
            state.m_60713_(Blocks.f_271439_) ||
            state.m_60713_(Blocks.f_152481_) ||
            state.m_60713_(Blocks.f_50093_) ||
            state.m_60713_(Blocks.f_220864_) ||
            state.m_60713_(Blocks.f_220843_) ||
            state.m_60713_(Blocks.f_220834_) ||
            state.m_60713_(Blocks.f_220833_) ||
            state.m_60713_(Blocks.f_50129_) ||
            state.m_60713_(Blocks.f_152497_) ||
            state.m_60713_(Blocks.f_152496_) ||
            state.m_60713_(Blocks.f_152537_) ||
            state.m_60713_(Blocks.f_152588_) ||
            state.m_60713_(Blocks.f_152544_) ||
            state.m_60713_(Blocks.f_152543_) ||
            state.m_60713_(Blocks.f_152490_) ||
            state.m_60713_(Blocks.f_152491_) ||
            state.m_60713_(Blocks.f_50377_) ||
            state.m_60713_(Blocks.f_50386_) ||
            state.m_60713_(Blocks.f_50752_) ||
            state.m_60713_(Blocks.f_152499_) ||
            state.m_60713_(Blocks.f_49990_) ||
            state.m_60713_(Blocks.f_49991_) ||
            state.m_60713_(Blocks.f_50182_) ||
            state.m_60713_(Blocks.f_50180_) ||
            state.m_60713_(Blocks.f_50181_)) {
            return false;
        }

        // 3. Any block that is NOT natural terrain/decoration and NOT from the spore namespace counts as a human-made structural block
        return true;
    }

    /**
     * The probe box is the player's box widened by 0.08 on x and z and lowered by 0.2; only its
     * bottom layer is probed. This lets a player standing on an edge still register the block
     * beneath. An artificial block wins at once. Otherwise the last solid block visited is used,
     * then the player's own position, and finally the block below.
     */
    public static BlockPos getSupportingBlockUnderPlayer(ServerLevel level, ServerPlayer player) {
        AABB playerBox = player.m_20191_().m_82377_(0.08, 0, 0.08).m_82386_(0, -0.2, 0);
        // Both corners use the box's minimum y. For example, a player box from x 10.7 to 11.3
        // widens to 10.62 to 11.38, so floor yields columns 10 and 11 and both are probed.
        BlockPos feetMin = new BlockPos(
            (int) Math.floor(playerBox.f_82288_),
            (int) Math.floor(playerBox.f_82289_),
            (int) Math.floor(playerBox.f_82290_)
        );
        BlockPos feetMax = new BlockPos(
            (int) Math.floor(playerBox.f_82291_),
            (int) Math.floor(playerBox.f_82289_),
            (int) Math.floor(playerBox.f_82293_)
        );

        BlockPos lowestSolid = null;
        for (BlockPos pos : BlockPos.m_121940_(feetMin, feetMax)) {
            BlockState state = level.m_8055_(pos);
            // A position qualifies only when it is not air, is solid, and passes the fluid-state
            // check. Positions failing any of these never become a candidate.
            if (!(state.m_60795_() || !state.m_280296_() || !state.m_60819_().m_76178_())) {
                if (isArtificialBuildingBlock(state)) {
                    return pos.m_7949_();
                }
                lowestSolid = pos.m_7949_();
            }
        }

        // This artificial check on the player's own position runs before the lowestSolid fallback.
        // An artificial block there therefore beats a natural solid block found in the probe
        // layer.
        BlockPos pos = player.m_20183_();
        BlockState state = level.m_8055_(pos);
        if (isArtificialBuildingBlock(state)) {
            return pos;
        }

        if (lowestSolid != null) {
            return lowestSolid;
        }

        // These are the last resorts when the probe layer found nothing solid. First comes the
        // position from the player's m_20097_ call, if it is solid and not air; otherwise the
        // block directly below the player's position is used.
        BlockPos originalOnPos = player.m_20097_();
        BlockState originalOnState = level.m_8055_(originalOnPos);
        if (!originalOnState.m_60795_() && originalOnState.m_280296_()) {
            return originalOnPos;
        }

        return player.m_20183_().m_7495_();
    }

    /**
     * Runs every 20 ticks for each eligible player and decides, in order, the footing, whether the
     * build is grounded, smog exposure, and the collapse countdown with its raids. Only the
     * UUID-keyed maps carry state between calls; every local flag is recomputed each time.
     */
    private static void processPlayerPosition(ServerLevel level, ServerPlayer player) {
        BlockPos pos = player.m_20183_();
        int y = pos.m_123342_();
        long currentTick = level.m_46467_();

        boolean isFlying = player.m_21255_() || player.m_150110_().f_35935_;
        // Any of the flight checks, the check before the riding test, or riding makes the player
        // exempt: the countdown entry is cleared and the collapse block below is skipped. Smog can
        // still apply, since it does not read this flag.
        boolean isInLiquidOrMount = isFlying || player.m_20069_() || player.m_20159_();

        // Clearing here is silent. The pillar_repaired message in the else branch below is reached
        // only above y 75 and outside these states, so dropping below 75 or mounting shows no
        // message.
        if (isInLiquidOrMount || y < 75) {
            COLLAPSE_START_TIME.remove(player.m_20148_());
        }

        // Block supporting the player's feet
        BlockPos groundPos = getSupportingBlockUnderPlayer(level, player);
        BlockState groundState = level.m_8055_(groundPos);
        // The player's own block position is tested as well as groundPos, so either one being
        // artificial is enough.
        boolean onArtificialFloor = isArtificialBuildingBlock(groundState) || isArtificialBuildingBlock(level.m_8055_(pos));

        if (onArtificialFloor) {
            LAST_ARTIFICIAL_STAND_TIME.put(player.m_20148_(), currentTick);
        }

        // Grace window example: a last artificial stand at tick 1000 keeps
        // recentlyStoodOnArtificial true at 1060 and false from 1061. With no entry, the default 0
        // makes it true only while game time is 60 or less.
        long lastArtificialTime = LAST_ARTIFICIAL_STAND_TIME.getOrDefault(player.m_20148_(), 0L);
        boolean recentlyStoodOnArtificial = (currentTick - lastArtificialTime) <= 60L;

        // These flags keep their defaults unless the player is on, or was recently on, an
        // artificial floor. The collapse block below runs only in that same case.
        boolean isGrounded = false;
        boolean isSolidBase = false;
        boolean isFoundation = true;
        boolean hasAirGap = false;
        boolean isHighSkybase = false;

        if (onArtificialFloor || recentlyStoodOnArtificial) {
            // Check whether the structure reaches natural terrain
            boolean isNaturalGrounded = isGroundedOnNaturalTerrain(level, groundPos);
            if (!isNaturalGrounded) {
                isNaturalGrounded = isStructureGroundedOnTerrain(level, groundPos);
            }

            if (isNaturalGrounded) {
                isGrounded = true;
                isSolidBase = true;
                isFoundation = true;
            } else {
                isGrounded = false;
                // Without terrain contact, a foundation pillar within radius 8 keeps isSolidBase
                // and isFoundation true. That blocks both the unstable and the forced collapse
                // conditions.
                isSolidBase = hasSupportingFoundationNearby(level, groundPos, 8);
                isFoundation = isSolidBase;

                // Skybase Air-Gap Verification & High-Altitude Logic
                boolean isHighAltitude = y >= Config.SKYBASE_ALTITUDE_THRESHOLD.get();
                if (isHighAltitude) {
                    // The scan reaches at least 5 past the configured gap so a gap at the
                    // threshold can be measured. For example, threshold 20 gives max(25, 40) = 40
                    // blocks; threshold 50 gives 55.
                    int maxScan = Math.max(Config.SKYBASE_AIR_GAP_THRESHOLD.get() + 5, 40);
                    int gapSize = getAirGapBeneath(level, groundPos, maxScan);
                    hasAirGap = gapSize >= Config.SKYBASE_AIR_GAP_THRESHOLD.get();
                    isHighSkybase = hasAirGap && !isGrounded;
                }
            }
        }

        boolean inStratosphere = y >= Config.STRATOSPHERE_SMOG_ALTITUDE.get();
        boolean inHighSkybaseGap = isHighSkybase && (!Config.REQUIRE_AIR_GAP_FOR_SMOG.get() || hasAirGap);

        // Proximity to a mature mound
        boolean nearMatureMound = false;
        // Only live mounds count, and the loop stops at the first one of age 3 or more. The limit
        // 144.0 is 12 squared, because distances are compared squared.
        java.util.Set<LivingEntity> activeMounds = MoundTracker.getActiveMounds(level);
        for (LivingEntity mound : activeMounds) {
            if (!mound.m_6084_()) continue;
            double distSq = mound.m_20182_().m_82557_(player.m_20182_());
            if (distSq <= 144.0) { // Within 12 blocks radius
                int age = MoundDefenseManager.getMoundAge(mound);
        if (age >= 3) {
                    nearMatureMound = true;
                    break;
                }
            }
        }

        boolean enableAntiSkybase = Config.ENABLE_ANTI_SKYBASE.get();
        // Smog needs the anti-skybase switch plus one of three causes: height at or above the
        // stratosphere altitude regardless of footing, a high skybase over a gap, or a mature
        // mound within 12 blocks.
        boolean applySmog = enableAntiSkybase && (inStratosphere || inHighSkybaseGap || nearMatureMound);
        
        boolean isSuffocating = false;

        // Players protected per isProtectedFromSpores get no particles, effects or messages. The
        // effects last 60 to 80 ticks and are re-applied every 20-tick pass, so they stay on
        // continuously and lapse within about 80 ticks of leaving.
        if (applySmog && !isProtectedFromSpores(player)) {
            isSuffocating = true;

            level.m_8767_(ParticleTypes.f_175833_, player.m_20185_(), player.m_20188_(), player.m_20189_(), 12, 0.5, 0.4, 0.5, 0.02);
            level.m_8767_(ParticleTypes.f_123784_, player.m_20185_(), player.m_20188_(), player.m_20189_(), 6, 0.4, 0.3, 0.4, 0.01);

            player.m_7292_(new MobEffectInstance(ModEffects.SPORE_SUFFOCATION.get(), 60, 0, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 80, 1, false, false, true));

            // This method runs only when tickCounter is a multiple of 20, so this holds on every
            // fourth pass: sound and damage come once per 80 ticks. A configured damage of 0 or
            // less disables only the damage.
            if (tickCounter % 80 == 0) {
                level.m_5594_(null, player.m_20183_(), ModSounds.SPORE_SUFFOCATION.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                if (Config.SPORE_SMOG_DAMAGE.get() > 0) {
                    player.m_6469_(player.m_269291_().m_269483_(), Config.SPORE_SMOG_DAMAGE.get().floatValue());
                }
            }

            // Smog text is throttled to once per 300 game ticks. The mound message takes
            // precedence when both causes apply.
            long lastSmog = LAST_SMOG_WARN_TIME.getOrDefault(player.m_20148_(), 0L);
            if (currentTick - lastSmog > 300L) {
                if (nearMatureMound) {
                    player.m_5661_(Component.m_237115_("message.sporewithin.mound_lair_spores"), true);
                } else {
                    player.m_5661_(Component.m_237115_("message.sporewithin.toxic_spore_smog"), true);
                }
                LAST_SMOG_WARN_TIME.put(player.m_20148_(), currentTick);
            }
        }

        // Structural collapse countdown, held off wherever the check above cancels it
        if (!isInLiquidOrMount && y >= 75 && (onArtificialFloor || recentlyStoodOnArtificial)) {
            // During an active raid, any build without a foundation is forced into the countdown,
            // even when it is not a high skybase.
            boolean hasActiveRaid = HiveRaidManager.hasActiveRaidForPlayer(player.m_20148_());
            boolean isPureSkybase = isHighSkybase && !isGrounded;
            
            // isUnstable needs a high skybase with no foundation; isForceCollapse needs an active
            // raid and no foundation. With structural integrity disabled in config both are false,
            // and the air and ocean raids inside this branch then never start either.
            boolean isUnstable = Config.ENABLE_STRUCTURAL_INTEGRITY.get() && isPureSkybase && !isSolidBase;
            boolean isForceCollapse = Config.ENABLE_STRUCTURAL_INTEGRITY.get() && hasActiveRaid && !isFoundation;

            if (isUnstable || isForceCollapse) {
                // Raids take priority in the label choice: the fragile-foundation wording is used
                // only for an unstable base with no active raid.
                boolean isSkybaseWarning = isUnstable && !hasActiveRaid;
                // computeIfAbsent runs the lambda only when no countdown exists. The louder start
                // sound therefore plays once per countdown, and later passes reuse the stored
                // tick.
                long baseCollapseStartTick = COLLAPSE_START_TIME.computeIfAbsent(player.m_20148_(), k -> {
                    level.m_5594_(null, player.m_20183_(), ModSounds.STRUCTURE_STRESS.get(), SoundSource.BLOCKS, 2.0F, 0.8F);
                    return currentTick;
                });

                // Clamp a start time that lies in the future
                if (baseCollapseStartTick > currentTick) {
                    baseCollapseStartTick = currentTick;
                    COLLAPSE_START_TIME.put(player.m_20148_(), currentTick);
                }
                // Example of the countdown maths. If the start tick is 1000 and the current tick
                // is 1900, elapsed is 900 and remaining is 300. That gives secondsLeft = ceil(300
                // / 20) = 15 and progress = 900 / 1200 = 0.75.
                long elapsedTicks = Math.max(0, currentTick - baseCollapseStartTick);
                long remainingTicks = Math.max(0, COLLAPSE_COUNTDOWN_TICKS - elapsedTicks);
                int secondsLeft = (int) Math.ceil(remainingTicks / 20.0);
                float collapseProgress = Math.max(0.0F, Math.min(1.0F, (float)elapsedTicks / COLLAPSE_COUNTDOWN_TICKS));

                // The bar is sent on every pass, so the action bar refreshes every 20 ticks.
                player.m_5661_(formatHotbarProgressBar(secondsLeft, collapseProgress, isSkybaseWarning), true);

                // On the pass that starts the countdown, elapsedTicks is 0, so the stress sound
                // and particles fire immediately.
                if (elapsedTicks % 60 == 0) {
                    level.m_5594_(null, groundPos, ModSounds.STRUCTURE_STRESS.get(), SoundSource.BLOCKS, 1.6F, 0.9F);
                    level.m_8767_(ParticleTypes.f_123777_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 8, 0.5, 0.2, 0.5, 0.04);
                }

                if (secondsLeft <= 10 && elapsedTicks % 20 == 0) {
                    player.m_6330_(SoundEvents.f_12216_.m_203334_(), SoundSource.PLAYERS, 1.4F, 1.5F);
                }

                // The start tick is not removed after a collapse. Every later pass that still
                // meets the conditions calls triggerStructuralCollapse again and can break up to
                // three more blocks; the countdown resets only through the clearing paths.
                if (remainingTicks <= 0) {
                    triggerStructuralCollapse(level, groundPos, player, isSuffocating);
                }

                // Anti-skybase air raid on floating skybases
                if (enableAntiSkybase && isHighSkybase) {
                    long lastRaid = LAST_AIR_RAID_TIME.getOrDefault(player.m_20148_(), 0L);
                    long raidCooldownTicks = Config.BUSSER_AIR_RAID_COOLDOWN_MINUTES.get() * 60L * 20L;
                    raidCooldownTicks = BalancePresetManager.getScaledAirRaidCooldownTicks(level, player.m_20183_(), raidCooldownTicks);
                    
                    if (currentTick - lastRaid > raidCooldownTicks) { 
                        spawnAdvancedAirRaid(level, player);
                        LAST_AIR_RAID_TIME.put(player.m_20148_(), currentTick);
                    }
                }

                // OCEAN RAID CHECK
                boolean isOceanBiome = level.m_204166_(pos).m_203656_(BiomeTags.f_207603_);
                if (isOceanBiome && !isFoundation) {
                    long lastOceanRaid = LAST_OCEAN_RAID_TIME.getOrDefault(player.m_20148_(), 0L);
                    long raidCooldownTicks = Config.OCEAN_RAID_COOLDOWN_MINUTES.get() * 60L * 20L;
                    if (currentTick - lastOceanRaid > raidCooldownTicks) {
                        spawnOceanRaid(level, player);
                        LAST_OCEAN_RAID_TIME.put(player.m_20148_(), currentTick);
                    }
                }
            } else {
                if (COLLAPSE_START_TIME.containsKey(player.m_20148_())) {
                    COLLAPSE_START_TIME.remove(player.m_20148_());
                    player.m_5661_(Component.m_237115_("message.sporewithin.pillar_repaired"), true);
                    player.m_6330_(SoundEvents.f_11671_, SoundSource.BLOCKS, 1.0F, 1.2F);
                }
            }
        }
    }

    /**
     * Treats pos as enclosed when a solid non-air block lies 2 to 8 above it and each of four
     * horizontal directions meets one within 12 blocks. All wall scans stay at pos's own y and run
     * independently, so the walls need not connect.
     */
    private static boolean isEnclosedRoom(ServerLevel level, BlockPos pos) {
        BlockPos ceilingPos = pos;
        boolean hasRoof = false;
        // dy starts at 2, so the block directly above pos is never taken as the roof.
        for (int dy = 2; dy <= 8; dy++) {
            BlockState s = level.m_8055_(ceilingPos.m_6630_(dy));
            if (s.m_280296_() && !s.m_60795_()) {
                hasRoof = true;
                break;
            }
        }
        if (!hasRoof) return false;

        boolean hasNorthWall = false;
        boolean hasSouthWall = false;
        boolean hasEastWall = false;
        boolean hasWestWall = false;

        for (int dz = 1; dz <= 12; dz++) {
            BlockState s = level.m_8055_(pos.m_122013_(dz));
            if (s.m_280296_() && !s.m_60795_()) { hasNorthWall = true; break; }
        }
        for (int dz = 1; dz <= 12; dz++) {
            BlockState s = level.m_8055_(pos.m_122020_(dz));
            if (s.m_280296_() && !s.m_60795_()) { hasSouthWall = true; break; }
        }
        for (int dx = 1; dx <= 12; dx++) {
            BlockState s = level.m_8055_(pos.m_122030_(dx));
            if (s.m_280296_() && !s.m_60795_()) { hasEastWall = true; break; }
        }
        for (int dx = 1; dx <= 12; dx++) {
            BlockState s = level.m_8055_(pos.m_122025_(dx));
            if (s.m_280296_() && !s.m_60795_()) { hasWestWall = true; break; }
        }

        return hasNorthWall && hasSouthWall && hasEastWall && hasWestWall;
    }

    /**
     * Checks the supporting block's column and its four direct neighbours, each down to 5 blocks
     * below. A column counts once, at its first natural-terrain hit. For example, hits in the
     * centre and east columns give 2 contacts and return true; one hit alone returns false. A null
     * input returns false.
     */
    public static boolean isGroundedOnNaturalTerrain(ServerLevel level, BlockPos supportingBlock) {
        if (supportingBlock == null) return false;
        int naturalContacts = 0;
        int[][] checkPositions = { {0,0}, {1,0}, {-1,0}, {0,1}, {0,-1} };
        for (int[] cp : checkPositions) {
            BlockPos checkPos = supportingBlock.m_7918_(cp[0], 0, cp[1]);
            // dy 0 includes the supporting block itself, so a natural block underfoot already
            // counts for its column.
            for (int dy = 0; dy <= 5; dy++) {
                BlockState s = level.m_8055_(checkPos.m_6625_(dy));
                if (isNaturalTerrainBlock(s)) {
                    naturalContacts++;
                    break;
                }
            }
        }
        return naturalContacts >= 2;
    }

    /**
     * Measures the shortest drop to a solid block among five columns: the supporting column and
     * four spaced 2 blocks away, each starting one block below. The minimum is returned, so one
     * column with ground close below makes the whole gap small. For example, a centre column
     * meeting a solid block at dy 4 counts 3, so the result is at most 3.
     */
    public static int getAirGapBeneath(ServerLevel level, BlockPos supportingBlock, int maxCheck) {
        if (supportingBlock == null || level == null) return 0;
        int minWorldY = level.m_141937_();
        int minFoundDistance = Integer.MAX_VALUE;
        int[][] checkPositions = { {0,0}, {2,0}, {-2,0}, {0,2}, {0,-2} };
        for (int[] cp : checkPositions) {
            BlockPos startPos = supportingBlock.m_7918_(cp[0], 0, cp[1]);
            int currentDistance = 0;
            for (int dy = 1; dy <= maxCheck; dy++) {
                BlockPos checkPos = startPos.m_6625_(dy);
                // Reaching below the world floor counts as the full maxCheck, so a build over the
                // bottom of the world reads as a maximal gap.
                if (checkPos.m_123342_() < minWorldY) {
                    currentDistance = maxCheck;
                    break;
                }
                BlockState s = level.m_8055_(checkPos);
                // Positions failing any of the three checks, including the fluid-state check, add
                // to the gap. Only a solid, non-air position that passes all three ends the
                // column.
                if (!s.m_60795_() && s.m_280296_() && s.m_60819_().m_76178_()) {
                    break;
                } else {
                    currentDistance++;
                }
            }
            if (currentDistance < minFoundDistance) {
                minFoundDistance = currentDistance;
            }
        }
        return minFoundDistance == Integer.MAX_VALUE ? 0 : minFoundDistance;
    }

    /**
     * Looks for at least two of nine columns (the centre, four at distance 3 and four diagonals at
     * 4,4) that run unbroken from the supporting level down to natural terrain. A column stops at
     * its first position failing the air, solid or fluid checks. Example: artificial at dy 0 to 2
     * with natural at dy 3 is grounded.
     */
    private static boolean isStructureGroundedOnTerrain(ServerLevel level, BlockPos supportingBlock) {
        int minScanY = Math.max(level.m_141937_(), supportingBlock.m_123342_() - 35);
        int groundedPillars = 0;
        int[][] offsets = {
            {0,0}, {3,0}, {-3,0}, {0,3}, {0,-3},
            {4,4}, {-4,4}, {4,-4}, {-4,-4}
        };
        
        for (int[] offset : offsets) {
            BlockPos col = supportingBlock.m_7918_(offset[0], 0, offset[1]);
            int solidCount = 0;
            boolean pillarGrounded = false;
            boolean hasBreach = false;
            for (int dy = 0; dy <= 30; dy++) {
                BlockPos p = col.m_6625_(dy);
                BlockState s = level.m_8055_(p);
                if (s.m_60795_() || !s.m_280296_() || !s.m_60819_().m_76178_()) {
                    hasBreach = true;
                    break;
                }
                solidCount++;
                // A natural block counts only as the second or a later solid position, so a
                // natural block at dy 0 alone never grounds a column.
                if (solidCount >= 2) {
                    if (isNaturalTerrainBlock(s)) {
                        pillarGrounded = true;
                        break;
                    }
                }
            }
            if (pillarGrounded) groundedPillars++;
        }
        return groundedPillars >= 2;
    }

    /**
     * Four tags and five blocks make up this list, which is shorter than the exclusions in
     * isArtificialBuildingBlock. The grounding and pillar scans accept only these as terrain.
     */
    private static boolean isNaturalTerrainBlock(BlockState s) {
        return s.m_204336_(BlockTags.f_144274_) ||
               s.m_204336_(BlockTags.f_13061_) ||
               s.m_204336_(BlockTags.f_13029_) ||
               s.m_204336_(BlockTags.f_198156_) ||
               s.m_60713_(Blocks.f_49994_) ||
               s.m_60713_(Blocks.f_50129_) ||
               s.m_60713_(Blocks.f_220864_) ||
               s.m_60713_(Blocks.f_152550_) ||
               s.m_60713_(Blocks.f_50752_);
    }

    /**
     * Scans layers starting one below pos, each a square of side 2 * (minWidth / 2) + 1: minWidth
     * 3 gives 3x3, 4 gives 5x5. A layer with fewer than 4 solid positions fails at once; two
     * consecutive layers with at least 4 natural or reinforced-obsidian positions succeed.
     * Example: dy 1 to 3 artificial, then dy 4 and 5 natural, returns true at dy 5.
     */
    private static boolean isSolidPillar3x3(ServerLevel level, BlockPos pos, int minWidth) {
        int radius = minWidth / 2;
        int minWorldY = level.m_141937_();
        // Depth is capped at 60 layers or the world floor. At or below the floor checkHeight is 0
        // or negative, the loop never runs, and the result is false.
        int checkHeight = Math.min(60, pos.m_123342_() - minWorldY);
        int consecutiveNaturalLayers = 0;
        for (int dy = 1; dy <= checkHeight; dy++) {
            BlockPos layerPos = pos.m_6625_(dy);
            int solidPlaneCount = 0;
            int naturalPlaneCount = 0;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos p = layerPos.m_7918_(dx, 0, dz);
                    BlockState s = level.m_8055_(p);
                    if (!s.m_60795_() && s.m_280296_() && s.m_60819_().m_76178_()) {
                        solidPlaneCount++;
                        if (isNaturalTerrainBlock(s) || s.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get()))
                            naturalPlaneCount++;
                    }
                }
            }
            if (solidPlaneCount < 4) return false;
            if (naturalPlaneCount >= 4) {
                consecutiveNaturalLayers++;
                if (consecutiveNaturalLayers >= 2) return true;
            } else {
                consecutiveNaturalLayers = 0;
            }
        }
        return false;
    }

    /**
     * Tries the base itself first, then neighbours on rings around it. Each neighbour must itself
     * pass the air, solid and fluid checks before the pillar scan runs, and the first success
     * returns true.
     */
    public static boolean hasSupportingFoundationNearby(ServerLevel level, BlockPos base, int maxRadius) {
        if (base == null) return false;

        if (isSolidPillar3x3(level, base, Config.MIN_FOUNDATION_WIDTH.get())) {
            return true;
        }

        // Step is 1 up to radius 2, then 2, so for maxRadius 8 r takes 1, 2, 3, 5 and 7. Offsets
        // step by 2 within each ring, and beyond radius 2 only the outline is tried; radius 1 hits
        // only the four diagonal corners.
        for (int r = 1; r <= maxRadius; r += (r > 2 ? 2 : 1)) {
            for (int dx = -r; dx <= r; dx += 2) {
                for (int dz = -r; dz <= r; dz += 2) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r && r > 2) continue;
                    BlockPos neighbor = base.m_7918_(dx, 0, dz);
                    BlockState neighborState = level.m_8055_(neighbor);
                    if (!neighborState.m_60795_() && neighborState.m_280296_() && neighborState.m_60819_().m_76178_()) {
                        if (isSolidPillar3x3(level, neighbor, Config.MIN_FOUNDATION_WIDTH.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Breaks one to three exposed, unsupported artificial blocks from an 11 by 11 by 4 box around
     * the supporting block, unless the space above it passes isEnclosedRoom. Returns true when a
     * block broke and a warning was sent. It returns false when the room check stops it or no
     * candidate is found.
     */
    private static boolean triggerStructuralCollapse(ServerLevel level, BlockPos center, ServerPlayer player, boolean isSuffocatingSmog) {
        if (isEnclosedRoom(level, center.m_7494_())) {
            return false;
        }

        List<BlockPos> breakList = new ArrayList<>();
        for (int dx = -5; dx <= 5; dx++) {
            for (int dz = -5; dz <= 5; dz++) {
                for (int dy = -2; dy <= 1; dy++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()) continue;

                    // Only unsupported artificial blocks may collapse; bedrock, block entities,
                    // unbreakable blocks and reinforced obsidian are exempt
                    if (state.m_60713_(Blocks.f_50752_)) continue;
                    if (state.m_155947_()) continue;
                    var block = state.m_60734_();
                    if (block.m_155943_() <= 0.0F) continue; // Skip instantly breakable and unbreakable blocks
                    if (!isArtificialBuildingBlock(state)) continue; // Natural terrain untouched
                    if (state.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get())) continue; // Reinforced survives!

                    // Each remaining candidate gets a full foundation search, so any artificial
                    // block with a qualifying pillar within radius 8 is spared.
                    if (hasSupportingFoundationNearby(level, pos, 8)) continue;

                    // A candidate also needs air directly below and air on at least one side or
                    // above, so only blocks at the edge of an overhang fall.
                    BlockState below = level.m_8055_(pos.m_7495_());
                    if (below.m_60795_()) {
                        boolean exposedEdge = level.m_8055_(pos.m_122012_()).m_60795_() ||
                                              level.m_8055_(pos.m_122019_()).m_60795_() ||
                                              level.m_8055_(pos.m_122029_()).m_60795_() ||
                                              level.m_8055_(pos.m_122024_()).m_60795_() ||
                                              level.m_8055_(pos.m_7494_()).m_60795_();

                        if (exposedEdge) {
                            breakList.add(pos);
                        }
                    }
                }
            }
        }

        if (breakList.isEmpty()) return false;

        // nextInt(3) gives 0 to 2, so 1 to 3 blocks break, capped at the list size. remove(idx)
        // keeps a position from being picked twice.
        int collapseChunks = Math.min(breakList.size(), 1 + level.f_46441_.m_188503_(3));
        for (int i = 0; i < collapseChunks; i++) {
            int idx = level.f_46441_.m_188503_(breakList.size());
            BlockPos breakPos = breakList.remove(idx);
            
            // The flag passed here is true, unlike the acid tunnel, which passes false to melt
            // blocks without drops.
            level.m_46961_(breakPos, true);
            level.m_5594_(null, breakPos, ModSounds.STRUCTURE_STRESS.get(), SoundSource.BLOCKS, 2.0F, 0.9F);
            level.m_5594_(null, breakPos, SoundEvents.f_12442_, SoundSource.BLOCKS, 1.8F, 0.6F);
            level.m_5594_(null, breakPos, SoundEvents.f_12630_, SoundSource.BLOCKS, 1.6F, 0.7F);
            level.m_8767_(ParticleTypes.f_123777_, breakPos.m_123341_() + 0.5, breakPos.m_123342_() + 0.5, breakPos.m_123343_() + 0.5, 20, 0.4, 0.4, 0.4, 0.08);
            level.m_8767_(ParticleTypes.f_123784_, breakPos.m_123341_() + 0.5, breakPos.m_123342_() + 0.5, breakPos.m_123343_() + 0.5, 15, 0.3, 0.3, 0.3, 0.05);
        }

        if (isSuffocatingSmog) {
            player.m_5661_(Component.m_237115_("message.sporewithin.fragile_and_smog_warning"), true);
        } else {
            player.m_5661_(Component.m_237115_("message.sporewithin.fragile_structure_warning"), true);
        }

        return true;
    }

    /**
     * Default entry point for the skybase check: the world day alone decides whether this becomes
     * a Hinderburg raid.
     */
    public static void spawnAdvancedAirRaid(ServerLevel level, ServerPlayer player) {
        spawnAdvancedAirRaid(level, player, false);
    }

    /**
     * Builds a roster by world day, then spawns each unit around the player and targets them. day
     * = time / 24000, so 250000 gives day 10, which selects the seven-unit Hinderburg roster just
     * as forceHinderburg does. Days 0 to 3 get three basic infected, 4 to 6 six units, and 7 to 9
     * seven.
     */
    public static void spawnAdvancedAirRaid(ServerLevel level, ServerPlayer player, boolean forceHinderburg) {
        int day = (int) (level.m_46468_() / 24000L);
        List<EntityType<?>> raidEntities = new ArrayList<>();

        boolean isHinderburgRaid = forceHinderburg || day >= 10;
        if (isHinderburgRaid) {
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_HINDERBURG_ID)); // 1 Hinderburg
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID)); // 2 Spitters
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID));
            raidEntities.add(MoundBurrowHandler.getRandomHyperInfectedType(level)); // 1 hyper-infected
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_BUSSER_ID)); // Busser escort
            raidEntities.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level)); // 1 evolved infected
            raidEntities.add(MoundBurrowHandler.getRandomBasicInfectedType(level)); // 1 basic infected
        } else if (day <= 3) {
            raidEntities.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
            raidEntities.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
            raidEntities.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
        } else if (day <= 6) {
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_BUSSER_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID));
            raidEntities.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
            raidEntities.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
            raidEntities.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
            raidEntities.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
        } else {
            raidEntities.add(MoundBurrowHandler.getRandomHyperInfectedType(level));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_BUSSER_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID));
            raidEntities.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
            raidEntities.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
            raidEntities.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
            raidEntities.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
        }

        for (EntityType<?> type : raidEntities) {
            // Missing or rejected types are replaced by a random basic type. If that is also null
            // the slot is skipped, so a raid can spawn fewer units than listed.
            if (type == null || !MoundBurrowHandler.isSafeSporeType(type, null)) {
                type = MoundBurrowHandler.getRandomBasicInfectedType(level);
            }
            if (type == null) continue;
            // A uniform angle and distance put each unit 2 to 7 blocks from the player
            // horizontally. Flyers start 8 to 12 blocks above the player's y; all other units
            // start 1 above.
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            double dist = 2.0 + level.f_46441_.m_188500_() * 5.0; // spawn within 2-7 blocks horizontally
            double spawnX = player.m_20185_() + Math.cos(angle) * dist;
            double spawnZ = player.m_20189_() + Math.sin(angle) * dist;
            ResourceLocation rl = ForgeRegistries.ENTITY_TYPES.getKey(type);
            boolean isFlyer = rl != null && (rl.equals(SPORE_BUSSER_ID) || rl.equals(SPORE_HINDERBURG_ID));
            
            double spawnY = isFlyer ? player.m_20186_() + 8.0 + level.f_46441_.m_188500_() * 4.0 : player.m_20186_() + 1.0;

            Entity ent = type.m_20615_(level);
            // A type whose created entity is not a Mob is skipped, with no particles.
            if (ent instanceof Mob mob) {
                mob.m_21530_();
                // The flags go into persistent data; processAcidBreachers later selects mobs by
                // the acid-breacher flag set below.
                mob.getPersistentData().m_128379_("is_air_raid_unit", true);

                // Spitters act as acid breachers
                if (rl != null && rl.equals(SPORE_SPITTER_ID)) {
                    mob.getPersistentData().m_128379_("is_acid_breacher", true);
                }

                // Fall distance is zeroed and a 60-tick effect applied before the mob is
                // positioned, targeted and added to the level.
                mob.f_19789_ = 0;
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 60, 0, false, false, false));
                mob.m_7678_(spawnX, spawnY, spawnZ, level.f_46441_.m_188501_() * 360f, 0f);
                mob.m_6710_(player);
                level.m_7967_(mob);

                level.m_8767_(ParticleTypes.f_123777_,
                    spawnX, spawnY, spawnZ, 15, 0.4, 0.4, 0.4, 0.05);
                level.m_8767_(ParticleTypes.f_123784_,
                    spawnX, spawnY, spawnZ, 25, 0.5, 0.5, 0.5, 0.08);
            }
        }

        // The Hinderburg sound and message follow isHinderburgRaid, not whether the Hinderburg
        // unit actually spawned.
        if (isHinderburgRaid) {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 2.0F, 0.5F);
            player.m_5661_(Component.m_237115_("message.sporewithin.hinderburg_air_raid"), true);
        } else {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12232_, SoundSource.HOSTILE, 1.8F, 0.6F);
            player.m_5661_(Component.m_237115_("message.sporewithin.air_raid_incoming"), true);
        }
    }

    /**
     * During any active hive raid, each eligible player's acid breachers within a box grown by 24
     * ray-trace to that player's eyes. The first colliding block in the way gathers melt progress
     * until a tunnel is melted through it. A breacher near several players is processed once per
     * player per pass.
     */
    private static void processAcidBreachers(ServerLevel level) {
        if (HiveRaidManager.ACTIVE_RAIDS.isEmpty()) return;

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_7500_() || player.m_5833_() || !player.m_6084_()) continue;

            List<Mob> breachers = level.m_6443_(Mob.class, player.m_20191_().m_82400_(24.0),
                mob -> mob.m_6084_() && mob.getPersistentData().m_128471_("is_acid_breacher"));

            for (Mob spitter : breachers) {
                // Keep breachers glowing
                spitter.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 30, 0, false, false, false));

                // Ray-trace from the spitter's eyes to the player's eyes
                Vec3 startVec = spitter.m_146892_();
                Vec3 endVec = player.m_146892_();
                // The trace uses collider shapes only and ignores fluids. A clear line of sight
                // yields no block hit, and nothing happens for that breacher this pass.
                BlockHitResult hit = level.m_45547_(new ClipContext(
                    startVec, endVec, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, spitter));

                if (hit.m_6662_() == HitResult.Type.BLOCK) {
                    BlockPos targetBlock = hit.m_82425_();
                    BlockState targetState = level.m_8055_(targetBlock);
                    // Targets must be non-air, have non-negative destroy time and not be the
                    // excluded block, so unbreakable blocks never gain progress.
                    if (!targetState.m_60795_() && targetState.m_60734_().m_155943_() >= 0.0F && !targetState.m_60713_(Blocks.f_50752_)) {
                        // Acid particles on the surface being melted
                        level.m_8767_(ParticleTypes.f_123786_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 8, 0.3, 0.3, 0.3, 0.05);
                        level.m_8767_(ParticleTypes.f_123763_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 12, 0.2, 0.2, 0.2, 0.08);

                        // Play sizzling sound
                        if (tickCounter % 20 == 0) {
                            level.m_5594_(null, targetBlock, ModSounds.ACID_SIZZLE.get(), SoundSource.HOSTILE, 1.6F, 1.0F);
                            
                            // Warn player of the acid melting
                            long lastWarn = LAST_ACID_WARN_TIME.getOrDefault(player.m_20148_(), 0L);
                            // Melt warnings are throttled to once per 100 ticks per player. The
                            // timestamp is shared with the 80-tick reflect warning, so either
                            // message delays the other.
                            if (level.m_46467_() - lastWarn > 100) {
                                player.m_5661_(Component.m_237115_("message.sporewithin.acid_breach_warning"), true);
                                LAST_ACID_WARN_TIME.put(player.m_20148_(), level.m_46467_());
                            }
                        }

                        // Reinforced obsidian reflects the acid
                        if (targetState.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get())) {
                            level.m_8767_(ParticleTypes.f_123797_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 12, 0.2, 0.2, 0.2, 0.1);
                            level.m_5594_(null, targetBlock, SoundEvents.f_11669_, SoundSource.BLOCKS, 0.8F, 1.6F);
                            
                            // Show shielded warning
                            long lastWarn = LAST_ACID_WARN_TIME.getOrDefault(player.m_20148_(), 0L);
                            if (level.m_46467_() - lastWarn > 80) {
                                player.m_5661_(Component.m_237115_("message.sporewithin.acid_reflected"), true);
                                LAST_ACID_WARN_TIME.put(player.m_20148_(), level.m_46467_());
                            }
                            ACID_MELT_PROGRESS.remove(targetBlock);
                            continue;
                        }

                        // Each pass adds 20 ticks of progress: normal blocks melt at 40, obsidian at 300
                        int progress = ACID_MELT_PROGRESS.getOrDefault(targetBlock, 0) + 20;
                        int threshold = 40; // Normal blocks
                        if (targetState.m_60713_(Blocks.f_50080_) || targetState.m_60713_(Blocks.f_50723_)) {
                            threshold = 300; // Obsidian melts in 15 seconds!
                        }

                        if (progress >= threshold) {
                            // Breach succeeded: melt a 3x3 tunnel two blocks deep
                            Direction face = hit.m_82434_();
                            for (int depth = 0; depth < 2; depth++) {
                                BlockPos tunnelPos = targetBlock.m_5484_(face.m_122424_(), depth);
                                for (int dy = -1; dy <= 1; dy++) {
                                    for (int dx = -1; dx <= 1; dx++) {
                                        BlockPos eroded;
                                        if (face.m_122434_() == Direction.Axis.Y) {
                                            eroded = tunnelPos.m_7918_(dx, 0, dy);
                                        } else if (face.m_122434_() == Direction.Axis.Z) {
                                            eroded = tunnelPos.m_7918_(dx, dy, 0);
                                        } else {
                                            eroded = tunnelPos.m_7918_(0, dy, dx);
                                        }
                                        
                                        BlockState erodedState = level.m_8055_(eroded);
                                        // Air, unbreakable blocks, bedrock, reinforced obsidian and,
                                        // unless it is the melted block itself, obsidian are left in
                                        // place, which leaves holes in the 3x3 plane.
                                        if (!erodedState.m_60795_() && erodedState.m_60734_().m_155943_() >= 0.0F && !erodedState.m_60713_(Blocks.f_50752_) && !erodedState.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get())
                                                && (eroded.equals(targetBlock) || !(erodedState.m_60713_(Blocks.f_50080_) || erodedState.m_60713_(Blocks.f_50723_)))) {
                                            // Containers are plundered instead of destroyed
                                            if (level.m_7702_(eroded) instanceof Container) {
                                                HiveRaidManager.tryPlunderContainer(level, null, eroded);
                                            } else {
                                                // Melt the block without drops
                                                level.m_46961_(eroded, false);
                                            }
                                            // Each eroded position's own progress is dropped, so a
                                            // later hit there starts from zero.
                                            ACID_MELT_PROGRESS.remove(eroded);
                                        }
                                    }
                                }
                            }
                            level.m_5594_(null, targetBlock, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.6F, 0.8F);
                            level.m_8767_(ParticleTypes.f_123813_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 4, 0.4, 0.4, 0.4, 0.0);
                            player.m_5661_(Component.m_237115_("message.sporewithin.acid_breach_success"), true);
                            ACID_MELT_PROGRESS.remove(targetBlock);
                        } else {
                            // Progress is kept only for the exact block hit. If the ray later hits
                            // a different block, the old entry stays until that block is melted,
                            // reflects the acid or is eroded.
                            ACID_MELT_PROGRESS.put(targetBlock, progress);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ocean counterpart of the air raid: a day-based roster spawns 16 to 28 blocks away. Days 0 to
     * 3 send three or four infected drowned, 4 to 6 six units, 7 to 9 seven. From day 10 there are
     * five units, plus, in a biome with the tag tested for isDeep, one of two large types chosen
     * by coin flip.
     */
    private static void spawnOceanRaid(ServerLevel level, ServerPlayer player) {
        int day = (int) (level.m_46468_() / 24000L);
        List<EntityType<?>> raidEntities = new ArrayList<>();

        if (day <= 3) {
            int quantity = 3 + level.f_46441_.m_188503_(2); // spawn 3-4 drowned
            for (int i = 0; i < quantity; i++) {
                raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_INF_DROWNED_ID));
            }
        } else if (day <= 6) {
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_BUSSER_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_THORN_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_THORN_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_INF_DROWNED_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_INF_DROWNED_ID));
        } else if (day <= 9) {
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_BROT_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_BUSSER_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_THORN_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_THORN_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_INF_DROWNED_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_INF_DROWNED_ID));
        } else {
            boolean isDeep = level.m_204166_(player.m_20183_()).m_203656_(BiomeTags.f_207602_);
            if (isDeep) {
                if (level.f_46441_.m_188499_()) {
                    raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_GRAKENSENKER_ID)); // 1 Grakensenker
                } else {
                    raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_HINDERBURG_ID)); // 1 Hinderburg
                }
            }
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_BROT_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_BUSSER_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_THORN_ID));
            raidEntities.add(MoundBurrowHandler.getSporeEntityType(SPORE_INF_DROWNED_ID));
        }

        for (EntityType<?> type : raidEntities) {
            if (type == null || !MoundBurrowHandler.isSafeSporeType(type, null)) {
                // The fallback here is the infected drowned type, not a random basic type as in
                // the air raid.
                type = MoundBurrowHandler.getSporeEntityType(SPORE_INF_DROWNED_ID);
            }
            if (type == null) continue;

            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            double dist = 16.0 + level.f_46441_.m_188500_() * 12.0;
            double spawnX = player.m_20185_() + Math.cos(angle) * dist;
            double spawnZ = player.m_20189_() + Math.sin(angle) * dist;
            
            // This is the heightmap height of the spawn column. Ground units spawn at that y, and
            // the splash particles appear just above it even for flyers.
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.m_14107_(spawnX), Mth.m_14107_(spawnZ));
            
            Entity ent = type.m_20615_(level);
            if (ent instanceof Mob mob) {
                mob.m_21530_();
                
                // Mark as ocean raid unit
                mob.getPersistentData().m_128379_("is_ocean_raid_unit", true);

                ResourceLocation rl = ForgeRegistries.ENTITY_TYPES.getKey(type);
                if (rl != null && rl.equals(SPORE_SPITTER_ID)) {
                    mob.getPersistentData().m_128379_("is_acid_breacher", true);
                }

                boolean isFlyer = rl != null && (rl.equals(SPORE_BUSSER_ID) || rl.equals(SPORE_HINDERBURG_ID));
                // Flyers spawn 6 to 10 blocks above the player's y; every other unit spawns at
                // surfaceY.
                double spawnY = isFlyer ? player.m_20186_() + 6.0 + level.f_46441_.m_188500_() * 4.0 : surfaceY;

                mob.m_7678_(spawnX, spawnY, spawnZ, level.f_46441_.m_188501_() * 360f, 0f);
                mob.m_6710_(player);
                level.m_7967_(mob);

                level.m_8767_(ParticleTypes.f_123769_,
                    spawnX, surfaceY + 0.5, spawnZ, 30, 0.4, 0.4, 0.4, 0.1);
            }
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11816_, SoundSource.HOSTILE, 1.8F, 0.6F);
        player.m_5661_(Component.m_237115_("message.sporewithin.ocean_raid_incoming"), true);
    }

    /**
     * Queues a severed pillar base with the current game time as its start; a null base is
     * ignored. Scheduling the same base again overwrites the start and restarts its countdown.
     * Players within 64 blocks (4096 is 64 squared) get a start message and an alarm sound.
     */
    public static void schedulePillarCollapse(ServerLevel level, BlockPos severedBase) {
        if (severedBase == null) return;
        PENDING_SEVERED_PILLARS.put(severedBase, level.m_46467_());
        
        // Play loud noise warning from the severed base
        level.m_5594_(null, severedBase, ModSounds.STRUCTURE_STRESS.get(), SoundSource.BLOCKS, 2.5F, 0.8F);
        
        // Notify nearby players up to radius 64
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_20275_(severedBase.m_123341_() + 0.5, severedBase.m_123342_() + 0.5, severedBase.m_123343_() + 0.5) <= 4096.0) {
                p.m_5661_(Component.m_237115_("message.sporewithin.pillar_countdown_start"), false);
                p.m_6330_(SoundEvents.f_12563_, SoundSource.HOSTILE, 0.8F, 1.4F);
            }
        }
    }

    /**
     * Shared length of both countdowns: the per-player collapse timer and each severed pillar.
     */
    public static final int COLLAPSE_COUNTDOWN_TICKS = 1200; // 60 seconds (1 Minute!)
    /**
     * Maps each queued base position to the tick it was scheduled. schedulePillarCollapse writes
     * it and processSeveredPillars drains it.
     */
    public static final Map<BlockPos, Long> PENDING_SEVERED_PILLARS = new ConcurrentHashMap<>();
    /**
     * Per-player countdown start tick; an entry's presence means a countdown is running.
     */
    private static final Map<UUID, Long> COLLAPSE_START_TIME = new ConcurrentHashMap<>();
    /**
     * Per-player tick of the last pass spent on an artificial floor, read for the 60-tick grace
     * window.
     */
    private static final Map<UUID, Long> LAST_ARTIFICIAL_STAND_TIME = new ConcurrentHashMap<>();

    public static Component formatHotbarProgressBar(int secondsLeft, float progress) {
        return formatHotbarProgressBar(secondsLeft, progress, false);
    }

    /**
     * Builds an 18-cell bar whose filled part shows the remaining integrity, plus a percentage.
     * Example: 15 seconds and progress 0.75 give round(0.25 * 18) = round(4.5) = 5 filled and 13
     * empty cells, 25 percent, and the base_collapse key. At 10 seconds or fewer, the critical key
     * gets only the seconds and the bar, with no percentage.
     */
    public static Component formatHotbarProgressBar(int secondsLeft, float progress, boolean isSkybaseWarning) {
        // Clamping first keeps the filled cells within 0 to 18 and the percentage within 0 to 100
        // for any input.
        progress = Math.max(0.0F, Math.min(1.0F, progress));

        int totalBars = 18;
        int filledBars = Math.max(0, Math.min(totalBars, Math.round((1.0F - progress) * totalBars)));
        int emptyBars = totalBars - filledBars;

        // Formatting-code prefixes chosen with the same 30- and 10-second thresholds as the
        // translation keys below; the empty cells always use the prefix appended after the filled
        // ones.
        String color;
        if (secondsLeft > 30) {
            color = "§a";
        } else if (secondsLeft > 10) {
            color = "§6";
        } else {
            color = "§4";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(color);
        for (int i = 0; i < filledBars; i++) {
            sb.append("■");
        }
        sb.append("§7");
        for (int i = 0; i < emptyBars; i++) {
            sb.append("░");
        }

        String barString = sb.toString();
        int healthPercent = Math.max(0, Math.min(100, Math.round((1.0F - progress) * 100.0F)));

        if (secondsLeft > 30) {
            String label = isSkybaseWarning ? "actionbar.sporewithin.fragile_foundation" : "actionbar.sporewithin.structural_stress";
            return Component.m_237110_(label,
                secondsLeft, barString, healthPercent + "%");
        } else if (secondsLeft > 10) {
            return Component.m_237110_("actionbar.sporewithin.base_collapse",
                secondsLeft, barString, healthPercent + "%");
        } else {
            return Component.m_237110_("actionbar.sporewithin.critical_collapse",
                secondsLeft, barString);
        }
    }

    /**
     * Runs every 20 ticks. With no active hive raid, every queued pillar is dropped, including
     * ones scheduled just before. Otherwise each queued base is ended as repaired, or its nearby
     * players get a bar and sounds, or an expired base goes to
     * HiveRaidManager.collapseSeveredPillar.
     */
    private static void processSeveredPillars(ServerLevel level) {
        if (PENDING_SEVERED_PILLARS.isEmpty()) return;

        // Only active during hive raids
        if (HiveRaidManager.ACTIVE_RAIDS.isEmpty()) {
            PENDING_SEVERED_PILLARS.clear(); // clear pending pillars when no raid is active
            return;
        }

        long currentTime = level.m_46467_();
        List<BlockPos> toRemove = new ArrayList<>();

        for (Map.Entry<BlockPos, Long> entry : PENDING_SEVERED_PILLARS.entrySet()) {
            BlockPos pos = entry.getKey();
            long startTime = entry.getValue();
            
            // Whole seconds, so the 20-tick passes see multiples of 20 whatever tick the pillar
            // was scheduled on.
            long elapsedTicks = Math.max(0, currentTime - startTime) / 20 * 20;
            // Example: scheduled at 1007 and checked at 1050, 43 ticks round down to 40. That
            // leaves 1160 remaining, ceil(1160 / 20) = 58 seconds, and progress 40 / 1200.
            long remainingTicks = Math.max(0, COLLAPSE_COUNTDOWN_TICKS - elapsedTicks);
            int secondsLeft = (int) Math.ceil(remainingTicks / 20.0);
            float collapseProgress = Math.max(0.0F, Math.min(1.0F, (float)elapsedTicks / COLLAPSE_COUNTDOWN_TICKS));

            // Repaired once at least 5 of the 3x3 base blocks are solid
            int solidAtBase = 0;
            // The base position itself is one of the nine. The repair notice goes to players
            // within 64 blocks, while the bar below uses a 48-block range.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockState s = level.m_8055_(pos.m_7918_(dx, 0, dz));
                    if (s.m_280296_()) solidAtBase++;
                }
            }
            if (solidAtBase >= 5) {
                toRemove.add(pos);
                
                // Show repair notice!
                for (ServerPlayer p : level.m_6907_()) {
                    if (p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 4096.0) {
                        p.m_5661_(Component.m_237115_("message.sporewithin.pillar_repaired"), true);
                        p.m_6330_(SoundEvents.f_11671_, SoundSource.BLOCKS, 1.0F, 1.2F);
                    }
                }
                continue;
            }

            // Show hotbar progress to nearby players
            Component barComponent = formatHotbarProgressBar(secondsLeft, collapseProgress);
            for (ServerPlayer p : level.m_6907_()) {
                if (p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 2304.0) { // Range 48 blocks
                    p.m_5661_(barComponent, true);
                    
                    // Play physical effects
                    if (elapsedTicks % 60 == 0) {
                        p.m_6330_(ModSounds.STRUCTURE_STRESS.get(), SoundSource.BLOCKS, 1.4F, 0.9F + level.f_46441_.m_188501_() * 0.3F);
                    }
                    if (secondsLeft <= 10 && elapsedTicks % 20 == 0) {
                        p.m_6330_(SoundEvents.f_12216_.m_203334_(), SoundSource.PLAYERS, 1.4F, 1.6F);
                    }
                }
            }

            // The pillar is handed off once remaining reaches 0, i.e. 1200 rounded ticks after
            // scheduling. The bar showing 0 seconds is still sent on that pass.
            if (remainingTicks <= 0) {
                // Countdown elapsed: collapse the pillar
                toRemove.add(pos);
                HiveRaidManager.collapseSeveredPillar(level, pos);
            }
        }

        // Removal waits until iteration over the map has finished.
        for (BlockPos pos : toRemove) {
            PENDING_SEVERED_PILLARS.remove(pos);
        }
    }


    /**
     * Logout resets the collapse countdown and the smog warning throttle. The other per-player
     * maps keep their entries, so raid and acid cooldowns carry over.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() != null) {
            COLLAPSE_START_TIME.remove(event.getEntity().m_20148_());
            LAST_SMOG_WARN_TIME.remove(event.getEntity().m_20148_());
        }
    }

    /**
     * Respawn clears the same two entries, so a new life never continues a running countdown.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() != null) {
            COLLAPSE_START_TIME.remove(event.getEntity().m_20148_());
            LAST_SMOG_WARN_TIME.remove(event.getEntity().m_20148_());
        }
    }

    /**
     * Same two-entry reset for callers outside the event handlers; a null UUID is ignored.
     */
    public static void clearPlayerStress(UUID playerUUID) {
        if (playerUUID != null) {
            COLLAPSE_START_TIME.remove(playerUUID);
            LAST_SMOG_WARN_TIME.remove(playerUUID);
        }
    }

}
