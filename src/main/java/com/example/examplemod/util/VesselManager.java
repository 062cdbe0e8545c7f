/*
 * Gates where parasite vessels, new mounds and scout squads may appear. Mound deaths and scout
 * squad spawns each leave a timed circular cooldown zone in a static list, and the lookup methods
 * prune expired zones before testing whether a position lies inside one. Vessel caps are rolled
 * from a seeded random per grid cell and period of days, so every caller in the same cell and
 * period sees the same cap. The three can-spawn methods combine a cooldown check with a count of
 * nearby live vessels, live or pending mounds, or scout leaders.
 */
package com.example.examplemod.util;

import com.example.examplemod.Config;
import com.example.examplemod.effect.ModEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Helper class for dynamic vessels and mound area cooldowns.
 */
public class VesselManager {
    private static final ResourceLocation SPORE_MOUND_ID = new ResourceLocation("spore", "mound");

    // Cooldown zone tracker class
    public static class CooldownZone {
        public final ResourceKey<Level> dimension;
        public final BlockPos center;
        public final double radius;
        public final long expiryGameTime;

        public CooldownZone(ResourceKey<Level> dimension, BlockPos center, double radius, long expiryGameTime) {
            this.dimension = dimension;
            this.center = center;
            this.radius = radius;
            this.expiryGameTime = expiryGameTime;
        }
    }

    /**
     * Shared across all dimensions and guarded by synchronizing on the list itself; zones are
     * removed only when isAreaInMoundCooldown runs.
     */
    private static final List<CooldownZone> COOLDOWN_ZONES = new ArrayList<>();

    /**
     * Records a mound death spot, triggering a configured, scaled anti-recolonization cooldown within the vessel radius.
     */
    public static void recordMoundDeath(ServerLevel level, BlockPos pos) {
        int minMin = BalancePresetManager.getScaledMoundCooldownMinutes(level, pos, Config.MOUND_DEATH_COOLDOWN_MINUTES_MIN.get());
        int maxMin = BalancePresetManager.getScaledMoundCooldownMinutes(level, pos, Config.MOUND_DEATH_COOLDOWN_MINUTES_MAX.get());

        int dailyReduction = Config.MOUND_COOLDOWN_DAILY_REDUCTION_MINUTES.get();
        int floorMin = Config.MIN_MOUND_DEATH_COOLDOWN_FLOOR_MINUTES.get();

        // The day count comes from day time, while expiry below uses game time, which is what the
        // lookup compares against.
        long currentDay = level.m_46468_() / 24000L;
        int totalReduction = (int) (currentDay * dailyReduction);

        // Both bounds shrink by the same daily reduction but never below the floor; with min 30,
        // max 60, reduction 5 per day, day 4 and floor 10, the reduction is 20, giving 10 and 40.
        int effectiveMin = Math.max(floorMin, minMin - totalReduction);
        int effectiveMax = Math.max(floorMin, maxMin - totalReduction);

        // A range of at least 1 keeps the random call valid when max ends up below min; then the
        // cooldown is simply effectiveMin. Continuing the example, range 31 yields 10 to 40
        // minutes.
        int range = Math.max(1, effectiveMax - effectiveMin + 1);
        int chosenMinutes = effectiveMin + level.f_46441_.m_188503_(range);

        // 1200 ticks per minute; the long literals keep the product from overflowing int, so 10
        // minutes becomes 12000 ticks.
        long cooldownTicks = chosenMinutes * 60L * 20L;
        long expiry = level.m_46467_() + cooldownTicks;

        synchronized (COOLDOWN_ZONES) {
            // The radius is read from config now, so later config changes do not alter zones
            // already recorded.
            COOLDOWN_ZONES.add(new CooldownZone(
                    level.m_46472_(),
                    pos,
                    Config.VESSEL_RADIUS.get(),
                    expiry
            ));
        }
    }

    /**
     * Checks if a specific position is inside an active anti-recolonization cooldown area radius.
     */
    public static boolean isAreaInMoundCooldown(ServerLevel level, BlockPos pos) {
        long now = level.m_46467_();
        Vec3 targetVec = Vec3.m_82512_(pos);

        synchronized (COOLDOWN_ZONES) {
            // Clean expired zones automatically
            COOLDOWN_ZONES.removeIf(z -> z.expiryGameTime <= now);

            for (CooldownZone zone : COOLDOWN_ZONES) {
                if (zone.dimension.equals(level.m_46472_())) {
                    double distSq = Vec3.m_82512_(zone.center).m_82557_(targetVec);
                    // Squared distances between block centres, boundary inclusive: a point exactly
                    // radius away is still in cooldown.
                    if (distSq <= zone.radius * zone.radius) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Dynamically computes the current vessel cap for a specific position.
     * Fluctuates between min and max parasites and re-rolls every configured number of in-game days.
     */
    public static int getDynamicVesselLimitForArea(ServerLevel level, BlockPos pos) {
        // Clamped to at least one day so the period divisor below is never zero.
        int daysInterval = Math.max(1, Config.DYNAMIC_LIMIT_CHANGE_DAYS.get());
        long periodTicks = daysInterval * 24000L;
        // With a 3-day interval the period is 72000 ticks; a day time of 150000 falls in period 2.
        long dayPeriod = level.m_46468_() / periodTicks;

        // Generate a deterministic seed based on a vessel-radius grid cell + day period + level world seed
        double radius = Config.VESSEL_RADIUS.get();
        // Floor rather than truncation keeps negative coordinates in their own cell: x of -1 with
        // radius 64 gives -0.0156, floored to -1, not 0.
        int gridX = (int) Math.floor(pos.m_123341_() / radius);
        int gridZ = (int) Math.floor(pos.m_123343_() / radius);

        // Cell, period and world seed fully determine the seed, so repeated calls for any position
        // in the same cell return the same cap until the period rolls over.
        long regionSeed = (gridX * 341873128712L) + (gridZ * 132897987541L) + (dayPeriod * 423157L) + level.m_7328_();
        RandomSource random = RandomSource.m_216335_(regionSeed);

        int minLimit = BalancePresetManager.getScaledVesselLimit(level, pos, Config.MIN_DYNAMIC_PARASITES.get());
        int maxLimit = BalancePresetManager.getScaledVesselLimit(level, pos, Config.MAX_DYNAMIC_PARASITES.get());

        // When scaling makes the bounds equal or crossed, the minimum is returned without drawing
        // a random value.
        if (minLimit >= maxLimit) return minLimit;

        // The bound is inclusive of maxLimit: min 2 and max 5 gives a cap from 2 to 5.
        return minLimit + random.m_188503_(maxLimit - minLimit + 1);
    }

    /**
     * Checks if a new vessel can be infected at a specific area.
     */
    public static boolean canInfectNewVessel(ServerLevel level, BlockPos pos) {
        // Cooldown is checked first, so the entity search below is skipped inside a cooldown zone.
        if (isAreaInMoundCooldown(level, pos)) {
            return false; // No new vessels inside a mound death cooldown
        }

        int maxAllowed = getDynamicVesselLimitForArea(level, pos);
        int currentVessels = countLivingVesselsInRadius(level, pos, Config.VESSEL_RADIUS.get());

        // Strict comparison: a cap of 3 allows infection only while 0 to 2 vessels are present.
        return currentVessels < maxAllowed;
    }

    /**
     * Counts the number of living vessels (parasited mobs) in a region.
     */
    public static int countLivingVesselsInRadius(ServerLevel level, BlockPos center, double radius) {
        Vec3 centerVec = Vec3.m_82512_(center);
        // The inflated box is only a coarse cube for the entity query; the loop below narrows it
        // to a sphere around the block centre.
        AABB area = new AABB(center).m_82400_(radius);

        try {
            // A vessel is any living entity currently carrying the red plague effect.
            List<LivingEntity> entities = level.m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && e.m_21023_(ModEffects.RED_PLAGUE.get()));

            int count = 0;
            for (LivingEntity e : entities) {
                if (e.m_20275_(centerVec.f_82479_, centerVec.f_82480_, centerVec.f_82481_) <= radius * radius) {
                    count++;
                }
            }
            return count;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Counts total number of mound areas (spawned Mounds AND pending burrowing mounds) near pos.
     */
    public static int countMoundsInRadius(ServerLevel level, BlockPos center, double radius) {
        Vec3 centerVec = Vec3.m_82512_(center);
        int count = 0;

        // 1. Count spawned mounds
        final Set<LivingEntity> activeMounds = MoundTracker.getActiveMounds(level);
        for (LivingEntity m : activeMounds) {
            if (m.m_20275_(centerVec.f_82479_, centerVec.f_82480_, centerVec.f_82481_) <= radius * radius) {
                count++;
            }
        }

        // 2. Count burrowing / pending mounds
        final List<MoundBurrowHandler.PendingMound> pendingList = MoundBurrowHandler.getPendingMoundsForDimension(level.m_46472_());
        for (MoundBurrowHandler.PendingMound pending : pendingList) {
            // Pending entries flagged as assault squads are not treated as mounds and never count.
            if (!pending.isAssaultSquad) {
                Vec3 pendingVec = Vec3.m_82512_(pending.spawnPos);
                if (pendingVec.m_82557_(centerVec) <= radius * radius) {
                    count++;
                }
            }
        }

        // Live and pending mounds are summed, so a mound still burrowing already uses up a slot in
        // its area.
        return count;
    }

    /**
     * Checks if a position is far enough from other existing or pending Mounds.
     */
    public static boolean isFarFromOtherMounds(ServerLevel level, BlockPos candidatePos, double minDistance) {
        Vec3 candidateVec = Vec3.m_82512_(candidatePos);
        double minDistanceSq = minDistance * minDistance;

        // 1. Check spawned mounds
        final Set<LivingEntity> activeMounds = MoundTracker.getActiveMounds(level);
        for (LivingEntity m : activeMounds) {
            // Strict comparison: a mound exactly minDistance away does not block the candidate.
            if (m.m_20275_(candidateVec.f_82479_, candidateVec.f_82480_, candidateVec.f_82481_) < minDistanceSq) {
                return false; // Too close to an existing mound!
            }
        }

        // 2. Check burrowing/pending mounds
        final List<MoundBurrowHandler.PendingMound> pendingList = MoundBurrowHandler.getPendingMoundsForDimension(level.m_46472_());
        for (MoundBurrowHandler.PendingMound pending : pendingList) {
            if (!pending.isAssaultSquad) {
                Vec3 pendingVec = Vec3.m_82512_(pending.spawnPos);
                if (pendingVec.m_82557_(candidateVec) < minDistanceSq) {
                    return false; // Too close to an excavating mound!
                }
            }
        }

        return true;
    }

    /**
     * Checks if a mound spawn or queue request is allowed based on cooldowns and minimum distance gap.
     */
    public static boolean canSpawnMoundAt(ServerLevel level, BlockPos pos) {
        if (isAreaInMoundCooldown(level, pos)) {
            return false;
        }

        boolean farEnough = isFarFromOtherMounds(level, pos, Config.MIN_MOUND_DISTANCE.get());
        // The mound cap reuses the maximum dynamic parasite setting, unscaled, with a lower bound
        // of 2.
        int maxMounds = Math.max(2, Config.MAX_DYNAMIC_PARASITES.get());
        int currentMounds = countMoundsInRadius(level, pos, Config.VESSEL_RADIUS.get());

        // Both checks run before combining; either failing rejects the spawn.
        return farEnough && currentMounds < maxMounds;
    }

    // ---------------- SCOUT SQUAD HOLD-DOWN COOLDOWN ----------------
    public static class SquadCooldownZone {
        public final ResourceKey<Level> dimension;
        public final BlockPos center;
        public final double radius;
        public final long expiryGameTime;

        public SquadCooldownZone(ResourceKey<Level> dimension, BlockPos center, double radius, long expiryGameTime) {
            this.dimension = dimension;
            this.center = center;
            this.radius = radius;
            this.expiryGameTime = expiryGameTime;
        }
    }

    /**
     * Same pattern as the mound cooldown list: shared across dimensions, locked on itself, pruned
     * only by isAreaInScoutSquadCooldown.
     */
    private static final List<SquadCooldownZone> SQUAD_COOLDOWN_ZONES = new ArrayList<>();

    public static void recordScoutSquadSpawn(ServerLevel level, BlockPos pos) {
        // The base is clamped to one minute before scaling, so a zero or negative setting still
        // yields a cooldown before scaling.
        int baseCooldownMin = Math.max(1, Config.SCOUT_SQUAD_COOLDOWN_MINUTES.get());
        int cooldownMin = BalancePresetManager.getScaledScoutCooldownMinutes(level, pos, baseCooldownMin);
        long cooldownTicks = cooldownMin * 60L * 20L;
        long expiry = level.m_46467_() + cooldownTicks;

        double radius = Config.SCOUT_SQUAD_REGION_RADIUS.get();

        synchronized (SQUAD_COOLDOWN_ZONES) {
            SQUAD_COOLDOWN_ZONES.add(new SquadCooldownZone(
                    level.m_46472_(),
                    pos,
                    radius,
                    expiry
            ));
        }
    }

    public static boolean isAreaInScoutSquadCooldown(ServerLevel level, BlockPos pos) {
        long now = level.m_46467_();
        Vec3 targetVec = Vec3.m_82512_(pos);

        synchronized (SQUAD_COOLDOWN_ZONES) {
            // Inclusive expiry as with mound cooldowns; a zone ends on its expiry tick.
            SQUAD_COOLDOWN_ZONES.removeIf(z -> z.expiryGameTime <= now);

            for (SquadCooldownZone zone : SQUAD_COOLDOWN_ZONES) {
                if (zone.dimension.equals(level.m_46472_())) {
                    double distSq = Vec3.m_82512_(zone.center).m_82557_(targetVec);
                    if (distSq <= zone.radius * zone.radius) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public static int countActiveScoutSquadsInRadius(ServerLevel level, BlockPos center, double radius) {
        Vec3 centerVec = Vec3.m_82512_(center);
        AABB area = new AABB(center).m_82400_(radius);

        try {
            // Scout squads are counted by their leaders, identified by a boolean persistent-data
            // flag, so squad members do not add to the count.
            List<LivingEntity> leaders = level.m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && e.getPersistentData().m_128471_("is_scout_squad_leader"));

            int count = 0;
            for (LivingEntity e : leaders) {
                // Uses the entity's position, with the same cube-then-sphere narrowing as the
                // vessel count.
                if (e.m_20182_().m_82557_(centerVec) <= radius * radius) {
                    count++;
                }
            }
            return count;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static boolean canSpawnScoutSquad(ServerLevel level, BlockPos pos) {
        if (isAreaInScoutSquadCooldown(level, pos)) {
            return false;
        }

        double radius = Config.SCOUT_SQUAD_REGION_RADIUS.get();
        int baseMaxSquads = Config.MAX_ACTIVE_SCOUT_SQUADS_PER_REGION.get();
        // The cap is scaled per position, while the count uses the unscaled region radius from
        // config.
        int maxSquads = BalancePresetManager.getScaledMaxScoutSquads(level, pos, baseMaxSquads);
        int activeSquads = countActiveScoutSquadsInRadius(level, pos, radius);

        return activeSquads < maxSquads;
    }
}
