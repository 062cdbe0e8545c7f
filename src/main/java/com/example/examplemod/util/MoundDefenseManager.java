/*
 * Runs the server-side behaviour of spore mound entities and the infection they spread. At the end
 * of each server tick a shared counter advances. On every 25th tick, players close to a live mound
 * hear a heartbeat, get a marker effect and are passed to
 * MoundEconomyManager.tryTriggerMoundDefense. On every 30th tick, each mound releases a particle
 * pulse and gives the mycelium effect to flesh humanoids inside its aura. Both paths and the
 * spawn-time check use getMoundAge to get a stage from 1 to 4, and that stage sets radii,
 * durations and whether infection happens at all.
 */
package com.example.examplemod.util;

import com.example.examplemod.Config;
import com.example.examplemod.event.VesselCombatEvents;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MoundDefenseManager {

    private static final ResourceLocation SPORE_MOUND_ID = new ResourceLocation("spore", "mound");
    private static final ResourceLocation MYCELIUM_ID = new ResourceLocation("spore", "mycelium_ef");
    /**
     * Counts END-phase ticks and is never reset. It advances even when the server is null or the
     * mound type is missing, so the 25 and 30 tick cadences keep running through ticks that do
     * nothing.
     */
    private static int tickCounter = 0;

    // Возможные ID звука сердцебиения, берется первый найденный.
    private static final ResourceLocation[] HEARTBEAT_SOUND_IDS = {
            new ResourceLocation("spore", "heartbeat"),
            new ResourceLocation("spore", "heart_beat"),
            new ResourceLocation("spore", "madness"),
            new ResourceLocation("spore", "effect.madness"),
            new ResourceLocation("spore", "madness_ef"),
            new ResourceLocation("spore", "ambient.madness")
    };

    // Возможные ID эффекта метки, берется первый найденный.
    private static final ResourceLocation[] MARKER_EFFECT_IDS = {
            new ResourceLocation("spore", "marker"),
            new ResourceLocation("spore", "marker_ef"),
            new ResourceLocation("spore", "mark"),
            new ResourceLocation("spore", "marked")
    };

    /**
     * Tries the ids in array order and returns the first one registered. It returns null when none
     * is registered, and checkAndPlayHeartbeat then skips the marker step.
     */
    public static MobEffect getMarkerEffect() {
        for (ResourceLocation id : MARKER_EFFECT_IDS) {
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(id);
            if (effect != null) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Never returns null, because the vanilla sound is the final fallback. The null check in
     * onServerTick therefore always passes on heartbeat ticks.
     */
    public static SoundEvent getHeartbeatSound() {
        for (ResourceLocation id : HEARTBEAT_SOUND_IDS) {
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(id);
            if (sound != null) {
                return sound;
            }
        }
        return SoundEvents.f_215762_; // Финальный fallback
    }

    /**
     * Resolves a stage from 1 to 4 in priority order: the persistent stage tag, then a public
     * getAge method found by reflection, then 1. For example, a stage tag of 7 is out of range and
     * is ignored, and if the class has no getAge the exception is swallowed and the result is 1.
     */
    public static int getMoundAge(LivingEntity mound) {
        // Сначала стадия, сохраненная в persistent data
        if (mound.getPersistentData().m_128441_(MoundEconomyManager.STAGE_TAG)) {
            int persistentAge = mound.getPersistentData().m_128451_(MoundEconomyManager.STAGE_TAG);
            if (persistentAge >= 1 && persistentAge <= 4) return persistentAge;
        }

        // Иначе пробуем метод getAge через рефлексию
        try {
            Method getAgeMethod = mound.getClass().getMethod("getAge");
            Object val = getAgeMethod.invoke(mound);
            if (val instanceof Integer) {
                int age = (Integer) val;
                if (age >= 1 && age <= 4) return age;
            }
        } catch (Exception ignored) {}

        return 1;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        EntityType<?> moundType = ForgeRegistries.ENTITY_TYPES.getValue(SPORE_MOUND_ID);
        if (moundType == null) return;

        // The two cadences only coincide on multiples of 150. Tick 25 runs only the heartbeat,
        // tick 30 runs only the aura, and tick 150 runs both in the same pass over the mounds.
        boolean isAuraPulseTick = (tickCounter % 30 == 0);
        boolean isHeartbeatTick = (tickCounter % 25 == 0);
        if (!isAuraPulseTick && !isHeartbeatTick) return;

        // Registry lookups happen once per qualifying tick, not once per mound. A null mycelium
        // still allows particle pulses but disables aura infection.
        MobEffect mycelium = isAuraPulseTick ? ForgeRegistries.MOB_EFFECTS.getValue(MYCELIUM_ID) : null;
        SoundEvent heartbeatSound = isHeartbeatTick ? getHeartbeatSound() : null;
        for (ServerLevel level : server.m_129785_()) {
            // Пропускаем уровни без игроков
            if (level.m_6907_().isEmpty()) continue;

            // Обходим активные курганы в загруженных чанках
            for (LivingEntity mound : MoundTracker.getActiveMounds(level)) {
                // Skips dead mounds and mounds whose block position is not in a loaded chunk.
                if (!mound.m_6084_() || !level.m_46805_(mound.m_20183_())) continue;

                int age = getMoundAge(mound);

                // Сердцебиение и метка - каждые 25 тиков
                if (isHeartbeatTick && heartbeatSound != null) {
                    checkAndPlayHeartbeat(level, mound, age, heartbeatSound);
                }

                // Пульс ауры и заражение - каждые 30 тиков
                if (isAuraPulseTick) {
                    handleAuraPulse(level, mound, age, mycelium);
                }
            }
        }
    }

    private static void checkAndPlayHeartbeat(ServerLevel level, LivingEntity mound, int age, SoundEvent heartbeatSound) {
        // Нет игроков - уходим
        if (level.m_6907_().isEmpty()) return;

        // Горизонтальный радиус зависит от стадии, высота (Y) проверяется отдельно
        double horizontalRadius;
        // The heartbeat detection radius by stage: stages 1, 2 and any unexpected value use 2.5
        // blocks, stage 3 uses 5 and stage 4 uses 10.
        switch (age) {
            case 3: horizontalRadius = 5.0;  break;
            case 4: horizontalRadius = 10.0; break;
            default: horizontalRadius = 2.5; break;
        }

        // Фиксируем зоны детекции
        int surfaceY = mound.getPersistentData().m_128441_("surface_y")
                ? mound.getPersistentData().m_128451_("surface_y")
                : level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, mound.m_146903_(), mound.m_146907_());
        // The X and Z values are the centre of the horizontal check. Y is used only for the lair
        // band, which is separate from the surface band taken from the stored surface_y or from
        // the heightmap at the mound's column.
        double moundX = mound.m_20185_();
        double moundY = mound.m_20186_();
        double moundZ = mound.m_20189_();
        MobEffect markerEffect = getMarkerEffect();

        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_6084_() || player.m_5833_()) continue;

            // Фильтр 2D
            double dx = Math.abs(player.m_20185_() - moundX);
            double dz = Math.abs(player.m_20189_() - moundZ);

            // Uses a square check rather than a circle. With age 3, dx 4 and dz 4.9 still pass,
            // even though the true horizontal distance is about 6.3.
            if (dx > horizontalRadius || dz > horizontalRadius) continue;

            // Фильтр 3D (по Y)
            double py = player.m_20186_();
            // Either vertical band is enough. With surfaceY 64 and moundY 30, a player at Y 70
            // passes the surface band (62 to 72) and a player at Y 33 passes the lair band (28 to
            // 34).
            boolean inSurface = py >= (surfaceY - 2.0) && py <= (surfaceY + 8.0);
            boolean inLair = py >= (moundY - 2.0) && py <= (moundY + 4.0);

            if (!inSurface && !inLair) continue;

            // Игрок внутри зоны!
            // 1. Звук сердцебиения
            player.m_6330_(heartbeatSound, SoundSource.AMBIENT, 1.4f, 0.85f);

            // Players for whom m_7500_ is true still hear the heartbeat, but they get no marker
            // and do not trigger defense.
            if (!player.m_7500_()) {
                // 2. Регистрация метки зоны
                if (markerEffect != null) {
                    // The marker duration in ticks grows with the stage. Because the effect is
                    // reapplied every 25 ticks while the player stays in the zone, it keeps
                    // getting refreshed.
                    int duration = switch (age) {
                        case 2 -> 600; // 30 секунд
                        case 3 -> 800; // 40 секунд
                        case 4 -> 1200; // 60 секунд
                        default -> 400; // 20 секунд
                    };
                    player.m_7292_(new MobEffectInstance(markerEffect, duration, 0, false, true, true));
                }

                // 3. Попытка запустить защиту кургана
                MoundEconomyManager.tryTriggerMoundDefense(level, mound, player);
            }
        }
    }

    /**
     * Stage 1 uses a fixed 4-block radius that has no config entry. Stages 2 to 4 read their own
     * config values, and any other value falls back to the stage 2 radius.
     */
    private static void handleAuraPulse(ServerLevel level, LivingEntity mound, int age, MobEffect mycelium) {
        double radius;
        switch (age) {
            case 1: radius = 4.0;                              break;
            case 2: radius = Config.STAGE_2_AURA_RADIUS.get(); break;
            case 3: radius = Config.STAGE_3_AURA_RADIUS.get(); break;
            case 4: radius = Config.STAGE_4_AURA_RADIUS.get(); break;
            default: radius = Config.STAGE_2_AURA_RADIUS.get();break;
        }

        // 1. Эффекты пульса
        emitSporePulseParticles(level, mound.m_20182_(), radius, age, mound);

        // 2. Заражение гуманоидов в радиусе ауры (со 2-й стадии)
        if (age >= 2 && mycelium != null) {
            AABB auraArea = mound.m_20191_().m_82400_(radius);
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, auraArea,
                    e -> e.m_6084_() && VesselCombatEvents.isFleshHumanoid(e));
            int myceliumDuration = Config.MYCELIUM_DURATION_TICKS.get();

            for (LivingEntity target : targets) {
                if (target.m_20182_().m_82557_(mound.m_20182_()) <= radius * radius) {
                    // Amplifier 1 with the configured duration. It is reapplied on every 30-tick
                    // pulse, so targets that stay inside the aura keep the effect refreshed.
                    target.m_7292_(new MobEffectInstance(mycelium, myceliumDuration, 1, false, true, true));
                }
            }
        }
    }

    /**
     * Проверка при спавне гуманоида: выдает мицелий, если он в ауре кургана,
     * либо с шансом, если на уровне есть курган 4-й стадии.
     */
    public static void handleHumanoidSpawnCheck(ServerLevel level, LivingEntity entity, RandomSource random) {
        // Returns early for non-humanoids, or when the mound entity type or the mycelium effect is
        // not registered. In those cases nothing is applied.
        if (!VesselCombatEvents.isFleshHumanoid(entity)) return;

        EntityType<?> moundType = ForgeRegistries.ENTITY_TYPES.getValue(SPORE_MOUND_ID);
        if (moundType == null) return;
        MobEffect mycelium = ForgeRegistries.MOB_EFFECTS.getValue(MYCELIUM_ID);
        if (mycelium == null) return;

        Vec3 pos = entity.m_20182_();
        int myceliumDuration = Config.MYCELIUM_DURATION_TICKS.get();
        double r2 = Config.STAGE_2_AURA_RADIUS.get();
        double r3 = Config.STAGE_3_AURA_RADIUS.get();
        double r4 = Config.STAGE_4_AURA_RADIUS.get();

        // The first mound whose stage radius contains the spawn applies the effect and returns, so
        // a spawn inside an aura never reaches the global chance. Stage 1 mounds never infect
        // spawns.
        for (LivingEntity mound : MoundTracker.getActiveMounds(level)) {
            if (!mound.m_6084_()) continue;
            int age = getMoundAge(mound);
            double distSq = mound.m_20182_().m_82557_(pos);

            // Радиус ауры зависит от стадии, проверка идет по каждой стадии.
            if (age == 2 && distSq <= r2 * r2) {
                entity.m_7292_(new MobEffectInstance(mycelium, myceliumDuration, 1, false, true, true));
                return;
            }
            if (age == 3 && distSq <= r3 * r3) {
                entity.m_7292_(new MobEffectInstance(mycelium, myceliumDuration, 1, false, true, true));
                return;
            }
            // Стадия 4 и выше.
            if (age >= 4 && distSq <= r4 * r4) {
                entity.m_7292_(new MobEffectInstance(mycelium, myceliumDuration, 1, false, true, true));
                return;
            }
        }

        // Глобальный шанс, если на уровне есть курган 4-й стадии
        if (hasAnyStage4Mound(level, moundType)) {
            // m_188501_ returns a float in [0, 1), so a configured chance of 0.1 infects about one
            // spawn in ten. A chance of 0 never infects, and 1 or more always does.
            if (random.m_188501_() < Config.STAGE_4_GLOBAL_SPAWN_CHANCE.get().floatValue()) {
                entity.m_7292_(new MobEffectInstance(mycelium, myceliumDuration, 1, false, true, true));
            }
        }
    }

    /**
     * Rescans the active mound list and stops at the first live mound of stage 4 or higher.
     */
    private static boolean hasAnyStage4Mound(ServerLevel level, EntityType<?> moundType) {
        for (LivingEntity mound : MoundTracker.getActiveMounds(level)) {
            if (mound.m_6084_() && getMoundAge(mound) >= 4) return true;
        }
        return false;
    }

    /**
     * Частицы пульса спор над курганом и, если известна, на поверхности над ним.
     */
    private static void emitSporePulseParticles(ServerLevel level, Vec3 center, double radius, int age, LivingEntity mound) {
        // Skips all particles unless a living player is within 64 blocks of the pulse centre.
        if (!level.m_45914_(center.f_82479_, center.f_82480_, center.f_82481_, 64.0)) return;

        // Particle counts and spread scale with the radius. A radius of 8 gives 14 blossom and 7
        // warped particles, with a horizontal spread of 3.6 and 3.2.
        int blossomCount = (int)(radius * 1.8);
        int warpedCount = (int)(radius * 0.9);

        // Облако частиц над курганом
        level.m_8767_(ParticleTypes.f_175833_,
                center.f_82479_, center.f_82480_ + 0.8, center.f_82481_,
                blossomCount, radius * 0.45, 0.8, radius * 0.45, 0.02);

        level.m_8767_(ParticleTypes.f_123785_,
                center.f_82479_, center.f_82480_ + 0.8, center.f_82481_,
                warpedCount, radius * 0.4, 0.6, radius * 0.4, 0.01);

        // Частицы на уровне поверхности, если он сохранен
        if (mound.getPersistentData().m_128441_("surface_y")) {
            // Adds a smaller burst with fixed counts at the stored surface height, directly above
            // the mound's X and Z. Mounds without the tag get only the cloud above the mound
            // itself.
            int surfaceY = mound.getPersistentData().m_128451_("surface_y");
            level.m_8767_(ParticleTypes.f_175833_,
                    center.f_82479_, surfaceY + 0.4, center.f_82481_,
                    14, 0.8, 0.4, 0.8, 0.02);
            level.m_8767_(ParticleTypes.f_123785_,
                    center.f_82479_, surfaceY + 0.3, center.f_82481_,
                    8, 0.6, 0.3, 0.6, 0.02);
        }
    }
}
