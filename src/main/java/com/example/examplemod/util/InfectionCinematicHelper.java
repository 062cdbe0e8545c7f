package com.example.examplemod.util;

import com.example.examplemod.Config;
import com.example.examplemod.sound.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * Главный хелпер для заставки начала эпидемии.
 * Разделен на: глобальный запуск, показ отдельному игроку и сброс состояния.
 */
public class InfectionCinematicHelper {

    /**
     * Static state is shared across all worlds on the server, so it has to be reset by hand when a
     * different world loads.
     */
    private static final Logger LOGGER = LogUtils.getLogger();
    private static int tickCheckCounter = 0;
    private static volatile boolean cachedCinematicPlayed = false;
    /** Login cinematics held until their server tick: the server runs a queued task as soon as it has time. */
    private static final java.util.Map<TickTask, Integer> LOGIN_TASKS_DUE = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Сбрасывает статический кэш статуса заставки.
     */
    public static void resetStaticCache() {
        cachedCinematicPlayed = false;
        tickCheckCounter = 0;
        LOGIN_TASKS_DUE.clear();
    }

    /**
     * Проверяет, пора ли запускать заставку начала эпидемии.
     * Проверка выполняется раз в 10 тиков.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        LOGIN_TASKS_DUE.forEach((task, due) -> {
            if (event.getServer() != null && event.getServer().m_129921_() >= due && LOGIN_TASKS_DUE.remove(task) != null) task.run();
        });
        // Once the flag is set, the tick returns before any world data is read; resetStaticCache
        // or resetCinematic clears it.
        if (cachedCinematicPlayed) return; // Оптимизация высокой нагрузки
        MinecraftServer server = event.getServer();
        if (server == null) return;

        // Безопасно получаем overworld
        ServerLevel serverLevel = server.m_129880_(Level.f_46428_);
        // An empty overworld never triggers, so the global cinematic waits until someone is in the
        // overworld.
        if (serverLevel == null || serverLevel.m_6907_().isEmpty()) return;

        // Проверяем раз в 10 тиков
        tickCheckCounter++;
        // With the counter incremented first, the first check runs on the 10th tick that passes
        // the earlier returns, then on every 10th after that.
        if (tickCheckCounter % 10 != 0) return;

        InfectionData data = InfectionData.get(serverLevel);
        if (data.isFirstNightCinematicPlayed()) {
            // The saved flag already says the cinematic ran, so the cache is set and later ticks
            // stop here.
            cachedCinematicPlayed = true; // Теперь проверяем один раз
            return;
        }

        // Текущее время, время внутри суток и время старта из настроек
       long dayTime = serverLevel.m_46468_();
        // Java's % keeps the sign of a negative dayTime, so adding 24000 and taking % again keeps
        // the result in 0..23999; for example -100 becomes 23900.
        long timeInDay = (dayTime % 24000L + 24000L) % 24000L; // 0-23999
        long startDayTime = Config.START_DAY_TIME.get();

        // Проверяем квадовый ли уровень настроек
        boolean isQuadOrHigher = BalancePresetManager.isQuadOrHigher(serverLevel, null);
        boolean immediateQuadStart = Config.START_INFECTION_IMMEDIATELY_ON_QUAD.get() && isQuadOrHigher;

        boolean shouldTrigger = false;
        // На квадовый ли ужасный уровень?
        if (immediateQuadStart) {

            // In quad mode the trigger fires once the game time reaches 40 ticks, whatever the
            // time of day.
            if (serverLevel.m_46467_() >= 40) {
                shouldTrigger = true;
            }
        } else {
            // Обычный старт по времени суток
            if (dayTime >= startDayTime && timeInDay >= startDayTime) {
                shouldTrigger = true;
            }
        }

        if (shouldTrigger) {
            LOGGER.info("[SporeWithin] ЕДИНСТВЕННЫЙ ЗАПУСК СИНЕМАТИКИ СТАРТА ЭПИДЕМИИ! dayTime={}, timeInDay={}", dayTime, timeInDay);
            playGlobalInfectionCinematic(serverLevel);
        }
    }

    /**
     * Глобально запускает заставку для всех игроков уровня и отмечает её как показанную в данных мира.
     */
    public static void playGlobalInfectionCinematic(ServerLevel level) {
        if (level == null) return;
        InfectionData data = InfectionData.get(level);
        if (data.isFirstNightCinematicPlayed()) {
            cachedCinematicPlayed = true;
            return;
        }

        // The persisted flag is set before any player sees the cinematic, so an exception thrown
        // for one player cannot make it replay on a later tick.
        data.setFirstNightCinematicPlayed(true);
        cachedCinematicPlayed = true; // Сохраняем результат в кэше

        // Показываем заставку всем игрокам уровня
       for (ServerPlayer player : level.m_6907_()) {
            // Every player is passed force=true, so it plays even for those whose own seen tag is
            // already set.
            playCinematicForPlayer(player, true);
        }
    }

    /**
     * Показывает заставку для одного игрока.
     */
    public static void playCinematicForPlayer(ServerPlayer player) {
        playCinematicForPlayer(player, true);
    }

    /**
     * Воспроизводит заставку для игрока.
     * @param force если true, показывает даже если игрок уже видел заставку
     */
   public static void playCinematicForPlayer(ServerPlayer player, boolean force) {
        // Dead players get nothing, and because this returns before the tag is written, they are
        // not marked as having seen it.
        if (player == null || !player.m_6084_()) return;

        // Если мы не форсируем показ и игрок уже видел заставку ранее - пропускаем.
        if (!force && player.getPersistentData().m_128471_("sporewithin_first_night_cinematic_seen")) {
            return;
        }

        // The tag is written before the packets are sent, so a show forced from a login cannot
        // make it play twice from that path.
        player.getPersistentData().m_128379_("sporewithin_first_night_cinematic_seen", true);

        // Тайминги заголовка: появление, показ, исчезание
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(15, 80, 25));

        // Сначала подзаголовок
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237115_("title.sporewithin.infection_start.sub")));
       // Потом главный заголовок
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237115_("title.sporewithin.infection_start.title")));

        // Дублируем текст в оверлей над хотбаром
        player.m_5661_(Component.m_237115_("title.sporewithin.infection_start.title").m_7220_(Component.m_237113_(" - ")).m_7220_(Component.m_237115_("title.sporewithin.infection_start.sub")), true);

        // Звук начала эпидемии
        player.m_6330_(ModSounds.INFECTION_START.get(), SoundSource.AMBIENT, 1.8F, 1.0F);

       // Короткий визуальный эффект на 5 секунд
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false, false));

        // Спавн частиц для дополнительной атмосферы.
        ServerLevel level = player.m_284548_();
        if (level != null) {
            level.m_8767_(ParticleTypes.f_123784_, player.m_20185_(), player.m_20188_(), player.m_20189_(), 60, 0.7, 0.5, 0.7, 0.05);
            level.m_8767_(ParticleTypes.f_175833_, player.m_20185_(), player.m_20188_(), player.m_20189_(), 40, 0.6, 0.4, 0.6, 0.02);
        }

        // Выдаем достижение
        grantAdvancement(player, "first_night");
    }

    /**
     * Every remaining criterion is awarded, so the advancement is completed in one call. It
     * returns quietly if the advancement id is not loaded, and does nothing if the advancement is
     * already done.
     */
    public static void grantAdvancement(ServerPlayer player, String advancementId) {
        if (player == null || player.f_8924_ == null) return;
        ResourceLocation id = new ResourceLocation("sporewithin", advancementId);
        Advancement adv = player.f_8924_.m_129889_().m_136041_(id);
        if (adv != null) {
            AdvancementProgress progress = player.m_8960_().m_135996_(adv);
            if (!progress.m_8193_()) {
                for (String criterion : progress.m_8219_()) {
                    player.m_8960_().m_135988_(adv, criterion);
                }
            }
        }
    }

    /**
     * Сбрасывает состояние заставки для мира и всех игроков уровня.
     */
    public static void resetCinematic(ServerLevel level) {
        // The cache is cleared even when level is null, so the next tick rereads the saved flag.
        cachedCinematicPlayed = false;
        if (level != null) {
            InfectionData data = InfectionData.get(level);
            data.setFirstNightCinematicPlayed(false);
            for (ServerPlayer player : level.m_6907_()) {
                // Only players in this level lose their tag; offline players and players in other
                // dimensions keep it.
                player.getPersistentData().m_128473_("sporewithin_first_night_cinematic_seen");
            }
            LOGGER.info("[SporeWithin] Состояние кинематики полностью сброшено для мира и игроков.");
        }
    }

    /**
     * Когда игрок загружается и еще не видел заставку, показываем ее
     * через 40 тиков (2 секунды) после спавна, ТОЛЬКО если эпидемия уже началась в мире.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel serverLevel = player.m_284548_();

            // Only players who log in to the overworld are considered, because the global flag is
            // stored in the overworld data.
            if (serverLevel == null || serverLevel.m_46472_() != Level.f_46428_) return;

            // Если игрок уже видел заставку ранее - пропускаем
            if (player.getPersistentData().m_128471_("sporewithin_first_night_cinematic_seen")) {
                return;
            }

            InfectionData data = InfectionData.get(serverLevel);
            if (data.isFirstNightCinematicPlayed()) {
                // Если эпидемия уже глобально запущена, показываем заставку!!
                player.getPersistentData().m_128379_("sporewithin_first_night_cinematic_seen", true);
                // The task is held until the server tick count plus 40, about 2 seconds, so the
                // client has time to finish loading before the title packets arrive.
                int dueTick = serverLevel.m_7654_().m_129921_() + 40;
                LOGIN_TASKS_DUE.put(new TickTask(
                        dueTick,
                        () -> {
                            // The player captured here may have died or left before the task runs;
                            // dead players are skipped and lose the seen tag, so a later login
                            // shows it.
                            if (player.m_6084_()) {
                                playCinematicForPlayer(player, true);
                            } else {
                                player.getPersistentData().m_128473_("sporewithin_first_night_cinematic_seen");
                            }
                        }
                ), dueTick);
            }
        }
    }
}
