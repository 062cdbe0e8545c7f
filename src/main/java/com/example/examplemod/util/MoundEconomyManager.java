/*
 * Runs a point economy for spore mounds on the server. Every 20 ticks, each loaded mound in a
 * level that has players and no active proto gains scaled bio points. Those points raise its
 * stage, trigger a one-time surface patch, hold back or allow block spread, and at night may pay
 * for raids on the nearest surface player. Damage to a mound costs points, can buy healing and
 * pays for defender squads under a cooldown, while a defender's death drains a nearby mound.
 * Points and stage live in each mound's persistent data. Stage-4 squads queue a second wave in a
 * shared list that the tick handler counts down and spawns.
 */
package com.example.examplemod.util;

import com.example.examplemod.Config;
import com.example.examplemod.SporeWithin;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MoundEconomyManager {
    private static final ResourceLocation SPORE_MOUND_ID = new ResourceLocation("spore", "mound");

    private static final ResourceLocation PROTO_ID = new ResourceLocation("spore", "proto");
    private static final ResourceLocation REBIRTH_SOUND_ID = new ResourceLocation("spore", "rebirth");
    /**
     * Counts END-phase server ticks. Only its value modulo 20, 60 and 200 matters: these select
     * the once-a-second economy pass, the stage-1 turf cleanup on every third pass, and each
     * mound's raid slot.
     */
    private static int tickCounter = 0;

    /**
     * Persistent-data key where setMoundAge stores the mound's stage, clamped to 1–4 and never
     * lowered.
     */
    public static final String STAGE_TAG = "sporewithin_stage";

    // Hive Raid Unit Constants
    private static final ResourceLocation BAIRN_ID = new ResourceLocation("spore", "bairn");
    private static final ResourceLocation INF_VILLAGER_ID = new ResourceLocation("spore", "inf_villager");
    private static final ResourceLocation INF_HUMAN_ID = new ResourceLocation("spore", "inf_human");
    private static final ResourceLocation INF_HAZMAT_ID = new ResourceLocation("spore", "inf_hazmat");
    private static final ResourceLocation INF_DROWNED_ID = new ResourceLocation("spore", "inf_drowned");
    private static final ResourceLocation BLOATER_ID = new ResourceLocation("spore", "bloater");
    private static final ResourceLocation SLASHER_ID = new ResourceLocation("spore", "slasher");

    /**
     * One queued batch of defenders for one mound. It holds the mound and target through weak
     * references, so a queued wave does not keep either reachable. onServerTick subtracts one from
     * ticksRemaining per tick, and at zero spawns every listed type if the mound is still
     * referenced and alive.
     */
    public static class PendingDefenseWave {
        public final ResourceKey<Level> dimension;
        public final WeakReference<LivingEntity> moundRef;
        public final WeakReference<Entity> targetRef;
        public int ticksRemaining;
        public final List<EntityType<?>> mobTypes;

        public PendingDefenseWave(ResourceKey<Level> dimension, LivingEntity mound, Entity target, int ticksRemaining, List<EntityType<?>> mobTypes) {
            this.dimension = dimension;
            this.moundRef = new WeakReference<>(mound);
            this.targetRef = new WeakReference<>(target);
            this.ticksRemaining = ticksRemaining;
            this.mobTypes = mobTypes;
        }
    }
    /**
     * Shared by the tick handler and spawnStage4BossSquad, and both touch it only inside blocks
     * synchronized on the list itself.
     */
    private static final List<PendingDefenseWave> PENDING_DEFENSE_WAVES = new ArrayList<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires in both START and END phases. Filtering to END makes the wave countdown
        // and tickCounter advance once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        // Each due wave is removed through the iterator before spawning, which keeps iteration
        // valid. A wave whose dimension no longer resolves, or whose mound has been collected or
        // died, is dropped without spawning anything.
        synchronized (PENDING_DEFENSE_WAVES) {
            Iterator<PendingDefenseWave> it = PENDING_DEFENSE_WAVES.iterator();
            while (it.hasNext()) {
                PendingDefenseWave wave = it.next();
                wave.ticksRemaining--;
                if (wave.ticksRemaining <= 0) {
                    it.remove();
                    ServerLevel lvl = server.m_129880_(wave.dimension);
                    if (lvl != null) {
                        LivingEntity m = wave.moundRef.get();
                        Entity tgt = wave.targetRef.get();
                        if (m != null && m.m_6084_()) {
                            for (EntityType<?> t : wave.mobTypes) {
                                spawnSurfaceDefenderUnit(lvl, m, t, tgt);
                            }
                        }
                    }
                }
            }
        }

        tickCounter++;

        // Everything below runs on every 20th tick, about once a second at the standard 20 ticks
        // per second. The wave countdown above still runs every tick.
        if (tickCounter % 20 != 0) return;

        // If the mound type is not registered, the whole economy pass is skipped for every level.
        EntityType<?> moundType = ForgeRegistries.ENTITY_TYPES.getValue(SPORE_MOUND_ID);
        if (moundType == null) return;

        for (ServerLevel level : server.m_129785_()) {
            // Levels with no players, or where a proto is active, earn nothing this pass.
            if (level.m_6907_().isEmpty() || ProtoManager.isProtoActiveInLevel(level)) continue;

            for (LivingEntity mound : MoundTracker.getActiveMounds(level)) {
                // Only living mounds whose block position is in a loaded chunk earn points.
                if (mound.m_6084_() && level.m_46805_(mound.m_20183_())) {

                    int currentAge = MoundDefenseManager.getMoundAge(mound);
                    // A missing int tag reads as 0, so a new mound starts from zero points.
                    int currentPoints = mound.getPersistentData().m_128451_("bio_points");

                    int basePointsPerSec = Config.POINTS_PER_SECOND.get();
                    // The configured base rate goes through the balance preset with the mound
                    // position and game time. The scaled amount is added on every pass with no
                    // upper cap here.
                    int pointsPerSec = BalancePresetManager.getScaledPointsPerSecond(level, mound.m_20183_(), basePointsPerSec, level.m_46467_());
                    currentPoints += pointsPerSec;
                    mound.getPersistentData().m_128405_("bio_points", currentPoints);

                    int protoThreshold = Config.PROTO_BRAIN_POINTS_THRESHOLD.get();
                    // The proto threshold is checked before any stage threshold. A mound that
                    // reaches it is replaced and skips all stage and raid logic for this pass.
                    if (currentPoints >= protoThreshold) {
                        transformMoundIntoProto(level, mound);
                        continue;
                    } else {
                        int stage2 = Config.STAGE_2_POINTS_THRESHOLD.get();
                        int stage3 = Config.STAGE_3_POINTS_THRESHOLD.get();
                        int stage4 = Config.STAGE_4_POINTS_THRESHOLD.get();

                        // Thresholds are tested from the highest down, so the first one met wins.
                        // With stage thresholds of 100, 250 and 500 and 300 points, calculatedAge
                        // is 3.
                        int calculatedAge = 1;
                        if (currentPoints >= stage4) calculatedAge = 4;
                        else if (currentPoints >= stage3) calculatedAge = 3;
                        else if (currentPoints >= stage2) calculatedAge = 2;

                        // The stage never drops. Points lost to hits or spent on squads leave the
                        // stored stage unchanged, and setMoundAge also refuses to lower it.
                        int targetAge = Math.max(currentAge, calculatedAge);

                        if (targetAge > currentAge) {
                            setMoundAge(mound, targetAge);
                            // Priming fires only on the pass where the stage crosses the spread
                            // minimum. For example, with a minimum of 3 it fires for 2→3 or 1→4,
                            // but not when the stage was already 3 or more.
                            if (targetAge >= Config.MIN_STAGE_FOR_BLOCK_SPREAD.get() && currentAge < Config.MIN_STAGE_FOR_BLOCK_SPREAD.get()) {
                                primeStage3Infection(mound);
                            }
                        }

                        // generateStage2SurfacePatch sets this flag at its end, so the patch is
                        // made once per mound. That includes mounds that skipped straight past
                        // stage 2.
                        if (targetAge >= 2 && !mound.getPersistentData().m_128471_("stage2_surface_patch_generated")) {
                            generateStage2SurfacePatch(level, mound);
                        }

                        // Below the spread stage, the spread counters are zeroed on every pass. At
                        // or above it, only the 'age' tag is reset, which leaves the entity's own
                        // counter free to climb.
                        if (targetAge < Config.MIN_STAGE_FOR_BLOCK_SPREAD.get()) {
                            suppressEarlyBlockSpread(mound, targetAge);
                            // tickCounter is always a multiple of 20 here, so % 60 == 0 is true on
                            // every third pass, about every three seconds.
                            if (targetAge == 1 && tickCounter % 60 == 0) {
                                cleanStage1SurfaceTurf(level, mound);
                            }
                        } else {
                            mound.getPersistentData().m_128405_("age", 0);
                        }

                        // Hive Raid Coordination (Once every ~10 seconds = 200 ticks), offset in 20-tick slots per mound
                        int moundOffset = Math.abs(mound.m_20148_().hashCode() % 10) * 20;
                        // The offset is one of 0, 20, …, 180, matching the tickCounter values
                        // checked here, which are always multiples of 20. So each mound gets one
                        // raid check per 200 ticks, spread across ten slots so different mounds
                        // fire on different seconds. Raids are only launched at night.
                        if (tickCounter % 200 == moundOffset && targetAge >= 2 && !level.m_46461_()) {
                            // Raids need stage 2 or higher. The points passed in already include
                            // this pass's income.
                            checkAndLaunchRaid(level, mound, targetAge, currentPoints);
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes spore growth around a stage-1 mound within a disc of radius 4, checking four layers
     * per column, from two below to one above the heightmap top. Infected ground becomes one of
     * two soil blocks, depending on whether the block above is air or replaceable. Columns with
     * human remains one or two blocks above are left alone. Spore blocks whose path names plant
     * growth become air, and infested or biomass blocks become soil under the same rule.
     */
    private static void cleanStage1SurfaceTurf(ServerLevel level, LivingEntity entity) {
        int originX = entity.m_146903_();
        int originZ = entity.m_146907_();
        int radius = 4;
        BlockPos.MutableBlockPos mPos = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos abovePos = new BlockPos.MutableBlockPos();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // dx²+dz² must not exceed r²+1, which keeps a rounded disc. With radius 4 the
                // limit is 17, so (4,1) at 17 stays, while (4,2) at 20 and the corners are
                // skipped.
                if (dx * dx + dz * dz > radius * radius + 1) continue;
                int curX = originX + dx;
                int curZ = originZ + dz;
                int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, curX, curZ);

                for (int y = surfaceY - 2; y <= surfaceY + 1; y++) {
                    mPos.m_122178_(curX, y, curZ);
                    BlockState state = level.m_8055_(mPos);

                    // Revert infected ground back to plain soil, leaving spots under human remains alone
                    if (state.m_60713_(Blocks.f_50195_)) {
                        abovePos.m_122178_(curX, y + 1, curZ);
                        BlockState aboveState = level.m_8055_(abovePos);
                        // HUMAN_REMAINS may be null, and then the remains check is skipped rather
                        // than failing. It checks both one and two blocks above the infected
                        // block.
                        if (SporeWithin.HUMAN_REMAINS != null && (aboveState.m_60713_(SporeWithin.HUMAN_REMAINS.get()) || level.m_8055_(abovePos.m_7494_()).m_60713_(SporeWithin.HUMAN_REMAINS.get()))) continue;
                        if (aboveState.m_60795_() || aboveState.m_247087_()) {
                            level.m_7731_(mPos, Blocks.f_50440_.m_49966_(), 3);
                        } else {
                            level.m_7731_(mPos, Blocks.f_50493_.m_49966_(), 3);
                        }
                    } else {
                        // Check for custom Spore ground types by ID
                        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                        // Spore blocks are recognised by the "spore" namespace and words in their
                        // path, not by specific block references. Any matching block, including
                        // one added later, is covered.
                        if (blockId != null && blockId.m_135827_().equals("spore")) {
                            String path = blockId.m_135815_();
                            // Remove spore plant growth, revert infested ground and biomass to soil
                            if (path.contains("foliage") || path.contains("roots") || path.contains("fungus") || path.contains("growth")) {
                                level.m_7731_(mPos, Blocks.f_50016_.m_49966_(), 3);
                            } else if (path.contains("infested") || path.contains("biomass")) {
                                abovePos.m_122178_(curX, y + 1, curZ);
                                BlockState aboveState = level.m_8055_(abovePos);
                                if (aboveState.m_60795_() || aboveState.m_247087_()) {
                                    level.m_7731_(mPos, Blocks.f_50440_.m_49966_(), 3);
                                } else {
                                    level.m_7731_(mPos, Blocks.f_50493_.m_49966_(), 3);
                                }
                            }
                        }
                    }

                    // Uses the state read before any change in this step. Three more vanilla block
                    // types in these layers are turned to air whatever the branches above did.
                    if (state.m_60713_(Blocks.f_50693_) || state.m_60713_(Blocks.f_50654_) || state.m_60713_(Blocks.f_50694_)) {
                        level.m_7731_(mPos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    // Procedural spore surface terraform trigger at Age 2
    public static void generateStage2SurfacePatch(ServerLevel level, LivingEntity mound) {
        // surfaceY only positions the particle and sound effects at the end. Each column's ground
        // is found from that column's own heightmap.
        int surfaceY;
        if (mound.getPersistentData().m_128441_("surface_y")) {
            surfaceY = mound.getPersistentData().m_128451_("surface_y");
        } else {
            surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, mound.m_146903_(), mound.m_146907_()) - 1;
        }

        int originX = mound.m_146903_();
        int originZ = mound.m_146907_();
        int radius = 3;

        ResourceLocation infestedDirtId = new ResourceLocation("spore", "infested_dirt");
        // If infested dirt is not registered, the infected-ground block used for the first case is
        // placed instead.
        Block infestedDirtBlock = ForgeRegistries.BLOCKS.getValue(infestedDirtId);

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // The radius is 3, so the limit is 10. (3,1) at 10 is changed, while (3,2) at 13
                // is skipped.
                if (dx * dx + dz * dz > radius * radius + 1) continue;
                int curSurfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, originX + dx, originZ + dz);
                BlockPos groundPos = new BlockPos(originX + dx, curSurfaceY - 1, originZ + dz);
                BlockState original = level.m_8055_(groundPos);
                // Skips air, any block holding a fluid, and two specific vanilla block types.
                if (original.m_60795_() || !original.m_60819_().m_76178_() || original.m_60713_(Blocks.f_50752_) || original.m_60713_(Blocks.f_50375_)) continue;

                // Only two groups change: one block type becomes infected ground and three others
                // become infested dirt. Anything else under the surface is left as it is.
                if (original.m_60713_(Blocks.f_50440_)) {
                    level.m_7731_(groundPos, Blocks.f_50195_.m_49966_(), 3);
                } else if (original.m_60713_(Blocks.f_50493_) || original.m_60713_(Blocks.f_50546_) || original.m_60713_(Blocks.f_152549_)) {
                    level.m_7731_(groundPos, infestedDirtBlock != null ? infestedDirtBlock.m_49966_() : Blocks.f_50195_.m_49966_(), 3);
                }
            }
        }

        level.m_8767_(ParticleTypes.f_123784_, originX + 0.5, surfaceY + 1.2, originZ + 0.5, 30, 1.5, 0.5, 1.5, 0.05);
        level.m_5594_(null, new BlockPos(originX, surfaceY, originZ), SoundEvents.f_144206_, SoundSource.BLOCKS, 1.4f, 0.7f);

        // Set after the blocks and effects, so the tick handler will not run the patch again for
        // this mound.
        mound.getPersistentData().m_128379_("stage2_surface_patch_generated", true);
    }

    // Pushes the mound's internal spread counter close to its maximum so block spread starts soon
    public static void primeStage3Infection(LivingEntity mound) {
        // Reads the maximum from a public no-argument getMaxCounter if the mound class has one. It
        // falls back to 30 and ignores results of 2 or less. It then sets the counter to the
        // maximum minus 2, so 30 becomes 28. It uses SET_COUNTER_METHOD from an earlier
        // suppressEarlyBlockSpread lookup; if that lookup never ran or found nothing, no counter
        // is set. Every exception is swallowed.
        try {
            int maxCounter = 30;
            try {
                Method getMaxCounter = mound.getClass().getMethod("getMaxCounter");
                Object res = getMaxCounter.invoke(mound);
                if (res instanceof Integer val && val > 2) {
                    maxCounter = val;
                }
            } catch (Exception ignored) {
            }

            if (SET_COUNTER_METHOD != null) {
                SET_COUNTER_METHOD.invoke(mound, Math.max(0, maxCounter - 2));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reflection results are cached per class load. Once an ATTEMPTED flag is set it is never
     * reset, so the first mound looked up decides the cached method for every later mound.
     */
    private static Method SET_AGE_METHOD = null;
    private static boolean AGE_LOOKUP_ATTEMPTED = false;
    private static Method SET_COUNTER_METHOD = null;
    private static boolean COUNTER_LOOKUP_ATTEMPTED = false;

    /**
     * Clears the persistent 'age' tag. Below the spread stage it also clears the 'counter' tag
     * and, through a reflected setCounter, the entity's own counter. It is called every economy
     * pass while the mound is below the spread stage.
     */
    public static void suppressEarlyBlockSpread(LivingEntity mound, int targetAge) {
        mound.getPersistentData().m_128405_("age", 0);
        if (targetAge < Config.MIN_STAGE_FOR_BLOCK_SPREAD.get()) {
            mound.getPersistentData().m_128405_("counter", 0);

            if (!COUNTER_LOOKUP_ATTEMPTED) {
                COUNTER_LOOKUP_ATTEMPTED = true;
                try {
                    Method m = mound.getClass().getMethod("setCounter", int.class);
                    m.setAccessible(true);
                    SET_COUNTER_METHOD = m;
                } catch (Exception e) {
                    for (Method m : mound.getClass().getMethods()) {
                        if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == int.class) {
                            if (m.getName().equals("setCounter")) {
                                m.setAccessible(true);
                                SET_COUNTER_METHOD = m;
                                break;
                            }
                        }
                    }
                }
            }

            if (SET_COUNTER_METHOD != null) {
                try {
                    SET_COUNTER_METHOD.invoke(mound, 0);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Clamps the requested age into 1–4 and never lowers it. With a current age of 3, a request of
     * 7 stores 4 and a request of 2 stores 3. The value is written to the stage tag, the 'age' tag
     * is reset, the value is copied to the entity through a reflected setAge if one was found, and
     * the entity's dimensions are refreshed so stage-based sizing can apply.
     */
    public static void setMoundAge(LivingEntity mound, int newAge) {
        int current = MoundDefenseManager.getMoundAge(mound);
        int finalAge = Math.max(current, Math.max(1, Math.min(4, newAge)));

        mound.getPersistentData().m_128405_(STAGE_TAG, finalAge);
        mound.getPersistentData().m_128405_("age", 0);

        if (!AGE_LOOKUP_ATTEMPTED) {
            AGE_LOOKUP_ATTEMPTED = true;


            try {
                Method m = mound.getClass().getMethod("setAge", int.class);
                m.setAccessible(true);
                SET_AGE_METHOD = m;
            } catch (Exception e) {
                for (Method m : mound.getClass().getMethods()) {
                    if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == int.class) {
                        if (m.getName().equals("setAge")) {
                            m.setAccessible(true);
                            SET_AGE_METHOD = m;
                            break;
                        }
                    }
                }
            }
        }

        if (SET_AGE_METHOD != null) {
            try {
                SET_AGE_METHOD.invoke(mound, finalAge);
            } catch (Exception ignored) {
            }
        }

        mound.m_6210_();
    }

    /**
     * For mound damage, an attacking player costs the configured points per hit, floored at 0.
     * Players who are neither creative nor spectator also get the marker effect for 600 ticks. If
     * the mound is below max health, can afford the heal, and at stage 1 or lower has heals left,
     * the heal cost is spent. The result is written back once. Example: 50 points, a loss of 5 and
     * a cost of 20 leave 25.
     */
    @SubscribeEvent
    public static void onMoundHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(victim.m_9236_() instanceof ServerLevel level)) return;

        // containsKey is checked first, so an unregistered mound id gives null rather than
        // whatever getValue returns for a missing key.
        EntityType<?> moundType = ForgeRegistries.ENTITY_TYPES.containsKey(SPORE_MOUND_ID) ? ForgeRegistries.ENTITY_TYPES.getValue(SPORE_MOUND_ID) : null;
        if (moundType == null || victim.m_6095_() != moundType) return;
        if (ProtoManager.isProtoActiveInLevel(level)) return;

        int points = victim.getPersistentData().m_128451_("bio_points");
        // The entity responsible for the damage. It is null for sources with no entity, and then
        // neither the point loss nor the defense trigger applies.
        Entity attacker = event.getSource().m_7639_();
        if (attacker instanceof Player player) {
            int hitLoss = Config.POINTS_LOST_PER_HIT.get();
            points = Math.max(0, points - hitLoss);

            if (!player.m_7500_() && !player.m_5833_()) {
                MobEffect markerEffect = MoundDefenseManager.getMarkerEffect();
                if (markerEffect != null) {
                    player.m_7292_(new MobEffectInstance(markerEffect, 600, 0, false, true, true));
                }
            }
        }

        int healCost = Config.HEAL_COST.get();
        double healAmount = Config.HEAL_AMOUNT.get();
        int age = MoundDefenseManager.getMoundAge(victim);

        boolean allowHeal = true;
        if (age <= 1) {
            int healsUsed = victim.getPersistentData().m_128451_("stage1_heals_used");
            if (healsUsed >= Config.STAGE_1_MAX_HEALS.get()) {
                allowHeal = false;
            }
        }

        // This event fires before the damage is applied. A mound at full health therefore does not
        // heal on the hit that first damages it.
        if (allowHeal && victim.m_21223_() < victim.m_21233_()) {
            if (points >= healCost) {
                points -= healCost;
                victim.m_5634_((float) healAmount);

                if (age <= 1) {
                    victim.getPersistentData().m_128405_("stage1_heals_used", victim.getPersistentData().m_128451_("stage1_heals_used") + 1);
                }

                level.m_8767_(ParticleTypes.f_123750_,
                        victim.m_20185_(), victim.m_20186_() + 1.0, victim.m_20189_(), 4, 0.3, 0.3, 0.3, 0.05);
                level.m_5594_(null, victim.m_20183_(), SoundEvents.f_11912_, SoundSource.HOSTILE, 1.2f, 0.8f);
            }
        }

        victim.getPersistentData().m_128405_("bio_points", points);

        // Any attacking entity, not only a player, can trigger a defense, which then applies its
        // own creative and spectator check.
        if (attacker != null) {
            tryTriggerMoundDefense(level, victim, attacker);
        }
    }

    /**
     * Full squads and single sentries share one cooldown timestamp, last_defense_spawn, which
     * lasts at least 900 ticks whatever the config says. Example: config 600 gives 900, so after a
     * spawn at 10000, a trigger at 10800 is refused and one at 10900 is allowed. A mound that has
     * never spawned reads 0, so it can spawn once game time reaches the cooldown.
     */
    public static void tryTriggerMoundDefense(ServerLevel level, LivingEntity mound, Entity triggerEntity) {
        if (mound == null || !mound.m_6084_() || !level.m_46805_(mound.m_20183_())) return;

        if (triggerEntity instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return;
        }

        long gameTime = level.m_46467_();
        long lastSpawnTime = mound.getPersistentData().m_128454_("last_defense_spawn");
        long cooldownTicks = Math.max(900L, Config.DEFENSE_COOLDOWN_TICKS.get());

        if (gameTime - lastSpawnTime < cooldownTicks) return;

        int points = mound.getPersistentData().m_128451_("bio_points");
        int age = MoundDefenseManager.getMoundAge(mound);

        // Any stage other than 2, 3 or 4 pays the stage-1 squad cost.
        int squadCost = switch (age) {
            case 2 -> Config.STAGE_2_DEFENSE_SQUAD_COST.get();
            case 3 -> Config.STAGE_3_DEFENSE_SQUAD_COST.get();
            case 4 -> Config.STAGE_4_DEFENSE_SQUAD_COST.get();
            default -> Config.STAGE_1_DEFENSE_SQUAD_COST.get();
        };

        // A full squad is bought first when affordable. A single sentry is the fallback only when
        // the squad cost cannot be paid.
        if (points >= squadCost) {
            points -= squadCost;
            mound.getPersistentData().m_128405_("bio_points", points);
            mound.getPersistentData().m_128356_("last_defense_spawn", gameTime);

            if (age >= 4) {
                spawnStage4BossSquad(level, mound, triggerEntity);
            } else if (age == 3) {
                spawnStage3Squad(level, mound, triggerEntity);
            } else if (age == 2) {
                spawnStage2Squad(level, mound, triggerEntity);
            } else {
                spawnStage1Squad(level, mound, triggerEntity);
            }

            playDefenseAlarm(level, mound.m_20183_());
            return;
        }

        // If they cannot afford a full squad yet, they spawn a single surface sentry to keep the colony protected.
        if (points >= Config.SINGLE_BASIC_DEFENDER_COST.get()) {
            points -= Config.SINGLE_BASIC_DEFENDER_COST.get();
            mound.getPersistentData().m_128405_("bio_points", points);
            mound.getPersistentData().m_128356_("last_defense_spawn", gameTime);

            EntityType<?> defenderType;
            // Randomly decide if a lone sentry is basic or evolved based on mound age
            if (age >= 2 && level.f_46441_.m_188501_() < 0.25f) {
                defenderType = MoundBurrowHandler.getRandomEvolvedInfectedType(level);
            } else {
                defenderType = MoundBurrowHandler.getRandomBasicInfectedType(level);
            }

            spawnSurfaceDefenderUnit(level, mound, defenderType, triggerEntity);
            playDefenseAlarm(level, mound.m_20183_());
        }
    }

    /**
     * Stage 1 gets three basic units. Each type is drawn separately, so members can differ.
     */
    private static void spawnStage1Squad(ServerLevel level, LivingEntity mound, Entity target) {
        for (int i = 0; i < 3; i++) {
            spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomBasicInfectedType(level), target);
        }
    }

    /**
     * Stage 2 gets one evolved unit and three basic ones.
     */
    private static void spawnStage2Squad(ServerLevel level, LivingEntity mound, Entity target) {
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomEvolvedInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomBasicInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomBasicInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomBasicInfectedType(level), target);
    }

    /**
     * Stage 3 gets one hyper, two evolved and two basic units.
     */
    private static void spawnStage3Squad(ServerLevel level, LivingEntity mound, Entity target) {
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomHyperInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomEvolvedInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomEvolvedInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomBasicInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomBasicInfectedType(level), target);
    }

    /**
     * Stage 4 sends eight units in two waves of four. The second wave's types are drawn now, but
     * it spawns later from the tick handler.
     */
    private static void spawnStage4BossSquad(ServerLevel level, LivingEntity mound, Entity target) {
        // First wave spawns immediately
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomHyperInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomEvolvedInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomEvolvedInfectedType(level), target);
        spawnSurfaceDefenderUnit(level, mound, MoundBurrowHandler.getRandomBasicInfectedType(level), target);

        // Second wave is queued and arrives after 30 ticks (1.5 seconds)
        List<EntityType<?>> wave2Types = new ArrayList<>();
        wave2Types.add(MoundBurrowHandler.getRandomHyperInfectedType(level));
        wave2Types.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
        wave2Types.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
        wave2Types.add(MoundBurrowHandler.getRandomBasicInfectedType(level));

        synchronized (PENDING_DEFENSE_WAVES) {
            // The queued wave holds the mound and target weakly. It spawns only if the mound is
            // still alive when the 30 ticks run out, and with no target if the target has been
            // collected by then.
            PENDING_DEFENSE_WAVES.add(new PendingDefenseWave(level.m_46472_(), mound, target, 30, wave2Types));
        }
    }

    /**
     * Does nothing for a null type or mound, or for a type that isSafeSporeType rejects. It
     * searches for a surface spot from 3 blocks above the mound within range 4. Only a Mob result
     * is tagged, placed at the block centre with a random yaw, given a living target, added to the
     * level and shown with dirt, particle and sound effects.
     */
    public static void spawnSurfaceDefenderUnit(ServerLevel level, LivingEntity mound, EntityType<?> type, Entity target) {
        if (type == null || mound == null) return;

        if (!MoundBurrowHandler.isSafeSporeType(type, null)) return;

        BlockPos moundSurfaceApprox = mound.m_20183_().m_6630_(3);
        BlockPos spawnPos = MoundBurrowHandler.findSafeSurfaceSpawnPos(level, moundSurfaceApprox, 4);

        Entity entity = type.m_20615_(level);
        if (entity instanceof Mob mob) {
            // Tagged before the mob is added, so onDefenderDeath can charge a mound for this
            // unit's death.
            mob.getPersistentData().m_128379_("is_mound_defender", true);

            mob.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0f);

            if (target instanceof LivingEntity livingTarget) {
                mob.m_6710_(livingTarget);
            }
            level.m_7967_(mob);

            BlockState dirt = Blocks.f_50493_.m_49966_();
            level.m_46796_(2001, spawnPos.m_7495_(), Block.m_49956_(dirt));
            level.m_8767_(ParticleTypes.f_123777_, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.5, spawnPos.m_123343_() + 0.5, 12, 0.3, 0.3, 0.3, 0.03);
            level.m_8767_(ParticleTypes.f_123784_, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.8, spawnPos.m_123343_() + 0.5, 20, 0.5, 0.4, 0.5, 0.06);
            level.m_8767_(ParticleTypes.f_123771_, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 1.0, spawnPos.m_123343_() + 0.5, 12, 0.4, 0.4, 0.4, 0.04);

            level.m_5594_(null, spawnPos, SoundEvents.f_215780_, SoundSource.HOSTILE, 1.4f, 0.9f);
            level.m_5594_(null, spawnPos, SoundEvents.f_144206_, SoundSource.HOSTILE, 1.6f, 0.8f);
        }
    }

    /**
     * When a tagged defender dies, the first living mound found within 35 blocks of its bounding
     * box loses the configured points. That mound is not necessarily the one that spawned the
     * defender, nor the nearest.
     */
    @SubscribeEvent
    public static void onDefenderDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        if (entity.getPersistentData().m_128471_("is_mound_defender")) {
            EntityType<?> moundType = MoundBurrowHandler.getSporeEntityType(SPORE_MOUND_ID);
            if (moundType == null) return;

            AABB searchBox = entity.m_20191_().m_82400_(35.0);
            for (Entity nearEntity : level.m_6249_(entity, searchBox, e -> e.m_6095_() == moundType)) {
                if (nearEntity instanceof LivingEntity mound && mound.m_6084_()) {
                    int points = mound.getPersistentData().m_128451_("bio_points");
                    int defenderLoss = Config.POINTS_LOST_PER_DEFENDER_KILL.get();
                    points = Math.max(0, points - defenderLoss);
                    mound.getPersistentData().m_128405_("bio_points", points);

                    level.m_8767_(ParticleTypes.f_123762_, mound.m_20185_(), mound.m_20186_() + 1.0, mound.m_20189_(), 10, 0.4, 0.4, 0.4, 0.05);
                    break;
                }
            }
        }
    }

    /**
     * Spawns a proto as a conversion at the mound's block position, then moves it to the mound's
     * exact coordinates and rotation. Every player on the server, in any level, hears the sound
     * (or a vanilla fallback if the rebirth sound is missing) and gets the message. The mound is
     * then discarded, even if the proto type is missing or the spawn returned null.
     */
    private static void transformMoundIntoProto(ServerLevel level, LivingEntity mound) {
        EntityType<?> protoType = MoundBurrowHandler.getSporeEntityType(PROTO_ID);
        BlockPos pos = mound.m_20183_();

        if (protoType != null) {
            Entity proto = protoType.m_262496_(level, pos, MobSpawnType.CONVERSION);
            if (proto != null) {
                proto.m_7678_(mound.m_20185_(), mound.m_20186_(), mound.m_20189_(), mound.m_146908_(), mound.m_146909_());
            }
        }

        SoundEvent rebirthSound = ForgeRegistries.SOUND_EVENTS.getValue(REBIRTH_SOUND_ID);
        SoundEvent soundToPlay = rebirthSound != null ? rebirthSound : SoundEvents.f_12563_;

        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            player.m_6330_(soundToPlay, SoundSource.AMBIENT, 1.0f, 1.0f);
            player.m_213846_(Component.m_237115_("message.sporewithin.hive_mind_awakened"));
        }

        level.m_8767_(ParticleTypes.f_123812_, mound.m_20185_(), mound.m_20186_() + 1.0, mound.m_20189_(), 2, 0.5, 0.5, 0.5, 0.0);
        level.m_8767_(ParticleTypes.f_123784_, mound.m_20185_(), mound.m_20186_() + 1.0, mound.m_20189_(), 100, 2.0, 2.0, 2.0, 0.1);

        mound.m_146870_();
    }

    /**
     * Picks the nearest player in this level who is strictly inside RAID_SEARCH_RADIUS, not in
     * creative or spectator, and at the surface. It stops if that player has an active hive raid
     * or if the player's or the mound's cooldown is still running. Other players are not tried. At
     * stage 3 or more with smart raids on, HiveRaidManager takes over. Otherwise a fixed group per
     * stage is bought at a preset-scaled cost, and both cooldowns are set.
     */
    private static void checkAndLaunchRaid(ServerLevel level, LivingEntity mound, int age, int points) {
        double searchRadius = Config.RAID_SEARCH_RADIUS.get();
        ServerPlayer targetPlayer = null;
        double closestDistSq = searchRadius * searchRadius;

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_7500_() || player.m_5833_()) continue;

            // Only target players at or near the surface, not ones deep underground
            int playerSurfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, player.m_146903_(), player.m_146907_());
            // A player counts as on the surface if their position can see the sky or they are at
            // most 4 blocks below their column's heightmap top. With a top of 64, y 60 counts and
            // y 59 does not.
            boolean isSurfacePlayer = level.m_45527_(player.m_20183_()) || player.m_146904_() >= playerSurfaceY - 4;
            if (!isSurfacePlayer) continue;

            double distSq = player.m_20238_(mound.m_20182_());
            if (distSq < closestDistSq) {
                closestDistSq = distSq;
                targetPlayer = player;
            }
        }

        if (targetPlayer == null) return;

        if (HiveRaidManager.hasActiveRaidForPlayer(targetPlayer.m_20148_())) {
            return;
        }

        Long playerCd = HiveRaidManager.PLAYER_RAID_COOLDOWNS.get(targetPlayer.m_20148_());
        // Cooldowns are stored as absolute game times, so a raid is allowed once the current time
        // reaches the stored value.
        if (playerCd != null && level.m_46467_() < playerCd) return;

        Long moundCd = HiveRaidManager.MOUND_RAID_COOLDOWNS.get(mound.m_20148_());
        if (moundCd != null && level.m_46467_() < moundCd) return;

        if (Config.ENABLE_SMART_RAIDS.get() && age >= 3) {
            HiveRaidManager.tryTriggerHiveRaid(level, mound, targetPlayer);
            return;
        }

        int scoutCost = BalancePresetManager.getScaledRaidCost(level, mound.m_20183_(), Config.SCOUT_RAID_COST.get());
        int assaultCost = BalancePresetManager.getScaledRaidCost(level, mound.m_20183_(), Config.ASSAULT_RAID_COST.get());
        int siegeCost = BalancePresetManager.getScaledRaidCost(level, mound.m_20183_(), Config.SIEGE_RAID_COST.get());

        long raidCooldown = level.m_46467_() + Config.RAID_COOLDOWN_TICKS.get();

        // If points fall short, nothing is spent and no cooldown is set, so the mound tries again
        // at its next raid slot.
        if (age == 2 && points >= scoutCost) {
            mound.getPersistentData().m_128405_("bio_points", points - scoutCost);
            spawnRaidUnit(level, mound, targetPlayer, INF_HUMAN_ID);
            spawnRaidUnit(level, mound, targetPlayer, INF_DROWNED_ID);
            playRaidSound(level, mound.m_20183_());
            HiveRaidManager.MOUND_RAID_COOLDOWNS.put(mound.m_20148_(), raidCooldown);
            HiveRaidManager.PLAYER_RAID_COOLDOWNS.put(targetPlayer.m_20148_(), raidCooldown);
        } else if (age == 3 && points >= assaultCost) {
            mound.getPersistentData().m_128405_("bio_points", points - assaultCost);
            spawnRaidUnit(level, mound, targetPlayer, INF_HUMAN_ID);
            spawnRaidUnit(level, mound, targetPlayer, INF_HAZMAT_ID);
            spawnRaidUnit(level, mound, targetPlayer, INF_DROWNED_ID);
            playRaidSound(level, mound.m_20183_());
            HiveRaidManager.MOUND_RAID_COOLDOWNS.put(mound.m_20148_(), raidCooldown);
            HiveRaidManager.PLAYER_RAID_COOLDOWNS.put(targetPlayer.m_20148_(), raidCooldown);
        } else if (age >= 4 && points >= siegeCost) {
            mound.getPersistentData().m_128405_("bio_points", points - siegeCost);
            // A siege sends a bloater or a slasher, chosen by coin flip, plus three infected
            // units.
            spawnRaidUnit(level, mound, targetPlayer, level.f_46441_.m_188499_() ? BLOATER_ID : SLASHER_ID);
            spawnRaidUnit(level, mound, targetPlayer, INF_HUMAN_ID);
            spawnRaidUnit(level, mound, targetPlayer, INF_HAZMAT_ID);
            spawnRaidUnit(level, mound, targetPlayer, INF_VILLAGER_ID);
            playRaidSound(level, mound.m_20183_());
            HiveRaidManager.MOUND_RAID_COOLDOWNS.put(mound.m_20148_(), raidCooldown);
            HiveRaidManager.PLAYER_RAID_COOLDOWNS.put(targetPlayer.m_20148_(), raidCooldown);
        }
    }

    /**
     * An id that does not resolve falls back to a random basic infected type. Raid units are made
     * persistent and aimed at the player. Unlike defenders, they are not tagged is_mound_defender,
     * so their deaths do not drain mounds. Their spot search starts at the mound's own position
     * within range 5.
     */
    private static void spawnRaidUnit(ServerLevel level, LivingEntity mound, ServerPlayer targetPlayer, ResourceLocation entityId) {
        EntityType<?> type = MoundBurrowHandler.getSporeEntityType(entityId);
        if (type == null) {
            type = MoundBurrowHandler.getRandomBasicInfectedType(level);
        }
        if (type == null) return;

        BlockPos spawnPos = MoundBurrowHandler.findSafeSurfaceSpawnPos(level, mound.m_20183_(), 5);
        Entity entity = type.m_20615_(level);
        if (entity instanceof Mob mob) {
            mob.m_21530_();
            mob.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0f);
            mob.m_6710_(targetPlayer);
            level.m_7967_(mob);

            BlockState dirt = Blocks.f_50493_.m_49966_();
            level.m_46796_(2001, spawnPos.m_7495_(), Block.m_49956_(dirt));
        }
    }

    private static void playDefenseAlarm(ServerLevel level, BlockPos pos) {
        level.m_5594_(null, pos, SoundEvents.f_215769_, SoundSource.HOSTILE, 1.4f, 0.7f);
    }

    /**
     * Uses the same sound as the defense alarm, but louder and at a lower pitch so the two can be
     * told apart.
     */
    private static void playRaidSound(ServerLevel level, BlockPos pos) {
        level.m_5594_(null, pos, SoundEvents.f_215769_, SoundSource.HOSTILE, 1.8f, 0.6f);
    }
}
