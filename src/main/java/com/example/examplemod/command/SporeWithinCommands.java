/*
 * Registers a gated /sporewithin command tree whose handlers start hive raids, air raids, the
 * infection cinematic and difficulty preset changes, and runs a server-tick handler that draws a
 * performance readout. The two halves share BENCHMARK_PLAYERS: toggleBenchmark and
 * triggerApocalypse add UUIDs to it, and onServerTick reads it to decide who gets the readout.
 * Raid handlers that need a hive go through findOrCreateMound, which reuses a nearby tracked mound
 * or spawns a stage-4 one. Each handler except setDifficulty catches any exception, reports its
 * message back to the source and returns 0.
 */
package com.example.examplemod.command;

import com.example.examplemod.Config;
import com.example.examplemod.sound.ModSounds;
import com.example.examplemod.util.BalancePresetManager;
import com.example.examplemod.util.HiveRaidManager;
import com.example.examplemod.util.InfectionCinematicHelper;
import com.example.examplemod.util.MoundBurrowHandler;
import com.example.examplemod.util.MoundEconomyManager;
import com.example.examplemod.util.MoundTracker;
import com.example.examplemod.util.StructuralIntegrityManager;
import com.mojang.brigadier.CommandDispatcher;

import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Обработчик консольных команд мода SporeWithin.
 * Включает монитор производительности (TPS/MSPT) в Action Bar.
 */
@Mod.EventBusSubscriber(modid = "sporewithin")
public class SporeWithinCommands {

    /**
     * Single entity id used for both lookups in findOrCreateMound, first through
     * MoundBurrowHandler and then through the Forge entity registry.
     */
    private static final ResourceLocation SPORE_MOUND_ID = new ResourceLocation("spore", "mound");
    /**
     * Concurrent set because it is written from command handlers and read from the tick handler.
     * Within this class only toggleBenchmark removes entries, so a UUID added by the apocalypse
     * command stays until the player toggles the monitor off.
     */
    public static final Set<UUID> BENCHMARK_PLAYERS = ConcurrentHashMap.newKeySet();
    /**
     * Advances only while at least one player is monitored, so the half-second cadence restarts
     * from wherever the counter stopped rather than from zero.
     */
    private static int benchmarkTickCounter = 0;

    /**
     * Builds the whole tree under a single root, so the requires predicate on the root gates every
     * subcommand. The benchmark and tps literals are aliases for the same toggle. A bare
     * difficulty shows the current state, and its children each set one preset.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("sporewithin")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("apocalypse")
                        .executes(ctx -> triggerApocalypse(ctx.getSource()))
                )
                .then(Commands.m_82127_("benchmark")
                        .executes(ctx -> toggleBenchmark(ctx.getSource()))
                )
                .then(Commands.m_82127_("tps")
                        .executes(ctx -> toggleBenchmark(ctx.getSource()))
                )
                .then(Commands.m_82127_("cinematic")
                        .executes(ctx -> triggerCinematic(ctx.getSource()))
                )
                .then(Commands.m_82127_("reset_cinematic")
                        .executes(ctx -> resetCinematic(ctx.getSource()))
                )
                .then(Commands.m_82127_("raid")
                        .then(Commands.m_82127_("stage3")
                                .executes(ctx -> triggerTestRaid(ctx.getSource(), 3, false))
                        )
                        .then(Commands.m_82127_("stage4")
                                .executes(ctx -> triggerTestRaid(ctx.getSource(), 4, false))
                        )
                        .then(Commands.m_82127_("reinforced")
                                .executes(ctx -> triggerTestRaid(ctx.getSource(), 4, true))
                        )
                        .then(Commands.m_82127_("proto")
                                .executes(ctx -> triggerProtoRaid(ctx.getSource()))
                        )
                        .then(Commands.m_82127_("air")
                                .executes(ctx -> triggerAirRaid(ctx.getSource()))
                        )
                )
                .then(Commands.m_82127_("difficulty")
                        .executes(ctx -> showDifficulty(ctx.getSource()))
                        .then(Commands.m_82127_("solo")
                                .executes(ctx -> setDifficulty(ctx.getSource(), Config.DifficultyPreset.SOLO_DUO_TRIO))
                        )
                        .then(Commands.m_82127_("quad")
                                .executes(ctx -> setDifficulty(ctx.getSource(), Config.DifficultyPreset.QUAD))
                        )
                        .then(Commands.m_82127_("squad6")
                                .executes(ctx -> setDifficulty(ctx.getSource(), Config.DifficultyPreset.SQUAD_6))
                        )
                        .then(Commands.m_82127_("auto")
                                .executes(ctx -> setDifficulty(ctx.getSource(), Config.DifficultyPreset.DYNAMIC_AUTO))
                        )
                        .then(Commands.m_82127_("custom")
                                .executes(ctx -> setDifficulty(ctx.getSource(), Config.DifficultyPreset.CUSTOM))
                        )
                )
        );
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires the server tick event in both START and END phases, so filtering to END
        // counts each tick once. The empty check skips all work while nobody is monitoring.
        if (event.phase != TickEvent.Phase.END || BENCHMARK_PLAYERS.isEmpty()) return;
        benchmarkTickCounter++;
        // Only every tenth END tick passes; at 20 ticks per second that is every half second, for
        // example counter values 10, 20, 30.
        if (benchmarkTickCounter % 10 != 0) return; // Обновляем Action Bar раз в полсекунды

        MinecraftServer server = event.getServer();
        if (server == null) return;

        double mspt = server.m_129903_();
        // The divisor is clamped to at least 50 ms and the result to at most 20, so any tick at or
        // under 50 ms reads as 20.0 TPS. For example, mspt 40 gives 1000/50 = 20.0, while mspt 80
        // gives 1000/80 = 12.5.
        double tps = Math.min(20.0, 1000.0 / Math.max(mspt, 50.0));

        // Three formatting tiers: 19.5 and above, 16.0 up to 19.5, and below 16.0. MSPT uses its
        // own cut-offs at 30 and 45 ms, where lower is better.
        String tpsColor = tps >= 19.5 ? "§a§l" : (tps >= 16.0 ? "§e§l" : "§c§l");
        String msptColor = mspt <= 30.0 ? "§a" : (mspt <= 45.0 ? "§e" : "§c");

        // Walks every level and every player, so a monitored player gets the readout in whatever
        // dimension they are in, and the mob count is taken in their own level.
        for (ServerLevel level : server.m_129785_()) {
            for (ServerPlayer p : level.m_6907_()) {
                if (BENCHMARK_PLAYERS.contains(p.m_20148_())) {
                    // A separate entity query runs for each monitored player on every update. It
                    // counts LivingEntity instances, a class that players also extend.
                    int nearbyMobs = level.m_45976_(LivingEntity.class, p.m_20191_().m_82400_(64.0)).size();
                    // Locale.ROOT keeps the decimal separator a dot regardless of the server's
                    // default locale.
                    String formattedMsg = String.format(Locale.ROOT,
                            "%s%.1f TPS §8| %s%.1fms MSPT §8| §c%d Mobs §8| §4§lLATE-GAME SIEGE",
                            tpsColor, tps, msptColor, mspt, nearbyMobs);
                    p.m_5661_(Component.m_237113_(formattedMsg), true); // true = Action Bar
                }
            }
        }
    }

    /**
     * Obtaining the player sits inside the try, so a failure there is reported through the catch
     * and the command returns 0.
     */
    private static int toggleBenchmark(CommandSourceStack source) {
        try {
            ServerPlayer player = source.m_81375_();
            if (BENCHMARK_PLAYERS.contains(player.m_20148_())) {
                BENCHMARK_PLAYERS.remove(player.m_20148_());
                source.m_288197_(() -> Component.m_237113_("§e[SporeWithin] Монитор производительности (TPS/MSPT) выключен."), false);
            } else {
                BENCHMARK_PLAYERS.add(player.m_20148_());
                source.m_288197_(() -> Component.m_237113_("§a[SporeWithin] Монитор производительности (TPS/MSPT) включен в Action Bar!"), false);
            }
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Time, ground raid, air raid, monitor and horn happen in that order. If no mound can be found
     * or spawned, only the ground raid is skipped and the other steps still run.
     */
    private static int triggerApocalypse(CommandSourceStack source) {
        try {
            ServerPlayer player = source.m_81375_();
            ServerLevel level = player.m_284548_();

            // Устанавливаем ночь
            level.m_8615_(14000L);

            LivingEntity mound = findOrCreateMound(level, player);
            if (mound != null) {
                // Запускаем усиленный наземный рейд улья Стадии 4
                HiveRaidManager.launchHiveRaid(level, mound, player, 4, true);
            }

            // Запускаем воздушную атаку от Дирижабля
            StructuralIntegrityManager.spawnAdvancedAirRaid(level, player, true);

            // Включаем игроку монитор бенчмарка
            BENCHMARK_PLAYERS.add(player.m_20148_());

            // Рев сигнального рога
            level.m_5594_(null, player.m_20183_(), ModSounds.HIVE_WAR_HORN.get(), SoundSource.HOSTILE, 2.5f, 0.8f);

            source.m_288197_(() -> Component.m_237113_(
                    "§4§l[SporeWithin] АПОКАЛИПСИС ПОЗДНЕЙ СТАДИИ ЗАПУЩЕН!\n" +
                            "§c- Наземная тяжелая осада (Стадия 4 Усиленная)\n" +
                            "§c- Воздушное Бедствие Hinderburg в небесах\n" +
                            "§a- Включен TPS/MSPT монитор в реальном времени!"
            ), true);

            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cОшибка запуска апокалипсиса: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Passes the same true flag that triggerApocalypse uses, so this gives the apocalypse's air
     * component on its own, without a mound.
     */
    private static int triggerAirRaid(CommandSourceStack source) {
        try {
            ServerPlayer player = source.m_81375_();
            ServerLevel level = player.m_284548_();

            StructuralIntegrityManager.spawnAdvancedAirRaid(level, player, true);

            source.m_288197_(() -> Component.m_237113_("§4[SporeWithin] Воздушный налет Дирижабля Hinderburg запущен!"), true);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Only players in the source's own level are covered, not players in other dimensions. The
     * count reported back is how many of them the loop reached.
     */
    private static int triggerCinematic(CommandSourceStack source) {
        try {
            ServerLevel level = source.m_81372_();
            int count = 0;
            for (ServerPlayer p : level.m_6907_()) {
                InfectionCinematicHelper.playCinematicForPlayer(p);
                count++;
            }
            // The lambda passed for feedback can capture only an effectively final variable, so
            // the mutable loop counter is copied here.
            final int playersCount = count;
            source.m_288197_(() -> Component.m_237113_("§4§l[SporeWithin] Кинематографичный запуск Спорового Заражения воспроизведен для " + playersCount + " игроков онлайн!"), true);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Resets per level via InfectionCinematicHelper, using the level taken from the source rather
     * than a player.
     */
    private static int resetCinematic(CommandSourceStack source) {
        try {
            ServerLevel level = source.m_81372_();
            InfectionCinematicHelper.resetCinematic(level);
            source.m_288197_(() -> Component.m_237113_("§a§l[SporeWithin] Флаг заставки сброшен! Теперь при /time set 11950 (на 12000 тиках) или сразу со старта на QUAD+ заставка гарантированно сыграет снова."), true);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Stage and reinforced flag come straight from the subcommand: stage3 maps to (3, false),
     * stage4 to (4, false) and reinforced to (4, true). A missing mound is reported and returns 0,
     * unlike the apocalypse command, which continues without one.
     */
    private static int triggerTestRaid(CommandSourceStack source, int stage, boolean isReinforced) {
        try {
            ServerPlayer player = source.m_81375_();
            ServerLevel level = player.m_284548_();
            LivingEntity mound = findOrCreateMound(level, player);

            if (mound == null) {
                source.m_81352_(Component.m_237113_("§cНе удалось найти или создать spore:mound для запуска рейда!"));
                return 0;
            }

            HiveRaidManager.launchHiveRaid(level, mound, player, stage, isReinforced);
            source.m_288197_(() -> Component.m_237113_("§a[SporeWithin] Тестовый рейд (Стадия " + stage + (isReinforced ? ", УСИЛЕННЫЙ" : "") + ") успешно запущен на вас!"), true);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cОшибка запуска рейда: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Needs no mound. HiveRaidManager.triggerProtoHiveSiege receives only the level and the
     * player.
     */
    private static int triggerProtoRaid(CommandSourceStack source) {
        try {
            ServerPlayer player = source.m_81375_();
            ServerLevel level = player.m_284548_();

            HiveRaidManager.triggerProtoHiveSiege(level, player);

            source.m_288197_(() -> Component.m_237113_("§4[SporeWithin] Осадная волна Прото-мозга успешно запущена!"), true);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cОшибка запуска прото-рейда: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Returns the first tracked mound in MoundTracker's order that passes the liveness check and
     * the 14400.0 distance threshold. Otherwise it tries to spawn one and returns null if the type
     * cannot be resolved or does not produce a LivingEntity.
     */
    private static LivingEntity findOrCreateMound(ServerLevel level, ServerPlayer player) {
        for (LivingEntity m : MoundTracker.getActiveMounds(level)) {
            if (m.m_6084_() && m.m_20280_(player) <= 14400.0) {
                return m;
            }
        }

        EntityType<?> moundType = MoundBurrowHandler.getSporeEntityType(SPORE_MOUND_ID);
        if (moundType == null) {
            moundType = ForgeRegistries.ENTITY_TYPES.getValue(SPORE_MOUND_ID);
        }
        if (moundType == null) {
            return null;
        }

        // Offsets the player's block position by 25 along a direction derived from the player's
        // facing, and keeps the player's Y level.
        BlockPos spawnPos = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 25);
        Entity entity = moundType.m_20615_(level);
        // A non-living entity is dropped without being added to the level, and the method then
        // returns null.
        if (entity instanceof LivingEntity livingMound) {
            // Adding 0.5 to X and Z centres the mound on its block column. Yaw and pitch are set
            // to zero.
            livingMound.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0, 0);
            // Stage, bio points, burrow flag and age are all written before the entity is added to
            // the level, so this data is already in place when the mound enters the world.
            livingMound.getPersistentData().m_128405_(MoundEconomyManager.STAGE_TAG, 4);
            livingMound.getPersistentData().m_128405_("bio_points", 5000);
            livingMound.getPersistentData().m_128379_("legit_burrow_spawn", true);
            MoundEconomyManager.setMoundAge(livingMound, 4);
            level.m_7967_(livingMound);
            return livingMound;
        }
        return null;
    }

    private static int showDifficulty(CommandSourceStack source) {
        try {
            // This lookup may give null, for example from the server console. In that case a fixed
            // BlockPos constant becomes the reference position for every balance query below.
            ServerPlayer player = source.m_230896_();
            ServerLevel level = source.m_81372_();
            BlockPos pos = player != null ? player.m_20183_() : BlockPos.f_121853_;

            Config.DifficultyPreset preset = Config.DIFFICULTY_PRESET.get();
            // The configured preset and the effective one can differ. The effective preset, the
            // multiplier and the player count are all computed by BalancePresetManager for this
            // level and position.
            Config.DifficultyPreset effective = BalancePresetManager.getEffectivePreset(level, pos);
            float mult = BalancePresetManager.getMultiplier(level, pos);
            int nearbyPlayers = BalancePresetManager.countActivePlayersNear(level, pos);

            source.m_288197_(() -> Component.m_237113_(
                    String.format(Locale.ROOT,
                            "§e§l[SporeWithin Баланс Пати]\n" +
                                    "§7- Настроенный пресет в конфиге: §b%s\n" +
                                    "§7- Эффективный режим в локации: §a%s\n" +
                                    "§7- Множитель сложности: §c%.1fx\n" +
                                    "§7- Активных игроков в зоне (или онлайн): §6%d",
                            preset.name(), effective.name(), mult, nearbyPlayers)
            ), false);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Writes the preset into Config.DIFFICULTY_PRESET, the same value showDifficulty reports as
     * the configured preset. The effective mode shown there still depends on BalancePresetManager.
     */
    private static int setDifficulty(CommandSourceStack source, Config.DifficultyPreset preset) {
        Config.DIFFICULTY_PRESET.set(preset);
        source.m_288197_(() -> Component.m_237113_("§a[SporeWithin] Пресет сложности успешно изменен на: §e" + preset.name()), true);
        return 1;
    }
}
