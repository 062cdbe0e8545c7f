/*
 * Turns the configured difficulty preset, or a live player count around a position, into numbers
 * for gameplay events: point rates, raid costs, extra spawns, cooldowns, infection chances and
 * scout squad make-up. Most scaling methods start from getMultiplier, which resolves the preset
 * through getEffectivePreset and countActivePlayersNear and then maps it to a float. Each one then
 * picks a band: 2.0 and up, 1.4 and up, or below 1.4. Scout squads are built from
 * MoundBurrowHandler picks, partly swapped for config-listed mobs, then filtered against the scout
 * blacklist. Nothing is stored between calls; every result is recomputed from config and the
 * level.
 */
package com.example.examplemod.util;

import com.example.examplemod.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Централизованный менеджер баланса, сложности и авто-скейлинга.
 * Если используется режим DYNAMIC_AUTO, он динамически считает игроков
 * в радиусе от заданной координаты (например, игрового Ядра).
 */
public class BalancePresetManager {

    /**
     * Получает итоговый активный пресет сложности.
     * Если выбран режим DYNAMIC_AUTO и передана координата centerPos,
     * возвращает оптимальный пресет на основе количества игроков в радиусе AUTO_DETECT_RADIUS.
     */
    public static Config.DifficultyPreset getEffectivePreset(ServerLevel level, BlockPos centerPos) {
        // Any fixed preset, including CUSTOM, is returned as-is; only DYNAMIC_AUTO goes on to
        // count players.
        Config.DifficultyPreset configured = Config.DIFFICULTY_PRESET.get();
        if (configured != Config.DifficultyPreset.DYNAMIC_AUTO) {
            return configured;
        }

        // Without a level no players can be counted, so auto mode falls back to the lowest preset.
        if (level == null) {
            return Config.DifficultyPreset.SOLO_DUO_TRIO;
        }

        // countActivePlayersNear never returns less than 1, so the lowest band in practice covers
        // 1 to 3 players; for example 5 players gives QUAD and 6 gives SQUAD_6.
        int playerCount = countActivePlayersNear(level, centerPos);

        // Пороги авто-режима:
        // 0-3 игрока: Соло/Дуо/Трио (x1.0)
        // 4-5 игроков: Квад
        // 6+ игроков: Сквад+
        if (playerCount <= 3) {
            return Config.DifficultyPreset.SOLO_DUO_TRIO;
        } else if (playerCount <= 5) {
            return Config.DifficultyPreset.QUAD;
        } else {
            return Config.DifficultyPreset.SQUAD_6;
        }
    }

    /**
     * Проверка на Квад и сложнее относительно координат
     */
    public static boolean isQuadOrHigher(ServerLevel level, BlockPos centerPos) {
        // CUSTOM and SOLO_DUO_TRIO both give false here, even though CUSTOM is a separate preset.
        Config.DifficultyPreset preset = getEffectivePreset(level, centerPos);
        return preset == Config.DifficultyPreset.QUAD ||
                preset == Config.DifficultyPreset.SQUAD_6;
    }

    /**
     * Считает активных игроков в радиусе или на всем сервере.
     */
    public static int countActivePlayersNear(ServerLevel level, BlockPos centerPos) {
        // With no level, the count is 1, which keeps auto mode on its lowest preset.
        if (level == null) return 1;

        // Read on every call, so the scan box follows whatever radius the config holds at that
        // moment.
        double radius = Config.AUTO_DETECT_RADIUS.get();
        if (centerPos != null) {
            // Ищем в кубическом радиусе
            AABB scanBox = new AABB(centerPos).m_82400_(radius);
            // The filter matches the one in the dimension-wide loop below, so a player counted
            // near the center would also be counted globally.
            java.util.List<ServerPlayer> nearbyPlayers = level.m_6443_(ServerPlayer.class, scanBox,
                    p -> p.m_6084_() && !p.m_7500_() && !p.m_5833_());

            // An empty local result falls through instead of returning 0, so a center with nobody
            // nearby still scales by the players elsewhere in the dimension.
            if (!nearbyPlayers.isEmpty()) {
                return nearbyPlayers.size();
            }
        }

        // Если центра нет или в радиусе никого, считаем всех игроков в измерении
        int globalCount = 0;
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_6084_() && !player.m_7500_() && !player.m_5833_()) {
                globalCount++;
            }
        }
        // Floored at 1, so a dimension that passes no players still counts as a single player
        // rather than zero.
        return Math.max(1, globalCount);
    }

    // --- Методы для геймплейных триггеров ---

    public static float getMultiplier(ServerLevel level, BlockPos centerPos) {
        // The bands used by callers depend on the returned value, not the preset name, so changing
        // the QUAD multiplier in config to 2.0 puts QUAD into the top band of every threshold
        // check.
        Config.DifficultyPreset preset = getEffectivePreset(level, centerPos);
        // A switch expression over an enum must cover every constant, so DYNAMIC_AUTO needs a case
        // even though getEffectivePreset resolves it before this point; CUSTOM is treated as 1.0.
        return switch (preset) {
            case SOLO_DUO_TRIO, DYNAMIC_AUTO -> 1.0f;
            case QUAD -> (float) Config.QUAD_PRESET_MULTIPLIER.get().doubleValue();
            case SQUAD_6 -> (float) Config.SQUAD_6_PRESET_MULTIPLIER.get().doubleValue();
            case CUSTOM -> 1.0f;
        };
    }

    /**
     * Очки в секунду: при множителе от 2.0 база умножается на множитель,
     * на Квад добавляется 1 очко каждую вторую секунду.
     */
    public static int getScaledPointsPerSecond(ServerLevel level, BlockPos pos, int basePoints, long gameTime) {
        // Zero and negative bases are returned unchanged before the multiplier is looked up, so
        // they are never scaled.
        if (basePoints <= 0) return basePoints;

        float mult = getMultiplier(level, pos);

        if (mult >= 2.0f) {
            // For example, a base of 3 at multiplier 2.5 gives 7.5, which Math.round turns into 8.
            return Math.round(basePoints * mult);
        } else if (mult >= 1.4f) {
            // basePoints + 1 каждую вторую секунду (каждые 40 тиков).
            long second = gameTime / 20;
            if (second % 2 == 0) {
                return basePoints + 1;
            }
            return basePoints;
        } else {
            return basePoints;
        }
    }

    /**
     * Счетчики убийств Рейдов.
     */
    public static int getScaledRaidCost(ServerLevel level, BlockPos pos, int baseCost) {
        // Non-positive costs are returned before the config toggle is checked, so they are
        // unchanged either way.
        if (baseCost <= 0) return baseCost;

        // Проверка, включено ли масштабирование убийств рейдов
        if (!Config.SCALE_RAID_COST_WITH_DIFFICULTY.get()) {
            return baseCost;
        }

        float mult = getMultiplier(level, pos);
        // For example, a cost of 5 at multiplier 1.5 gives 7.5, rounded to 8; the floor of 1 stops
        // a small multiplier from rounding a positive cost down to 0.
        return Math.max(1, Math.round(baseCost * mult));
    }

    /**
     * Сколько дополнительных зверей-пробивателей докинуть в Рейд (с учетом стадии Moundmaw для гарантии 4).
     */
    public static int getExtraBreachers(ServerLevel level, BlockPos pos, int stage) {
        // Stage 4 and above doubles the lower-stage counts: 4 or 2 instead of 2 or 1, and 0 below
        // multiplier 1.4 in both cases.
        float mult = getMultiplier(level, pos);
        // Гарантированно даем 4 пробивателя на Squad 6+ со стадии 4
        if (stage >= 4) {
            if (mult >= 2.0f) return 4;
            if (mult >= 1.4f) return 2;
            return 0;
        } else {
            if (mult >= 2.0f) return 2;
            if (mult >= 1.4f) return 1;
            return 0;
        }
    }

    /**
     * Both stage branches give the same counts: 2 at multiplier 2.0 and up, 1 at 1.4 and up,
     * otherwise 0.
     */
    public static int getExtraAcidArtillery(ServerLevel level, BlockPos pos, int stage) {
        float mult = getMultiplier(level, pos);
        if (stage >= 4) {
            if (mult >= 2.0f) return 2;
            if (mult >= 1.4f) return 1;
            return 0;
        } else {
            if (mult >= 2.0f) return 2;
            if (mult >= 1.4f) return 1;
            return 0;
        }
    }

    /**
     * From stage 4, the 1.4 band adds one unit and the top band adds two; below stage 4, only the
     * top band adds anything, and only one.
     */
    public static int getExtraAirSupport(ServerLevel level, BlockPos pos, int stage) {
        float mult = getMultiplier(level, pos);
        if (stage >= 4) {
            if (mult >= 2.0f) return 2;
            if (mult >= 1.4f) return 1;
            return 0;
        } else {
            if (mult >= 2.0f) return 1;
            return 0;
        }
    }

    /**
     * The stage argument is not read, so the count depends only on the multiplier band.
     */
    public static int getExtraInfantry(ServerLevel level, BlockPos pos, int stage) {
        float mult = getMultiplier(level, pos);
        if (mult >= 2.0f) return 4;
        if (mult >= 1.4f) return 2;
        return 0;
    }

    /**
     * Масштабированный шанс заражения сосуда.
     */
    public static double getScaledVesselInfectionChance(ServerLevel level, BlockPos pos, double baseChance, double dailyIncrease, double maxChance, long currentDay) {
        // Если масштабирование шанса выключено, возвращаем стандартный расчет
        if (!Config.SCALE_VESSEL_CHANCE_WITH_DIFFICULTY.get()) {
            // Unscaled growth is linear in the day and capped; for example, base 0.1, daily 0.02
            // and max 0.5 on day 10 give 0.3.
            return Math.min(maxChance, baseChance + currentDay * dailyIncrease);
        }

        float mult = getMultiplier(level, pos);
        // All three inputs use the same multiplier, so with 1.5 the example above becomes base
        // 0.15, daily 0.03 and max 0.75, giving 0.45 on day 10.
        double scaledBase = baseChance * mult;
        double scaledDaily = dailyIncrease * mult;
        double scaledMax = Math.min(1.0, maxChance * mult); // Шанс не может быть больше 1.0 (100%)

        return Math.min(scaledMax, scaledBase + currentDay * scaledDaily);
    }

    public static int getScaledVesselLimit(ServerLevel level, BlockPos pos, int baseLimit) {
        float mult = getMultiplier(level, pos);
        // For example, a limit of 3 at multiplier 1.5 gives 4.5, rounded to 5; a base of 0 still
        // comes back as 1.
        return Math.max(1, Math.round(baseLimit * mult));
    }

    public static int getScaledMoundCooldownMinutes(ServerLevel level, BlockPos pos, int baseMinutes) {
        float mult = getMultiplier(level, pos);
        // For example, 10 minutes gives 5.5, rounded to 6, in the top band, and 7.2, rounded to 7,
        // in the 1.4 band; both reduced results are floored at 2 minutes.
        if (mult >= 2.0f) {
            // Агрессивное кулдаун-сокращение примерно в 1.8 раза на Squad 6+
            return Math.max(2, (int) Math.round(baseMinutes * 0.55));
        } else if (mult >= 1.4f) {
            // The floor of 2 applies only to the reduced bands; below 1.4 the base is returned
            // as-is, even if it is under 2.
            return Math.max(2, (int) Math.round(baseMinutes * 0.72));
        }
        return baseMinutes;
    }

    public static long getScaledAirRaidCooldownTicks(ServerLevel level, BlockPos pos, long baseTicks) {
        float mult = getMultiplier(level, pos);
        // The long cast truncates rather than rounds; for example, 6000 ticks gives 3000 in the
        // top band and 4500 in the 1.4 band, and neither result can go below 1200.
        if (mult >= 2.0f) {
            // Минимальное ожидание между авиаударами на Squad 6+
            return Math.max(1200L, (long) (baseTicks * 0.50));
        } else if (mult >= 1.4f) {
            return Math.max(1200L, (long) (baseTicks * 0.75));
        }
        return baseTicks;
    }

    /**
     * Генерация разведывательного отряда в зависимости от дня и сложности.
     */
    public static java.util.List<EntityType<?>> buildScaledScoutSquad(ServerLevel level, BlockPos remainsPos, long day) {
        // A fresh list is built on every call, so the caller can change it freely.
        java.util.List<EntityType<?>> squad = new java.util.ArrayList<>();
        float mult = getMultiplier(level, remainsPos);

        // Days fall into four buckets: up to 2, 3 to 4, 5 to 6, and 7 and above; day 0 or a
        // negative day lands in the first bucket.
        if (day <= 2) {
            // ДЕНЬ 1 - 2: Базовые и продвинутые зомби.
            if (mult >= 2.0f) {
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                if (level.f_46441_.m_188499_()) squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                // The basic count is 3 plus the value of level.f_46441_.m_188503_(2), and the same
                // pattern repeats in later branches with other base numbers.
                int basicCount = 3 + level.f_46441_.m_188503_(2);
                for (int i = 0; i < basicCount; i++) {
                    squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                }
            } else if (mult >= 1.4f) {
                if (level.f_46441_.m_188501_() < 0.4f) squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                int basicCount = 3 + level.f_46441_.m_188503_(2);
                for (int i = 0; i < basicCount; i++) {
                    squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                }
            } else {
                // Соло/Дуо/Трио: зомби-ходоки
                int count = 2 + level.f_46441_.m_188503_(2);
                for (int i = 0; i < count; i++) {
                    squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                }
            }
        } else if (day <= 4) {
            // ДЕНЬ 3 - 4: Звери и продвинутые зомби
            if (mult >= 2.0f) {
                // In the top band for days 3 to 4, the squad is a fixed eight entries: one from
                // getScoutHeavyType, three evolved and four basic.
                squad.add(getScoutHeavyType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
            } else if (mult >= 1.4f) {
                if (level.f_46441_.m_188501_() < 0.3f) squad.add(getScoutHeavyType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                int basicCount = 3 + level.f_46441_.m_188503_(2);
                for (int i = 0; i < basicCount; i++) {
                    squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                }
            } else {
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
            }
        } else if (day <= 6) {
            // ДЕНЬ 5 - 6: Тяжелые и продвинутые зараженные.
            if (mult >= 2.0f) {
                // In the top band for days 5 to 6, the squad is a fixed ten entries: two heavy,
                // four evolved and four basic.
                squad.add(getScoutHeavyType(level));
                squad.add(getScoutHeavyType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
            } else if (mult >= 1.4f) {
                squad.add(getScoutHeavyType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                int basicCount = 3 + level.f_46441_.m_188503_(2);
                for (int i = 0; i < basicCount; i++) {
                    squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                }
            } else {
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
            }
        } else {
            // ДЕНЬ 7+: Самый тяжелый микс
            if (mult >= 2.0f) {
                // Тяжелые + Продвинутые + Базовые
                squad.add(getScoutHeavyType(level));
                squad.add(getScoutHeavyType(level));
                squad.add(getScoutHeavyType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                int basicCount = 4 + level.f_46441_.m_188503_(3);
                for (int i = 0; i < basicCount; i++) {
                    squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                }
            } else if (mult >= 1.4f) {
                // Тяжелые + Продвинутые + Базовые
                squad.add(getScoutHeavyType(level));
                squad.add(getScoutHeavyType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                int basicCount = 3 + level.f_46441_.m_188503_(2);
                for (int i = 0; i < basicCount; i++) {
                    squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                }
            } else {
                // Соло/Дуо/Трио: один гипер-инфицированный с продвинутыми и базовыми
                squad.add(MoundBurrowHandler.getRandomHyperInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
                squad.add(MoundBurrowHandler.getRandomBasicInfectedType(level));
            }
        }

        // --- Внедряем пользовательских мобов из конфига для скаутов ---
        java.util.List<? extends String> extraMobs = Config.SCOUT_SQUAD_EXTRA_MOBS.get();
        if (extraMobs != null && !extraMobs.isEmpty()) {
            // Заменяем до 3 случайных мобов отряда кастомными
            int extraSlots = Math.min(3, Math.max(1, (int) (squad.size() * 0.25f)));
            // Each pass can pick an index already replaced, and a null or blacklisted pick skips
            // its slot, so fewer than extraSlots entries may change.
            for (int i = 0; i < extraSlots; i++) {
                EntityType<?> custom = getRandomCustomEntity(extraMobs);
                if (custom != null && !isScoutBlacklisted(custom)) {
                    // Every day and band branch above adds at least two entries, so the bound
                    // passed here is always positive.
                    int replaceIdx = level.f_46441_.m_188503_(squad.size());
                    squad.set(replaceIdx, custom);
                }
            }
        }

        // Фильтруем любых мобов из блеклиста (на всякий случай)
        for (int i = 0; i < squad.size(); i++) {
            EntityType<?> type = squad.get(i);
            if (isScoutBlacklisted(type)) {
                squad.set(i, MoundBurrowHandler.getRandomBasicInfectedType(level));
            }
        }

        return squad;
    }

    /**
     * Получить случайного кастомного моба на основе списка ресурс-локаций из конфига.
     */
    public static EntityType<?> getRandomCustomEntity(java.util.List<? extends String> idList) {
        // A null or empty list gives null, which callers treat as no custom mob available.
        if (idList == null || idList.isEmpty()) return null;
        java.util.List<EntityType<?>> valid = new java.util.ArrayList<>();
        for (String idStr : idList) {
            // Blank ids are skipped and the rest are trimmed before parsing, so stray spaces in
            // the config do not cause a mismatch.
            if (idStr == null || idStr.isBlank()) continue;
            // A malformed id that makes the ResourceLocation constructor throw is skipped
            // silently, like an id missing from the registry, so one bad entry does not break the
            // others.
            try {
                ResourceLocation loc = new ResourceLocation(idStr.trim());
                if (ForgeRegistries.ENTITY_TYPES.containsKey(loc)) {
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(loc);
                    if (type != null && !isScoutBlacklisted(type)) {
                        valid.add(type);
                    }
                }
            } catch (Exception ignored) {}
        }
        if (valid.isEmpty()) return null;
        // Duplicate ids in the config are added more than once, which makes them proportionally
        // more likely; the index comes from RandomSource.m_216327_() rather than the level's
        // f_46441_.
        return valid.get(RandomSource.m_216327_().m_188503_(valid.size()));
    }

    /**
     * Проверка на то, занесен ли моб в черный список скаутов.
     */
    public static boolean isScoutBlacklisted(EntityType<?> type) {
        // A null type, or one without a registry key, counts as blacklisted, so scout code never
        // keeps it.
        if (type == null) return true;
        ResourceLocation loc = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (loc == null) return true;
        java.util.List<? extends String> blacklist = Config.SCOUT_SQUAD_BLACKLIST_MOBS.get();
        // The match is against the full registry id string exactly, so blacklist entries need the
        // namespace, as in the form spore:brute.
        return blacklist != null && blacklist.contains(loc.toString());
    }

    /**
     * Проверка на то, забанен ли моб для спавна в Зараженном Рейде.
     */
    public static boolean isRaidBlacklisted(EntityType<?> type) {
        // Unlike the scout check, a null or unregistered type counts as not blacklisted here.
        if (type == null) return false;
        ResourceLocation loc = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (loc == null) return false;
        java.util.List<? extends String> blacklist = Config.RAID_BLACKLIST_MOBS.get();
        return blacklist != null && blacklist.contains(loc.toString());
    }

    /**
     * Picks a heavy scout in a fixed order: a config heavy mob, then the spore brute on a coin
     * flip, then a hyper type, and finally an evolved type as a last resort.
     */
    private static EntityType<?> getScoutHeavyType(ServerLevel level) {
        // Пытаемся взять кастомного мощного моба из конфига
        EntityType<?> customHeavy = getRandomCustomEntity(Config.RAID_EXTRA_HEAVY_MOBS.get());
        // The custom pick is resolved before the 0.35 roll, and the roll only takes effect when
        // the config list yields a valid, non-blacklisted mob.
        if (customHeavy != null && level.f_46441_.m_188501_() < 0.35f) {
            return customHeavy;
        }

        // Вероятность 50% выбрать brute из Spore, иначе Гипер-инфицированного
        if (level.f_46441_.m_188499_()) {
            // A null result, or a brute on the scout blacklist, falls through to the hyper pick
            // instead of being returned.
            EntityType<?> brute = MoundBurrowHandler.getSporeEntityType(new ResourceLocation("spore", "brute"));
            if (brute != null && !isScoutBlacklisted(brute)) return brute;
        }
        EntityType<?> hyper = MoundBurrowHandler.getRandomHyperInfectedType(level);
        if (hyper != null && !isScoutBlacklisted(hyper)) return hyper;
        // This last fallback is not checked against the blacklist here; buildScaledScoutSquad's
        // final pass replaces it if needed.
        return MoundBurrowHandler.getRandomEvolvedInfectedType(level);
    }

    public static int getScaledMaxScoutSquads(ServerLevel level, BlockPos pos, int baseMax) {
        float mult = getMultiplier(level, pos);
        // For example, a base of 3 gives 6 in the top band and 4.5, rounded to 5, in the 1.4 band;
        // a base of 0 becomes 1 in both.
        if (mult >= 2.0f) return Math.max(1, (int) Math.round(baseMax * 2.0));
        if (mult >= 1.4f) return Math.max(1, (int) Math.round(baseMax * 1.5));
        return baseMax;
    }

    public static int getScaledScoutCooldownMinutes(ServerLevel level, BlockPos pos, int baseMinutes) {
        float mult = getMultiplier(level, pos);
        // For example, 10 minutes gives 5 or 7, and 3 minutes gives 1.5, which rounds to 2;
        // reduced values never go below 2.
        if (mult >= 2.0f) return Math.max(2, (int) Math.round(baseMinutes * 0.5));
        if (mult >= 1.4f) return Math.max(2, (int) Math.round(baseMinutes * 0.7));
        return baseMinutes;
    }

    public static String getThreatAlertSuffix(ServerLevel level, BlockPos pos) {
        // The suffix follows the preset, not the configured multiplier, so its fixed label text
        // stays the same whatever QUAD_PRESET_MULTIPLIER or SQUAD_6_PRESET_MULTIPLIER hold.
        Config.DifficultyPreset preset = getEffectivePreset(level, pos);
        return switch (preset) {
            case QUAD -> " §6[Ранг: КВАД (1.5x)]";
            case SQUAD_6 -> " §4§l[РАНГ: АПОКАЛИПСИС 6+ (2.0x+)]";
            // SOLO_DUO_TRIO and CUSTOM get an empty suffix, so the alert text is left unchanged.
            default -> "";
        };
    }
}
