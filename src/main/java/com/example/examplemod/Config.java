/*
 * Declares the mod's tunable settings as one ForgeConfigSpec, filled through a single shared
 * builder. Two static initializer blocks each push named sections, define typed values with a
 * default, bounds and help text, then pop back. SPEC is built last, after both blocks have run,
 * because Java runs static field initializers and static blocks in textual order. The public
 * static value handles are how the settings are read; Forge binds them to the file once the built
 * spec is loaded. The difficulty preset enum and its two multipliers come first, in their own
 * section, ahead of the gameplay sections.
 */
package com.example.examplemod;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

// Конфигурация мода на ForgeConfigSpec, разбитая на секции
@Mod.EventBusSubscriber(modid = "sporewithin", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Shared by both static blocks and by SPEC. Every push must be matched by a pop before
     * build(), otherwise every key defined afterwards would nest inside the section left open.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // --- СПРАВОЧНАЯ СЕКЦИЯ ПРЕСЕТОВ СЛОЖНОСТИ ---
    public enum DifficultyPreset {
        /**
         * defineEnum stores the value in the file by constant name. Renaming or removing a
         * constant makes an existing file's entry invalid, and Forge then corrects it back to the
         * default.
         */
        SOLO_DUO_TRIO,
        QUAD,
        SQUAD_6,
        DYNAMIC_AUTO,
        CUSTOM
    }

    /**
     * Defaults to SOLO_DUO_TRIO. The help text gives that preset 1.0x and gives QUAD and SQUAD_6
     * 1.5x and 2.0x, and only those two have their own adjustable multiplier values below.
     */
    public static final ForgeConfigSpec.EnumValue<DifficultyPreset> DIFFICULTY_PRESET;
    /**
     * Bounded to 32–1000 blocks, with 160 as the default; the help text ties it only to
     * DYNAMIC_AUTO.
     */
    public static final ForgeConfigSpec.DoubleValue AUTO_DETECT_RADIUS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_PRESET_ANNOUNCEMENTS;
    /**
     * Both preset multipliers have a floor of 1.0 and a ceiling of 10.0, so neither can be set
     * below the solo 1.0x baseline.
     */
    public static final ForgeConfigSpec.DoubleValue QUAD_PRESET_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SQUAD_6_PRESET_MULTIPLIER;

    static {
        // The section name becomes the TOML table name. Changing this string moves every key in
        // the block to a new table, so an existing file's values there would fall back to
        // defaults.
        BUILDER.push("Difficulty and Team Balance Presets");

        // defineEnum takes the enum class from the default constant, so only DifficultyPreset
        // names are accepted for this key.
        DIFFICULTY_PRESET = BUILDER
                .comment("Preconfigured team balance and difficulty presets based on squad size:",
                        "SOLO_DUO_TRIO - 1-3 players (1.0x, classic balance: 1 pt/sec, standard raids)",
                        "QUAD - 4 players (1.5x: larger raids, +breachers, evolution 1.5x faster, higher parasite limits)",
                        "SQUAD_6 - 6+ players (2.0x+: heavy breacher swarms Brute/Wendigo/Grober, doubled escort & artillery, rapid evolution)",
                        "DYNAMIC_AUTO - Automatically counts nearby players around mound (1-3 -> 1.0x, 4-5 -> 1.5x, 6+ -> 2.0x)",
                        "CUSTOM - Disables preset multipliers, uses exact values defined in sections below")
        .defineEnum("difficultyPreset", DifficultyPreset.SOLO_DUO_TRIO);

        AUTO_DETECT_RADIUS = BUILDER
        .comment("Player detection radius around mound/base for dynamic auto-balance DYNAMIC_AUTO (in blocks)")
        .defineInRange("autoDetectRadius", 160.0, 32.0, 1000.0);

        ENABLE_PRESET_ANNOUNCEMENTS = BUILDER
        .comment("Announce raid threat scaling level in chat when dynamically adjusted for squad size")
        .define("enablePresetAnnouncements", true);

        QUAD_PRESET_MULTIPLIER = BUILDER
        .comment("Difficulty multiplier for QUAD preset (default 1.5x)")
        .defineInRange("quadPresetMultiplier", 1.5, 1.0, 10.0);

        SQUAD_6_PRESET_MULTIPLIER = BUILDER
        .comment("Difficulty multiplier for SQUAD_6 preset (default 2.0x)")
        .defineInRange("squad6PresetMultiplier", 2.0, 1.0, 10.0);

        // Closes the preset section so the second static block starts again at the root level.
        BUILDER.pop();
    }

    // --- Инфекция ---
    public static final ForgeConfigSpec.LongValue START_DAY_TIME;
    public static final ForgeConfigSpec.BooleanValue START_INFECTION_IMMEDIATELY_ON_QUAD;
    public static final ForgeConfigSpec.DoubleValue VESSEL_INFECTION_CHANCE;
    public static final ForgeConfigSpec.DoubleValue VESSEL_DAILY_CHANCE_INCREASE;
    public static final ForgeConfigSpec.DoubleValue VESSEL_MAX_INFECTION_CHANCE;
    public static final ForgeConfigSpec.BooleanValue SCALE_VESSEL_CHANCE_WITH_DIFFICULTY;
    public static final ForgeConfigSpec.DoubleValue RED_PLAGUE_DAMAGE_PER_SEC;
    public static final ForgeConfigSpec.DoubleValue VESSEL_GLOW_RADIUS;

    // --- Лимит сосудов и Кулдаун Холмов ---
    public static final ForgeConfigSpec.DoubleValue VESSEL_RADIUS;
    /**
     * Described as the static fallback. The randomized pair below has the same 1–50 bounds and a
     * matching default upper value of 4.
     */
    public static final ForgeConfigSpec.IntValue MAX_PARASITES_IN_RADIUS;
    /**
     * Each bound is checked on its own. Nothing here keeps minDynamicParasites at or below
     * maxDynamicParasites, so a file can hold them in either order; the same holds for every
     * min/max pair in this class.
     */
    public static final ForgeConfigSpec.IntValue MIN_DYNAMIC_PARASITES;
    public static final ForgeConfigSpec.IntValue MAX_DYNAMIC_PARASITES;
    public static final ForgeConfigSpec.IntValue DYNAMIC_LIMIT_CHANGE_DAYS;
    /**
     * With defaults the rest lies between 10 and 15 minutes. Reading the help texts together, a
     * 1-minute daily reduction takes the minimum from 10 to the 2-minute floor after 8 days (10 −
     * 8 = 2), and it stays there afterwards.
     */
    public static final ForgeConfigSpec.IntValue MOUND_DEATH_COOLDOWN_MINUTES_MIN;
    public static final ForgeConfigSpec.IntValue MOUND_DEATH_COOLDOWN_MINUTES_MAX;
    public static final ForgeConfigSpec.IntValue MOUND_COOLDOWN_DAILY_REDUCTION_MINUTES;
    public static final ForgeConfigSpec.IntValue MIN_MOUND_DEATH_COOLDOWN_FLOOR_MINUTES;
    public static final ForgeConfigSpec.DoubleValue MIN_MOUND_DISTANCE;

    // --- Подземное передвижение ---
    public static final ForgeConfigSpec.IntValue MIN_BURROW_DELAY_SECONDS;
    /**
     * With defaults the underground delay spans 30 to 180 seconds, and the emergence distance
     * spans 32 to 92 blocks.
     */
    public static final ForgeConfigSpec.IntValue MAX_BURROW_DELAY_SECONDS;
    public static final ForgeConfigSpec.DoubleValue MIN_EMERGENCE_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue MAX_EMERGENCE_DISTANCE;

    // --- Ауры Холмов ---
    public static final ForgeConfigSpec.DoubleValue STAGE_2_AURA_RADIUS;
    public static final ForgeConfigSpec.DoubleValue STAGE_3_AURA_RADIUS;
    public static final ForgeConfigSpec.DoubleValue STAGE_4_AURA_RADIUS;
    public static final ForgeConfigSpec.DoubleValue STAGE_4_GLOBAL_SPAWN_CHANCE;

    // --- Механики Мицелия ---
    public static final ForgeConfigSpec.IntValue MYCELIUM_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue MIN_STAGE_FOR_BLOCK_SPREAD;

    // --- Bio-Points & Evolution ---
    public static final ForgeConfigSpec.IntValue POINTS_PER_SECOND;
    public static final ForgeConfigSpec.IntValue STAGE_1_MAX_POINTS;
    public static final ForgeConfigSpec.IntValue STAGE_1_MAX_HEALS;
    public static final ForgeConfigSpec.IntValue STAGE_2_POINTS_THRESHOLD;
    public static final ForgeConfigSpec.IntValue STAGE_3_POINTS_THRESHOLD;
    public static final ForgeConfigSpec.IntValue STAGE_4_POINTS_THRESHOLD;
    public static final ForgeConfigSpec.IntValue PROTO_BRAIN_POINTS_THRESHOLD;
    public static final ForgeConfigSpec.IntValue POINTS_LOST_PER_HIT;
    public static final ForgeConfigSpec.IntValue POINTS_LOST_PER_DEFENDER_KILL;
    public static final ForgeConfigSpec.IntValue HEAL_COST;
    public static final ForgeConfigSpec.DoubleValue HEAL_AMOUNT;
    public static final ForgeConfigSpec.IntValue DEFENDER_COST;

    // --- Стоимость Defense Squads ---
    public static final ForgeConfigSpec.IntValue STAGE_1_DEFENSE_SQUAD_COST;
    public static final ForgeConfigSpec.IntValue STAGE_2_DEFENSE_SQUAD_COST;
    public static final ForgeConfigSpec.IntValue STAGE_3_DEFENSE_SQUAD_COST;
    public static final ForgeConfigSpec.IntValue STAGE_4_DEFENSE_SQUAD_COST;
    public static final ForgeConfigSpec.IntValue SINGLE_BASIC_DEFENDER_COST;
    public static final ForgeConfigSpec.IntValue SINGLE_EVOLVED_DEFENDER_COST;
    public static final ForgeConfigSpec.IntValue SINGLE_HYPER_DEFENDER_COST;
    public static final ForgeConfigSpec.IntValue DEFENSE_COOLDOWN_TICKS;

    // --- Raids & Smart Raids ---
    public static final ForgeConfigSpec.IntValue SCOUT_RAID_COST;
    public static final ForgeConfigSpec.IntValue ASSAULT_RAID_COST;
    public static final ForgeConfigSpec.IntValue SIEGE_RAID_COST;
    public static final ForgeConfigSpec.BooleanValue SCALE_RAID_COST_WITH_DIFFICULTY;
    public static final ForgeConfigSpec.DoubleValue RAID_SEARCH_RADIUS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SMART_RAIDS;
    public static final ForgeConfigSpec.IntValue RAID_PEACE_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue RAID_LEADER_RETREAT_HP_PERCENT;
    public static final ForgeConfigSpec.IntValue RAID_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.IntValue PROTO_RAID_INTERVAL_SECONDS;

    // --- Инкубаторы и Отряды ---
    public static final ForgeConfigSpec.DoubleValue INCUBATOR_CHANCE;
    public static final ForgeConfigSpec.IntValue INCUBATOR_SQUAD_SIZE;
    public static final ForgeConfigSpec.DoubleValue BASIC_INFECTED_CHANCE;
    public static final ForgeConfigSpec.DoubleValue EVOLVED_INFECTED_CHANCE;
    public static final ForgeConfigSpec.DoubleValue HYPER_INFECTED_CHANCE;
    public static final ForgeConfigSpec.IntValue HYPER_MIN_DAY;

    // --- Corpse Scout Squads ---
    public static final ForgeConfigSpec.IntValue SCOUT_SQUAD_COOLDOWN_MINUTES;
    public static final ForgeConfigSpec.IntValue MAX_ACTIVE_SCOUT_SQUADS_PER_REGION;
    public static final ForgeConfigSpec.DoubleValue SCOUT_SQUAD_REGION_RADIUS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CORPSE_SCOUT_SQUADS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SCOUT_LEADER_BUFFS;

    // --- Аэро-Рейды и Смог (Земля и Воздух) ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_ANTI_SKYBASE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_STRUCTURAL_INTEGRITY;
    public static final ForgeConfigSpec.IntValue SKYBASE_ALTITUDE_THRESHOLD;
    public static final ForgeConfigSpec.IntValue SKYBASE_AIR_GAP_THRESHOLD;
    public static final ForgeConfigSpec.IntValue STRATOSPHERE_SMOG_ALTITUDE;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_AIR_GAP_FOR_SMOG;
    public static final ForgeConfigSpec.IntValue MIN_FOUNDATION_WIDTH;
    public static final ForgeConfigSpec.IntValue BUSSER_AIR_RAID_COOLDOWN_MINUTES;
    public static final ForgeConfigSpec.IntValue OCEAN_RAID_COOLDOWN_MINUTES;
    public static final ForgeConfigSpec.DoubleValue SPORE_SMOG_DAMAGE;

    // --- Совместимость с мобами из других модов ---
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SCOUT_SQUAD_EXTRA_MOBS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SCOUT_SQUAD_BLACKLIST_MOBS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RAID_EXTRA_HEAVY_MOBS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RAID_BLACKLIST_MOBS;

    static {
        BUILDER.push("Infection and Vessels");
        // Uses long literals (12000L, 0L, 10000000L) so the long overload of defineInRange is
        // chosen and returns a LongValue. Plain int literals would pick the IntValue overload and
        // no longer match this field's type. 12000 ticks is half of a 24000-tick day, hence "night
        // 1".
        START_DAY_TIME = BUILDER
        .comment("Minimum world time (in ticks) to begin vessel infection (12000 = night 1, 24000 = day 2)")
        .defineInRange("startDayTime", 12000L, 0L, 10000000L);

        START_INFECTION_IMMEDIATELY_ON_QUAD = BUILDER
        .comment("Start vessel infection and trigger the cinematic intro immediately on world load on QUAD+ presets without waiting for night 1 (12000 ticks)")
        .define("startInfectionImmediatelyOnQuad", true);

        // Worked with the defaults: starting at 0.01 and adding 0.002 per day reaches the 0.05 cap
        // after (0.05 − 0.01) / 0.002 = 20 days.
        VESSEL_INFECTION_CHANCE = BUILDER
        .comment("Base starting chance for a spawned mob to become a vessel on day 1 (0.01 = 1.0%)")
        .defineInRange("vesselInfectionChance", 0.01, 0.0, 1.0);

        VESSEL_DAILY_CHANCE_INCREASE = BUILDER
        .comment("Daily increase in vessel infection chance for each passed in-game day (0.002 = +0.2% per day)")
        .defineInRange("vesselDailyChanceIncrease", 0.002, 0.0, 1.0);

        VESSEL_MAX_INFECTION_CHANCE = BUILDER
        .comment("Maximum cap for vessel infection chance (0.05 = max 5.0%)")
        .defineInRange("vesselMaxInfectionChance", 0.05, 0.0, 1.0);

        // The help text's numbers follow from multiplying the defaults. The start becomes 0.01 ×
        // 1.5 = 0.015 and 0.01 × 2.0 = 0.02, and the cap becomes 0.05 × 1.5 = 0.075 and 0.05 × 2.0
        // = 0.10.
        SCALE_VESSEL_CHANCE_WITH_DIFFICULTY = BUILDER
        .comment("Scale vessel infection chance (start, daily increase, and cap) by difficulty preset multiplier.",
                "When true, QUAD has 1.5x higher chance (1.5% start, 7.5% cap), SQUAD_6 has 2.0x higher chance (2.0% start, 10.0% cap)")
        .define("scaleVesselChanceWithDifficulty", true);

        RED_PLAGUE_DAMAGE_PER_SEC = BUILDER
        .comment("Periodic damage dealt to vessels by Red Plague every second")
        .defineInRange("redPlagueDamagePerSec", 0.5, 0.0, 100.0);

        // The lower bound of 0.0 is what allows the "0 = disabled" setting described in the help
        // text.
        VESSEL_GLOW_RADIUS = BUILDER
        .comment("Detection radius (in blocks) within which a vessel is highlighted with an outline marker for players (0 = disabled)")
        .defineInRange("vesselGlowRadius", 28.0, 0.0, 200.0);
        BUILDER.pop();

        // Opens the second section. Vessel zone limits, mound cooldowns and the burrow/emergence
        // values all land in this one table.
        BUILDER.push("Vessel Limits and Mound Emergence");
        VESSEL_RADIUS = BUILDER
        .comment("Local control zone radius for vessels and mounds around player/point")
        .defineInRange("vesselRadius", 200.0, 10.0, 2000.0);

        // Capped at 50, the same ceiling as the dynamic pair, so the static limit and the
        // randomized range cover the same span.
        MAX_PARASITES_IN_RADIUS = BUILDER
        .comment("Maximum active parasites in radius (static fallback limit)")
        .defineInRange("maxParasitesInRadius", 4, 1, 50);

        MIN_DYNAMIC_PARASITES = BUILDER
        .comment("Minimum threshold for randomized vessel limit per zone")
        .defineInRange("minDynamicParasites", 1, 1, 50);

        MAX_DYNAMIC_PARASITES = BUILDER
        .comment("Maximum threshold for randomized vessel limit per zone")
        .defineInRange("maxDynamicParasites", 4, 1, 50);

        // 1 to 30 in-game days. With the default of 2 the reroll period is 2 × 24000 = 48000
        // ticks.
        DYNAMIC_LIMIT_CHANGE_DAYS = BUILDER
        .comment("Frequency of rerolling randomized vessel limits for each zone (in in-game days, 1 day = 24000 ticks)")
        .defineInRange("dynamicLimitChangeDays", 2, 1, 30);

        MOUND_DEATH_COOLDOWN_MINUTES_MIN = BUILDER
        .comment("Base minimum resting cooldown (in minutes) after a mound/remains is destroyed")
        .defineInRange("moundDeathCooldownMinutesMin", 10, 0, 300);

        MOUND_DEATH_COOLDOWN_MINUTES_MAX = BUILDER
        .comment("Base maximum resting cooldown (in minutes) after a mound/remains is destroyed")
        .defineInRange("moundDeathCooldownMinutesMax", 15, 0, 300);

        MOUND_COOLDOWN_DAILY_REDUCTION_MINUTES = BUILDER
        .comment("Minutes deducted from mound rest cooldown for each passed in-game day (1 = 1 minute less every day)")
        .defineInRange("moundCooldownDailyReductionMinutes", 1, 0, 60);

        MIN_MOUND_DEATH_COOLDOWN_FLOOR_MINUTES = BUILDER
        .comment("Unbreakable minimum floor for mound death cooldown (in minutes, cooldown will never drop below this even in late game)")
        .defineInRange("minMoundDeathCooldownFloorMinutes", 2, 0, 60);

        // Minimum spacing of 45 blocks by default. 0 is accepted, which puts no spacing
        // requirement on mounds.
        MIN_MOUND_DISTANCE = BUILDER
        .comment("Minimum separation distance between mounds (in blocks)")
        .defineInRange("minMoundDistance", 45.0, 0.0, 500.0);

        MIN_BURROW_DELAY_SECONDS = BUILDER
        .comment("Minimum burrow delay time underground before mound emerges (in seconds)")
        .defineInRange("minBurrowDelaySeconds", 30, 1, 3600);

        MAX_BURROW_DELAY_SECONDS = BUILDER
        .comment("Maximum burrow delay time underground before mound emerges (in seconds)")
        .defineInRange("maxBurrowDelaySeconds", 180, 1, 3600);

        MIN_EMERGENCE_DISTANCE = BUILDER
        .comment("Minimum underground travel distance for mound from the death location of the vessel")
        .defineInRange("minEmergenceDistance", 32.0, 0.0, 500.0);

        MAX_EMERGENCE_DISTANCE = BUILDER
        .comment("Maximum underground travel distance for mound from the death location of the vessel")
        .defineInRange("maxEmergenceDistance", 92.0, 0.0, 500.0);
        BUILDER.pop();

        // Opens the third section: aura radii per mound stage, the stage 4 global spawn chance and
        // mycelium settings.
        BUILDER.push("Mound Defense and Auras");
        // Ceilings widen by stage (100, 200, 500 blocks) while the defaults double from 10 through
        // 25 to 50. Nothing forces a higher stage to have a larger radius than a lower one.
        STAGE_2_AURA_RADIUS = BUILDER
        .comment("Guaranteed infection aura radius for fleshy mobs at stage 2 mound")
        .defineInRange("stage2AuraRadius", 10.0, 1.0, 100.0);

        STAGE_3_AURA_RADIUS = BUILDER
        .comment("Guaranteed infection aura radius for fleshy mobs at stage 3 mound")
        .defineInRange("stage3AuraRadius", 25.0, 1.0, 200.0);

        STAGE_4_AURA_RADIUS = BUILDER
        .comment("Guaranteed infection aura radius for fleshy mobs at stage 4 mound")
        .defineInRange("stage4AuraRadius", 50.0, 1.0, 500.0);

        STAGE_4_GLOBAL_SPAWN_CHANCE = BUILDER
        .comment("Global chance for fleshy mobs to naturally spawn infected when any stage 4 mound is active in the world (0.20 = 20%)")
        .defineInRange("stage4GlobalSpawnChance", 0.20, 0.0, 1.0);

        // 6000 ticks / 20 ticks per second = 300 seconds, the 5 minutes in the help text. The
        // minimum of 20 ticks is one second.
        MYCELIUM_DURATION_TICKS = BUILDER
        .comment("Duration of applied Mycelium II effect in ticks (6000 ticks = 5 minutes)")
        .defineInRange("myceliumDurationTicks", 6000, 20, 72000);

        // Bounded 1–4, one value per mound stage named in this file, with 3 as the default.
        MIN_STAGE_FOR_BLOCK_SPREAD = BUILDER
        .comment("Minimum mound stage required to begin full block terrain infection (default 3: stages 1-2 do not infect blocks, stage 2 only places mycelium patch, stage 3+ enables active spreading)")
        .defineInRange("minStageForBlockSpread", 3, 1, 4);
        BUILDER.pop();

        // Opens the fourth section, which holds the whole bio-point economy: income, stage
        // thresholds, heal and defender costs, defense squads and raid settings.
        BUILDER.push("Mound Bio-Points Economy, Evolution and Raids");
        // At the default 1 point per second, 1200 points take 1200 s, which is 24000 ticks or one
        // in-game day. That is why the thresholds below quote days. 0 is accepted as a lower
        // bound.
        POINTS_PER_SECOND = BUILDER
        .comment("Bio-points accumulated by the mound every second")
        .defineInRange("pointsPerSecond", 1, 0, 50);

        // With defaults, a 150-point cap at 20 points per heal would fund 7 heals, but
        // stage1MaxHeals separately allows 2 by default.
        STAGE_1_MAX_POINTS = BUILDER
        .comment("Maximum bio-points a stage 1 mound can accumulate (prevents infinite healing)")
        .defineInRange("stage1MaxPoints", 150, 10, 5000);

        STAGE_1_MAX_HEALS = BUILDER
        .comment("Maximum lifetime heals for a stage 1 mound when attacked by players")
        .defineInRange("stage1MaxHeals", 2, 0, 50);

        // The four thresholds (1200, 3000, 6000, 8400) are each range-checked alone. Nothing makes
        // them ascend, so a file can order them freely.
        STAGE_2_POINTS_THRESHOLD = BUILDER
        .comment("Bio-points threshold for mound evolution to stage 2 (1200 points = ~1 in-game day)")
        .defineInRange("stage2PointsThreshold", 1200, 10, 1000000);

        STAGE_3_POINTS_THRESHOLD = BUILDER
        .comment("Bio-points threshold for mound evolution to stage 3 (3000 points = ~2.5 in-game days)")
        .defineInRange("stage3PointsThreshold", 3000, 10, 1000000);

        STAGE_4_POINTS_THRESHOLD = BUILDER
        .comment("Bio-points threshold for mound evolution to stage 4 (6000 points = ~5 in-game days)")
        .defineInRange("stage4PointsThreshold", 6000, 10, 1000000);

        // 8400 / 1200 = 7, matching "exactly 7 in-game days" at the default income.
        PROTO_BRAIN_POINTS_THRESHOLD = BUILDER
        .comment("Bio-points threshold for a stage 4 mound to mutate into a Proto-Brain (8400 points = exactly 7 in-game days)")
        .defineInRange("protoBrainPointsThreshold", 8400, 10, 1000000);

        // Both drain values accept 0. With defaults, a defender kill costs 25 points, as much as
        // 2.5 direct hits at 10 each.
        POINTS_LOST_PER_HIT = BUILDER
        .comment("Bio-points drained from the mound on each direct hit by a player")
        .defineInRange("pointsLostPerHit", 10, 0, 500);

        POINTS_LOST_PER_DEFENDER_KILL = BUILDER
        .comment("Bio-points drained from the mound when its summoned defender is killed nearby")
        .defineInRange("pointsLostPerDefenderKill", 25, 0, 500);

        HEAL_COST = BUILDER
        .comment("Bio-point cost for emergency mound regeneration when taking damage")
        .defineInRange("healCost", 20, 1, 500);

        HEAL_AMOUNT = BUILDER
        .comment("Health restored per mound regeneration")
        .defineInRange("healAmount", 4.0, 0.5, 100.0);

        DEFENDER_COST = BUILDER
        .comment("Bio-point cost to summon a defender from underground when attacked")
        .defineInRange("defenderCost", 50, 1, 1000);

        // The four squad costs run 100, 200, 380 and 650 by default, with ceilings rising from
        // 5000 to 20000.
        STAGE_1_DEFENSE_SQUAD_COST = BUILDER
        .comment("Cost to summon stage 1 defense squad (3 basic infected) in bulk")
        .defineInRange("stage1DefenseSquadCost", 100, 1, 5000);

        STAGE_2_DEFENSE_SQUAD_COST = BUILDER
        .comment("Cost to summon stage 2 defense squad (3-5 parasites, 50% evolved) in bulk")
        .defineInRange("stage2DefenseSquadCost", 200, 1, 5000);

        STAGE_3_DEFENSE_SQUAD_COST = BUILDER
        .comment("Cost to summon stage 3 defense squad (1 hyper + evolved and basic) in bulk")
        .defineInRange("stage3DefenseSquadCost", 380, 1, 10000);

        STAGE_4_DEFENSE_SQUAD_COST = BUILDER
        .comment("Cost to summon stage 4 elite boss squad (6-8 parasites in waves) in bulk")
        .defineInRange("stage4DefenseSquadCost", 650, 1, 20000);

        // The single-defender costs run 35, 70 and 150. The help texts tie them to the case where
        // points fall short of a full squad.
        SINGLE_BASIC_DEFENDER_COST = BUILDER
        .comment("Cost to summon a single basic defender if points are insufficient for a full squad")
        .defineInRange("singleBasicDefenderCost", 35, 1, 1000);

        SINGLE_EVOLVED_DEFENDER_COST = BUILDER
        .comment("Cost to summon a single evolved defender at stage 2+ if points are insufficient for a full squad")
        .defineInRange("singleEvolvedDefenderCost", 70, 1, 2000);

        SINGLE_HYPER_DEFENDER_COST = BUILDER
        .comment("Cost to summon a single hyper-evolved defender at stage 3+ if points are insufficient for a full squad")
        .defineInRange("singleHyperDefenderCost", 150, 1, 5000);

        // 240 ticks / 20 = 12 seconds. Bounds are 20 ticks (1 s) to 2400 ticks (120 s).
        DEFENSE_COOLDOWN_TICKS = BUILDER
        .comment("Cooldown between mound defense squad/defender summons (in ticks, 240 = 12 seconds)")
        .defineInRange("defenseCooldownTicks", 240, 20, 2400);

        // At 1 point per second the default 250 takes 250 s, about 4.2 minutes. The assault cost
        // of 800 takes about 13.3 minutes and the siege cost of 1800 takes 30 minutes.
        SCOUT_RAID_COST = BUILDER
        .comment("Bio-point cost for stage 2 scout raid (default 250 = ~4 minutes accumulation at 1 pt/sec)")
        .defineInRange("scoutRaidCost", 250, 1, 10000);

        ASSAULT_RAID_COST = BUILDER
        .comment("Bio-point cost for stage 3 assault raid (default 800 = ~13 minutes accumulation at 1 pt/sec)")
        .defineInRange("assaultRaidCost", 800, 1, 20000);

        SIEGE_RAID_COST = BUILDER
        .comment("Bio-point cost for stage 4 siege raid (default 1800 = ~30 minutes accumulation at 1 pt/sec)")
        .defineInRange("siegeRaidCost", 1800, 1, 50000);

        // Worked example from the help text: the 1800-point siege cost × the 2.0 SQUAD_6
        // multiplier = 3600 points. That is still 30 minutes of saving if income is also doubled
        // to 2 points per second.
        SCALE_RAID_COST_WITH_DIFFICULTY = BUILDER
        .comment("Scale raid costs (scout, assault, siege) with difficulty preset multiplier.",
                "When true, on QUAD (1.5x) and SQUAD_6 (2.0x) raid costs increase proportionally (e.g. 1800 pt siege costs 3600 on SQUAD_6),",
                "preventing raid spam every 4 minutes due to doubled point income and giving ~30 minutes preparation time")
        .define("scaleRaidCostWithDifficulty", true);

        RAID_SEARCH_RADIUS = BUILDER
        .comment("Search radius for players to launch a raid against (in blocks)")
        .defineInRange("raidSearchRadius", 150.0, 10.0, 1000.0);

        ENABLE_SMART_RAIDS = BUILDER
        .comment("Enable advanced tactical raid system with Hive Raid Commander AI")
        .define("enableSmartRaids", true);

        // 12000 ticks / 20 = 600 s, the 10 minutes quoted. The floor of 200 ticks is 10 seconds.
        RAID_PEACE_COOLDOWN_TICKS = BUILDER
        .comment("Peace period for the mound (in ticks) after its Raid Leader is slain by a player (12000 ticks = 10 minutes)")
        .defineInRange("raidPeaceCooldownTicks", 12000, 200, 1000000);

        // A fraction of maximum health, not a percentage number. 0.30 means 30%, and the bounds
        // keep it between 5% and 90%.
        RAID_LEADER_RETREAT_HP_PERCENT = BUILDER
        .comment("Health threshold percentage at which the Raid Leader tactically retreats to the mound (0.30 = 30%)")
        .defineInRange("raidLeaderRetreatHpPercent", 0.30, 0.05, 0.90);

        // 3600 ticks / 20 = 180 s = 3 minutes. This is a separate value from the raid peace period
        // after a leader dies.
        RAID_COOLDOWN_TICKS = BUILDER
        .comment("Base cooldown between standard raids from a single mound (in ticks, 3600 = 3 minutes)")
        .defineInRange("raidCooldownTicks", 3600, 200, 1000000);

        // Measured in seconds, unlike the tick-based raid cooldowns above. 180 s equals 3600
        // ticks, so by default the two intervals match.
        PROTO_RAID_INTERVAL_SECONDS = BUILDER
        .comment("Interval between Proto-Brain siege waves (in seconds, 180 = 3 minutes)")
        .defineInRange("protoRaidIntervalSeconds", 180, 20, 3600);
        BUILDER.pop();

        // Opens the fifth section: incubator chance, squad makeup and the corpse scout squad
        // limits.
        BUILDER.push("Umarmer Incubator and Squads");
        INCUBATOR_CHANCE = BUILDER
        .comment("Chance that unburnt corpse (Human Remains) mutates into an Umarmer Incubator instead of a standard mound (0.30 = 30%)")
        .defineInRange("incubatorChance", 0.30, 0.0, 1.0);

        INCUBATOR_SQUAD_SIZE = BUILDER
        .comment("Size of the strike squad spawned by an Umarmer Incubator")
        .defineInRange("incubatorSquadSize", 3, 1, 10);

        // The defaults 0.85 + 0.12 + 0.03 sum to 1.00, but each chance is bounded 0–1 on its own.
        // Nothing here keeps their sum at 1.
        BASIC_INFECTED_CHANCE = BUILDER
        .comment("Chance for a basic infected to fill a squad slot (0.85 = 85%)")
        .defineInRange("basicInfectedChance", 0.85, 0.0, 1.0);

        EVOLVED_INFECTED_CHANCE = BUILDER
        .comment("Chance for an evolved infected to fill a squad slot (0.12 = 12%)")
        .defineInRange("evolvedInfectedChance", 0.12, 0.0, 1.0);

        HYPER_INFECTED_CHANCE = BUILDER
        .comment("Chance for a hyper-evolved infected to fill a squad slot (0.03 = 3%, restricted to day 3+)")
        .defineInRange("hyperInfectedChance", 0.03, 0.0, 1.0);

        // 0 to 100 days. The hyperInfectedChance help text's "day 3+" matches this default of 3.
        HYPER_MIN_DAY = BUILDER
        .comment("Minimum in-game day required to allow hyper-evolved parasites in squads (3 = from day 3)")
        .defineInRange("hyperMinDay", 3, 0, 100);

        SCOUT_SQUAD_COOLDOWN_MINUTES = BUILDER
        .comment("Cooldown between scout squads spawning from corpses in the same region (in minutes, default 10)")
        .defineInRange("scoutSquadCooldownMinutes", 10, 1, 60);

        MAX_ACTIVE_SCOUT_SQUADS_PER_REGION = BUILDER
        .comment("Maximum concurrently active living scout squads in region radius (default 3 squads)")
        .defineInRange("maxActiveScoutSquadsPerRegion", 3, 1, 10);

        // Region radius from 16 to 5000 blocks. The help texts use this one radius both for
        // counting active squads against the limit of 3 and for the 10-minute cooldown.
        SCOUT_SQUAD_REGION_RADIUS = BUILDER
        .comment("Region radius for checking active scout squads and cooldown (in blocks, default 200)")
        .defineInRange("scoutSquadRegionRadius", 200.0, 16.0, 5000.0);

        ENABLE_CORPSE_SCOUT_SQUADS = BUILDER
        .comment("Allow unburnt corpses (Human Remains) to spawn strike scout squads when mound capacity is reached")
        .define("enableCorpseScoutSquads", true);

        ENABLE_SCOUT_LEADER_BUFFS = BUILDER
        .comment("Apply combat buffs (speed, strength) to scout squad leaders on higher difficulties")
        .define("enableScoutLeaderBuffs", true);
        BUILDER.pop();

        // Opens the sixth section: anti-skybase smog, Busser air raids, ocean raids and foundation
        // checks.
        BUILDER.push("Anti-Skybase and Structural Integrity");
        ENABLE_ANTI_SKYBASE = BUILDER
        .comment("Enable high-altitude spore smog and Busser aerial raids on skybases")
        .define("enableAntiSkybase", true);

        ENABLE_STRUCTURAL_INTEGRITY = BUILDER
        .comment("Enable structural integrity checks for base foundations (fragile structures lacking 3x3 pillars creak and collapse)")
        .define("enableStructuralIntegrity", true);

        // Per the help texts, this altitude and the air gap below must both be met: Y ≥ 110 and a
        // gap ≥ 30 blocks by default. A base at Y=150 on solid mountain ground passes the altitude
        // test but fails the gap test.
        SKYBASE_ALTITUDE_THRESHOLD = BUILDER
        .comment("Minimum Y altitude to classify a platform as a skybase (default 110)",
                "NOTE: Operates STRICTLY in conjunction with skybaseAirGapThreshold!",
                "If a base is built atop a tall mountain (Y=120-180) on solid ground without a 30-block air gap, Busser raids DO NOT trigger")
        .defineInRange("skybaseAltitudeThreshold", 110, 50, 320);

        SKYBASE_AIR_GAP_THRESHOLD = BUILDER
        .comment("Minimum vertical air gap (column of clear air/void in blocks) beneath structure to natural ground (default 30 blocks)",
                "Busser raids and high-altitude smog trigger ONLY if Y >= skybaseAltitudeThreshold AND air gap >= skybaseAirGapThreshold,",
                "fully protecting mountain-top bases in Terralith/vanilla biomes from false triggers")
        .defineInRange("skybaseAirGapThreshold", 30, 5, 150);

        // The minimum of 120 is above the default skybase altitude of 110. The help text says smog
        // applies at or above this height whatever the foundation.
        STRATOSPHERE_SMOG_ALTITUDE = BUILDER
        .comment("Absolute Y altitude of upper stratosphere (default 260), where thin air is always toxic with spores regardless of foundation")
        .defineInRange("stratosphereSmogAltitude", 260, 120, 320);

        // Per its help text, when true, smog below the stratosphere altitude also needs the air
        // gap, so mountain peaks between 120 and 180 stay clear.
        REQUIRE_AIR_GAP_FOR_SMOG = BUILDER
        .comment("Require a vertical air gap (air gap >= skybaseAirGapThreshold) to activate spore smog below the stratosphere.",
                "When true, players on mountain peaks (Y=120-180) breathe freely without smog")
        .define("requireAirGapForSmog", true);

        // The help text reads the width as a square (3 → 3x3 blocks). The range of 1–9 gives
        // footprints from 1x1 up to 9x9.
        MIN_FOUNDATION_WIDTH = BUILDER
        .comment("Minimum width of solid support pillar foundation (3 = 3x3 blocks)")
        .defineInRange("minFoundationWidth", 3, 1, 9);

        // Both raid intervals are in minutes, 1–60, default 6, which is 6 × 1200 = 7200 ticks.
        BUSSER_AIR_RAID_COOLDOWN_MINUTES = BUILDER
        .comment("Interval between Busser aerial raids on a player's skybase (in minutes)")
        .defineInRange("busserAirRaidCooldownMinutes", 6, 1, 60);

        OCEAN_RAID_COOLDOWN_MINUTES = BUILDER
        .comment("Interval between aquatic parasite raids on ocean platforms (in minutes)")
        .defineInRange("oceanRaidCooldownMinutes", 6, 1, 60);

        // Damage per second, bounded 0–20. 0 is accepted and gives the smog no damage.
        SPORE_SMOG_DAMAGE = BUILDER
        .comment("Damage per second dealt by spore smog suffocation without a respirator")
        .defineInRange("sporeSmogDamage", 1.0, 0.0, 20.0);
        BUILDER.pop();

        // Opens the last section, which holds four string lists of entity ids from other mods.
        BUILDER.push("Custom Modded Entities Support");
        // defineListAllowEmpty accepts an empty list, which is also the default. Each element must
        // pass the instanceof String check, and the ids themselves are not checked against any
        // registry here.
        SCOUT_SQUAD_EXTRA_MOBS = BUILDER
        .comment("List of extra mob IDs (e.g. [\"srparasites:feral_wolf\", \"mutantmonsters:mutant_zombie\"]) from other mods to include in scout squad escorts")
        .defineListAllowEmpty("scoutSquadExtraMobs", Collections.emptyList(), s -> s instanceof String);

        SCOUT_SQUAD_BLACKLIST_MOBS = BUILDER
        .comment("Blacklist of mob IDs strictly forbidden from spawning in scout squads")
        .defineListAllowEmpty("scoutSquadBlacklistMobs", Collections.emptyList(), s -> s instanceof String);

        RAID_EXTRA_HEAVY_MOBS = BUILDER
        .comment("List of extra heavy tank/mutant mob IDs from other mods for Hive Raid Leader siege raids")
        .defineListAllowEmpty("raidExtraHeavyMobs", Collections.emptyList(), s -> s instanceof String);

        RAID_BLACKLIST_MOBS = BUILDER
        .comment("Blacklist of mob IDs strictly forbidden from spawning in Hive raids")
        .defineListAllowEmpty("raidBlacklistMobs", Collections.emptyList(), s -> s instanceof String);
        BUILDER.pop();
    }

    /**
     * Must stay after both static blocks. Being a static field initializer placed last, it runs
     * only once every push, define and pop above has been applied to BUILDER.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * The class-level EventBusSubscriber on the MOD bus registers this static handler.
     * ModConfigEvent is the parent type of Forge's config loading and reloading events, so both
     * reach this method.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Конфиг работает в runtime, загрузка не требуется
    }
}
