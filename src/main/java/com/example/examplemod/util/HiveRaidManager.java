/*
 * Runs hive raids. A mound that is old enough and has enough bio points sends a leader and a
 * stage-based squad at a player, and the server tick then drives every squad until it retreats, is
 * wiped out or times out. tryTriggerHiveRaid checks and pays for a raid, launchHiveRaid or
 * triggerProtoHiveSiege spawns the mobs and registers an ActiveRaidSquad in ACTIVE_RAIDS, and
 * onServerTick walks those squads, calling the breacher, scavenger and acid-artillery routines
 * each at its own tick rate. State is kept in static concurrent maps shared by every level:
 * squads, cooldowns stored as absolute game-time ends, per-block acid progress, and per-mob
 * spitter locks and breach progress; more per-mob state lives in entity persistent-data tags.
 * Death, respawn, login and explosion handlers end squads, return or cache stolen loot, and turn
 * containers into chests carried off by a thief instead of letting them break.
 */
package com.example.examplemod.util;

import com.example.examplemod.Config;
import com.example.examplemod.SporeWithin;
import com.example.examplemod.block.PlunderedCacheBlockEntity;
import com.example.examplemod.sound.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class HiveRaidManager {

    // --- ID СУЩНОСТЕЙ В РЕЕСТРЕ spore ---
    private static final ResourceLocation SPORE_MOUND_ID = new ResourceLocation("spore", "mound");
    private static final ResourceLocation SPORE_PROTO_ID = new ResourceLocation("spore", "proto");

    private static final ResourceLocation SPORE_VANGUARD_ID = new ResourceLocation("spore", "vanguard"); // Лидер рейда
    /**
     * Brute, wendigo and grober are tried in that order by getBreacherType. Brot is never picked
     * there, but isBreacherResource still recognises it, so a brot in any roster gets the breacher
     * tag.
     */
    private static final ResourceLocation SPORE_BRUTE_ID = new ResourceLocation("spore", "brute");
    private static final ResourceLocation SPORE_WENDIGO_ID = new ResourceLocation("spore", "wendigo");
    private static final ResourceLocation SPORE_GROBER_ID = new ResourceLocation("spore", "grober");
    private static final ResourceLocation SPORE_BROT_ID = new ResourceLocation("spore", "brot");
    private static final ResourceLocation SPORE_SPITTER_ID = new ResourceLocation("spore", "spitter"); // Кислотная артиллерия
    private static final ResourceLocation SPORE_CHEMIST_ID = new ResourceLocation("spore", "chemist"); // Кислотная артиллерия
    private static final ResourceLocation SPORE_THORN_ID = new ResourceLocation("spore", "thorn");
    private static final ResourceLocation SPORE_BUSSER_ID = new ResourceLocation("spore", "busser");
    private static final ResourceLocation SPORE_STALKER_ID = new ResourceLocation("spore", "stalker"); // Вор-сталкер, уносит сундуки

    /**
     * These four infected kinds appear only in the stage 3 roster built by launchHiveRaid.
     */
    private static final ResourceLocation SPORE_INF_HUMAN_ID = new ResourceLocation("spore", "inf_human");
    private static final ResourceLocation SPORE_INF_VILLAGER_ID = new ResourceLocation("spore", "inf_villager");
    private static final ResourceLocation SPORE_INF_HAZMAT_ID = new ResourceLocation("spore", "inf_hazmat");
    private static final ResourceLocation SPORE_INF_DROWNED_ID = new ResourceLocation("spore", "inf_drowned");

    // --- СТРУКТУРЫ УПРАВЛЕНИЯ РЕЙДОМ ---
    public static class ActiveRaidSquad {
        /**
         * One record per spawned squad, keyed in ACTIVE_RAIDS by this id. The same id is written
         * into each spawned mob's "hive_raid_id" tag, which is how onLivingDeath finds the squad
         * again. The final fields fix who and what the raid is about; the mutable fields below
         * carry its progress between ticks.
         */
        public final UUID raidId;
        public final ResourceKey<Level> dimension;
        /**
         * For proto sieges this is a fresh random UUID that matches no entity, so every mound
         * lookup by it comes back empty and no bio points are paid out.
         */
        public final UUID moundUUID;
        /**
         * Retreating members walk to this position and burrow within about 5.5 blocks of it. For
         * proto sieges it is the squad's own spawn point.
         */
        public final BlockPos moundPos;
        public final UUID leaderUUID;
        /**
         * Holds only the non-leader units, copied in the constructor. The tick loop prunes dead or
         * unloaded entries, and onLivingDeath removes units as they die, so it shrinks over the
         * raid.
         */
        public final List<UUID> memberUUIDs;
        /**
         * Stage 3 and stage 4+ choose different rosters. Proto sieges always use 4.
         */
        public final int stage;
        public final boolean isReinforced;
        public final UUID targetPlayerUUID;

        /**
         * Counts only non-retreating ticks. Once it passes 6000 (five minutes at 20 ticks per
         * second) the squad is sent home with reason "timeout" and no points.
         */
        public int ticksAlive = 0;
        /**
         * While true, the once-per-second chase and re-target loops leave the members alone.
         */
        public boolean isLeaderRetreating = false;

        public boolean isRetreating = false;
        /**
         * Reset to 0 by orderSquadRetreat and incremented on each tick of the retreat loop.
         * Members burrow at 160, and the squad is closed at 260.
         */
        public int retreatTicks = 0;
        /**
         * Set by whichever handler ends the raid first. Every other handler returns early on it,
         * and the tick loop removes a finished entry from ACTIVE_RAIDS the next time it sees it.
         */
        public boolean isFinished = false;
        public boolean hasTriggeredLastStand = false;
        public int plunderedChestsCount = 0;
        /**
         * Shared by all breachers of the squad, so they undermine the same column instead of each
         * searching for one.
         */
        public BlockPos cachedPillarBase = null;
        /**
         * Compared against globalTickCounter, not game time. The large negative start value forces
         * a search on the first pillar check.
         */
        public long lastPillarCheckTick = -9999;

        public ActiveRaidSquad(UUID raidId, ResourceKey<Level> dimension, UUID moundUUID, BlockPos moundPos, UUID leaderUUID, List<UUID> memberUUIDs, int stage, boolean isReinforced, UUID targetPlayerUUID) {
            this.raidId = raidId;
            this.dimension = dimension;
            this.moundUUID = moundUUID;
            this.moundPos = moundPos;
            this.leaderUUID = leaderUUID;
            // The list is copied, so later changes to the caller's list never reach the squad, and
            // the squad may freely remove members.
            this.memberUUIDs = new ArrayList<>(memberUUIDs);
            this.stage = stage;
            this.isReinforced = isReinforced;
            this.targetPlayerUUID = targetPlayerUUID;
        }

        /**
         * Looks at the members only, so a squad whose leader is still alive can count as wiped.
         */
        public boolean isSquadWiped() {
            return memberUUIDs.isEmpty();
        }
    }

    /**
     * Concurrent so that event handlers can read it while the tick loop removes entries through
     * its iterator.
     */
    public static final Map<UUID, ActiveRaidSquad> ACTIVE_RAIDS = new ConcurrentHashMap<>();
    /**
     * The value is the game time at which the mound may raid again. A raid is refused while the
     * current time is below it, and allowed again from that tick on.
     */
    public static final Map<UUID, Long> MOUND_RAID_COOLDOWNS = new ConcurrentHashMap<>();
    /**
     * tryTriggerHiveRaid removes a mound's entry at launch, so one escape report strengthens
     * exactly one later raid. A leader kill clears it.
     */
    public static final Set<UUID> REINFORCED_MOUNDS = ConcurrentHashMap.newKeySet();
    /**
     * Acid progress per block position, shared by every spitter. Two spitters on one block each
     * add a tick, so the block melts twice as fast.
     */
    private static final Map<BlockPos, Integer> RAID_ACID_PROGRESS = new ConcurrentHashMap<>();
    /**
     * The last tick each block took acid. Every 100 server ticks, entries idle for over 300 ticks
     * are dropped together with their progress.
     */
    private static final Map<BlockPos, Long> LAST_ACID_HIT_TIME = new ConcurrentHashMap<>();

    private static final Map<UUID, Long> ACID_MOB_COOLDOWN = new ConcurrentHashMap<>();

// Трекинг плевунов: какой блок сейчас обстреливает каждый из них
    private static final Map<UUID, BlockPos> SPITTER_LOCKED_BLOCK = new ConcurrentHashMap<>();

    /**
     * The spot a spitter is pinned to once it is in firing range. It is captured on the first
     * in-range tick and kept until the lock is cleared.
     */
    private static final Map<UUID, net.minecraft.world.phys.Vec3> SPITTER_STAND_POS = new ConcurrentHashMap<>();
    /**
     * The block face the acid hit, which sets the plane of the 3x3 breach and the direction in
     * which it goes deeper.
     */
    private static final Map<UUID, Direction> SPITTER_BREACH_FACE = new ConcurrentHashMap<>();
    /** The locked block of a spitter that locked it in pillar-siege mode; kept and cleared with the lock. */
    private static final Map<UUID, BlockPos> SPITTER_PILLAR_BLOCK = new ConcurrentHashMap<>();
    /**
     * Drops every per-spitter entry together, so a spitter never keeps a stand position or face
     * that belongs to an old lock. The entity id is needed only to erase the crack overlay;
     * callers that pass -1 leave the overlay as it is.
     */
    private static void clearSpitterLock(UUID spitterUUID, ServerLevel level, int entityId) {
        BlockPos targetBlock = SPITTER_LOCKED_BLOCK.remove(spitterUUID);
        SPITTER_STAND_POS.remove(spitterUUID);
        SPITTER_BREACH_FACE.remove(spitterUUID);
        SPITTER_PILLAR_BLOCK.remove(spitterUUID);
        ACID_MOB_COOLDOWN.remove(spitterUUID);

        // Only a known locked block and a positive entity id can have a crack overlay to erase, so
        // the reset is sent only then.
        if (targetBlock != null && level != null && entityId > 0) {
            level.m_6801_(entityId, targetBlock, -1); // Убираем анимацию трещины
        }
    }

    /**
     * One counter per breacher, used for the target-block, pillar and wall modes alike. Progress
     * built on one block carries over when the mob switches to another, and it is removed only
     * when a block breaks.
     */
    private static final Map<UUID, Integer> BREACHER_PROGRESS = new ConcurrentHashMap<>();
    /**
     * The last tick a siege warning, reflection notice or breach message was shown to each player.
     * Shared by all of them, it keeps the action bar from flooding.
     */
    private static final Map<UUID, Long> LAST_BREACH_ALERT_TIME = new ConcurrentHashMap<>();
    /** When each player was last told of a completed breach; the siege warnings do not touch it. */
    private static final Map<UUID, Long> LAST_BREACH_DONE_TIME = new ConcurrentHashMap<>();
    /**
     * Counts seconds, since it is bumped once every 20 ticks, and is compared with the proto
     * interval from the config.
     */
    private static int protoRaidTimer = 0;
    /**
     * Counts END-phase server ticks. Every tick-based rate in onServerTick and the pillar-cache
     * age is measured against it.
     */
    private static int globalTickCounter = 0;


// Проверяет, состоит ли конкретный моб в любом активном штурмовом отряде Hive-Raid
public static boolean isMobInActiveRaid(UUID mobUUID) {
    // Finished squads are skipped, but retreating ones still count, so their spitters stay out of
    // the every-tick and every-5-tick passes for spitters outside a raid.
    if (mobUUID == null || ACTIVE_RAIDS.isEmpty()) return false;
    for (ActiveRaidSquad squad : ACTIVE_RAIDS.values()) {
        if (squad.isFinished) continue;
        if (mobUUID.equals(squad.leaderUUID) || squad.memberUUIDs.contains(mobUUID)) {
            return true;
        }
    }
    return false;
}

    // Публичный метод для проверки, не находится ли игрок в активном бою с ульем
    public static boolean hasActiveRaidForPlayer(UUID playerUUID) {
        // Any squad that is not finished counts, including one that is retreating. A player under
        // a retreating squad therefore keeps blocking new raids and keeps effects on respawn or
        // login.
        if (playerUUID == null) return false;
        for (ActiveRaidSquad squad : ACTIVE_RAIDS.values()) {
            if (!squad.isFinished && playerUUID.equals(squad.targetPlayerUUID)) {
                return true;
            }
        }
        return false;
    }

    // Метод для полной очистки эффектов рейда у игрока
    public static void cleanUpRaidPlayerEffects(ServerPlayer player) {
        // Undoes what the tick loop keeps on the target: the hidden effect and the hive marker it
        // refreshes every second, plus the stress tracking kept for the player elsewhere.
        if (player == null) return;
        player.m_21195_(MobEffects.f_19619_);
        MobEffect marker = MoundDefenseManager.getMarkerEffect(); // Убираем метку улья
        if (marker != null) {
            player.m_21195_(marker);
        }
        // Дополнительно очищаем трекер стресса для этого игрока
        StructuralIntegrityManager.clearPlayerStress(player.m_20148_());
    }


    /**
     * Проверка условий перед запуском рейда
     */
    public static boolean tryTriggerHiveRaid(ServerLevel level, LivingEntity mound, ServerPlayer targetPlayer) {
        // Checks run from cheapest to most costly, and the first failure returns false before any
        // points or cooldowns change. The order is: feature flag, live participants, game mode,
        // mound cooldown, an existing squad on the player, player cooldown, the mound already
        // raiding, surface position, age, then points.
        if (!Config.ENABLE_SMART_RAIDS.get()) return false;
        if (mound == null || !mound.m_6084_() || targetPlayer == null || !targetPlayer.m_6084_()) return false;
        if (targetPlayer.m_7500_() || targetPlayer.m_5833_()) return false; // Спектаторы/Креатив игнорируются

        UUID moundUUID = mound.m_20148_();
        UUID playerUUID = targetPlayer.m_20148_();
        long gameTime = level.m_46467_();

        Long moundCooldownEnd = MOUND_RAID_COOLDOWNS.get(moundUUID);
        // A missing entry means no cooldown. At exactly the end tick the comparison is false, so
        // the raid may go ahead.
        if (moundCooldownEnd != null && gameTime < moundCooldownEnd) return false;
        if (hasActiveRaidForPlayer(playerUUID)) return false; // Игроком уже занимается другой отряд

        Long playerCooldownEnd = PLAYER_RAID_COOLDOWNS.get(playerUUID);
        if (playerCooldownEnd != null && gameTime < playerCooldownEnd) {
            return false;
        }

        // Blocks a second squad from the same mound, even one aimed at another player, until the
        // first one is finished.
        for (ActiveRaidSquad squad : ACTIVE_RAIDS.values()) {
            if (squad.moundUUID.equals(moundUUID) && !squad.isFinished) return false;
        }

        // Рейд запускается только если игрок видит небо или стоит не ниже 4 блоков от поверхности
        boolean isSurfacePlayer = level.m_45527_(targetPlayer.m_20183_()) ||
                targetPlayer.m_146904_() >= level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, targetPlayer.m_146903_(), targetPlayer.m_146907_()) - 4;
        // The player counts as on the surface if the sky is visible or they stand no more than 4
        // blocks below the top motion-blocking non-leaf block. With a surface at Y 70, a player at
        // 66 passes and one at 65 fails unless the sky is visible.
        if (!isSurfacePlayer) return false;

        int age = MoundDefenseManager.getMoundAge(mound);
        // Mounds younger than age 3 never raid. Age 3 pays the assault cost and age 4 or more pays
        // the siege cost.
        if (age < 3) return false;

        // A mound without the tag reads as 0 points and cannot afford a raid.
        int points = mound.getPersistentData().m_128451_("bio_points");
        int baseRaidCost = (age >= 4) ? Config.SIEGE_RAID_COST.get() : Config.ASSAULT_RAID_COST.get();
        // The preset manager scales the config cost by location. For example, with a scaled cost
        // of 300, a mound holding 500 points launches and keeps 200.
        int raidCost = BalancePresetManager.getScaledRaidCost(level, mound.m_20183_(), baseRaidCost);

        if (points >= raidCost) {
            mound.getPersistentData().m_128405_("bio_points", points - raidCost);
            // remove returns true only if the mound was marked, so the reinforcement flag is
            // consumed by exactly this launch.
            boolean isReinforced = REINFORCED_MOUNDS.remove(moundUUID);
            launchHiveRaid(level, mound, targetPlayer, age, isReinforced);

            // One duration is used for both cooldowns. They are set after launchHiveRaid returns,
            // so points and cooldowns are committed even when the launch spawned nothing.
            long raidCd = Config.RAID_COOLDOWN_TICKS.get();
            MOUND_RAID_COOLDOWNS.put(moundUUID, gameTime + raidCd);
            PLAYER_RAID_COOLDOWNS.put(playerUUID, gameTime + raidCd); // Обновляем или создаем таймер для игрока
            return true;
        }
        return false;
    }

    /**
     * Holds absolute end ticks like MOUND_RAID_COOLDOWNS. tryTriggerHiveRaid sets it, and the
     * leader-kill and retreat paths overwrite it with the peace cooldown.
     */
    public static final Map<UUID, Long> PLAYER_RAID_COOLDOWNS = new ConcurrentHashMap<>();

    /**
     * Запуск атаки: лидер и состав отряда по стадии улья
     */
    public static void launchHiveRaid(ServerLevel level, LivingEntity mound, ServerPlayer targetPlayer, int stage, boolean isReinforced) {
        // The raid id is made before anything spawns, so the leader and every unit can be tagged
        // with it before the squad is registered.
        UUID raidId = UUID.randomUUID();
        BlockPos moundPos = mound.m_20183_();

        // 1) Назначаем Лидера (Vanguard)
        EntityType<?> leaderType = MoundBurrowHandler.getSporeEntityType(SPORE_VANGUARD_ID);
        // Falls back to a random hyper-infected type when the vanguard is not registered. If that
        // is missing too, nothing spawns and no squad exists.
        if (leaderType == null) {
            leaderType = MoundBurrowHandler.getRandomHyperInfectedType(level);
        }
        if (leaderType == null) return;

        // Находим точку спавна рядом с игроком
        BlockPos spawnPos;
        // Underground targets get a cave spot 14 to 24 blocks away, or a surface spot within 16 if
        // none is found. Surface targets get a tactical spot 18 to 26 blocks away, chosen with the
        // mound's position.
        if (MoundBurrowHandler.isUndergroundOrCave(level, targetPlayer.m_20183_())) {
            spawnPos = MoundBurrowHandler.findSafeCaveSpawnPos(level, targetPlayer.m_20183_(), 14, 24);
            if (spawnPos == null) {
                spawnPos = MoundBurrowHandler.findSafeSurfaceSpawnPos(level, targetPlayer.m_20183_(), 16);
            }
        } else {
            spawnPos = MoundBurrowHandler.findTacticalRaidSpawnPos(level, targetPlayer.m_20183_(), moundPos, 18, 26);
        }

        Entity leaderEntity = leaderType.m_20615_(level);
        // A type that does not create a Mob aborts the whole launch, so no members spawn and no
        // squad is registered.
        if (leaderEntity instanceof Mob leaderMob) {
            leaderMob.m_21530_();
            // The mob is centred on the block, with a random yaw so the squad does not all face
            // one way.
            leaderMob.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0f, 0.0f);

            // Выдаем лидеру стяг и вооружение
            if (leaderMob.m_21205_().m_41619_()) {
                leaderMob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
            }
            // The raid banner stack is renamed with a translation key and worn on the head, with a
            // 0.08 drop chance on death.
            ItemStack banner = Raid.m_37779_();
            banner.m_41714_(Component.m_237115_("item.sporewithin.hive_banner"));
            leaderMob.m_8061_(EquipmentSlot.HEAD, banner);
            leaderMob.m_21409_(EquipmentSlot.HEAD, 0.08f);

            // Помечаем Лидера и запоминаем координаты его Улья
            leaderMob.getPersistentData().m_128379_("is_hive_raid_leader", true);
            leaderMob.getPersistentData().m_128362_("hive_raid_id", raidId);
            // The mound position is stored packed as a long, so it survives in the mob's own data
            // independently of the squad record.
            leaderMob.getPersistentData().m_128356_("mound_pos_packed", moundPos.m_121878_());

            // A short hidden effect with no particles or icon. The tick loop gives the target
            // player the same effect each second.
            leaderMob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0, false, false, false));

            // Reinforced leaders get three 6000-tick buffs at amplifier 1, while reinforced units
            // below get two at amplifier 0.
            if (isReinforced) {
                leaderMob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 6000, 1, false, true, true));
                leaderMob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 6000, 1, false, true, true));
                leaderMob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 6000, 1, false, true, true));
            }

            // The leader is added to the level before it is given a target, and the same order is
            // used for every unit.
            level.m_7967_(leaderMob);
            leaderMob.m_6710_(targetPlayer);

            List<UUID> memberUUIDs = new ArrayList<>();
            List<EntityType<?>> squadTypes = new ArrayList<>();

            // 2) Состав отряда в зависимости от стадии улья
            int extraBreachers = BalancePresetManager.getExtraBreachers(level, moundPos, stage);
            // The preset manager may add breachers, acid artillery, air support and infantry on
            // top of the stage roster. Any stage below 3 gets only these extras.
            int extraAcid = BalancePresetManager.getExtraAcidArtillery(level, moundPos, stage);
            int extraAir = BalancePresetManager.getExtraAirSupport(level, moundPos, stage);
            int extraInf = BalancePresetManager.getExtraInfantry(level, moundPos, stage);

            // Stage 3 has seven base slots (artillery, brute, stalker, an evolved infected and
            // three infected kinds) plus a breacher when reinforced. Stage 4 and above has two
            // breachers, stalker, spitter, chemist, thorn and busser, plus a breacher and a
            // hyper-infected when reinforced, for nine in all.
            if (stage == 3) {
                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID)); // Артиллерия
                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_BRUTE_ID));
                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_STALKER_ID)); // Сталкер
                squadTypes.add(MoundBurrowHandler.getRandomEvolvedInfectedType(level));

                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_INF_HUMAN_ID));
                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_INF_HAZMAT_ID));
                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_INF_DROWNED_ID));

                if (isReinforced) squadTypes.add(getBreacherType(level));
            } else if (stage >= 4) {
                squadTypes.add(getBreacherType(level));
                squadTypes.add(getBreacherType(level));
                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_STALKER_ID));

                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID));
                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_CHEMIST_ID));

                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_THORN_ID));
                squadTypes.add(MoundBurrowHandler.getSporeEntityType(SPORE_BUSSER_ID));


                if (isReinforced) {
                    squadTypes.add(getBreacherType(level));
                    squadTypes.add(MoundBurrowHandler.getRandomHyperInfectedType(level));
                }
            }

            // Дополнительные юниты из пресета баланса
            for (int i = 0; i < extraBreachers; i++) squadTypes.add(getBreacherType(level));
            // Even indices add a chemist and odd indices add a spitter. For example, three extra
            // acid units give chemist, spitter, chemist. An unregistered type is left out, so the
            // squad shrinks.
            for (int i = 0; i < extraAcid; i++) {
                // Чередуем CHEMIST и SPITTER
                EntityType<?> acidType = (i % 2 == 0)
                        ? MoundBurrowHandler.getSporeEntityType(SPORE_CHEMIST_ID)
                        : MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID);
                if (acidType != null) {
                    squadTypes.add(acidType);
                }
            }
            for (int i = 0; i < extraAir; i++) {
                EntityType<?> airType = MoundBurrowHandler.getSporeEntityType(SPORE_BUSSER_ID);
                if (airType != null) {
                    squadTypes.add(airType);
                }
            }
            // Extra infantry is evolved at stage 4 and above, and basic below.
            for (int i = 0; i < extraInf; i++) {
                squadTypes.add((stage >= 4) ? MoundBurrowHandler.getRandomEvolvedInfectedType(level) : MoundBurrowHandler.getRandomBasicInfectedType(level));
            }

            // --- ЧЕРНЫЙ СПИСОК РЕЙДА ИЗ КОНФИГА ---
            for (int i = 0; i < squadTypes.size(); i++) {
                // Each blacklisted slot is replaced by a random basic infected. The replacement is
                // not checked against the blacklist again.
                EntityType<?> type = squadTypes.get(i);
                if (BalancePresetManager.isRaidBlacklisted(type)) {
                    // Заменяем моба из блэклиста на базового пехотинца
                    squadTypes.set(i, MoundBurrowHandler.getRandomBasicInfectedType(level));
                }
            }

            // Спавним штурмовой взвод вокруг точки спавна
            for (EntityType<?> type : squadTypes) {
                // A null slot (a type missing from the registry) becomes a basic infected. If even
                // that is null, the slot is skipped, so the squad can come out smaller than its
                // roster.
                if (type == null) type = MoundBurrowHandler.getRandomBasicInfectedType(level);
                if (type == null) continue;

                // Each unit searches for its own spot within 4 blocks of the shared spawn point,
                // so the squad appears grouped around it.
                BlockPos unitSpawn = MoundBurrowHandler.findSafeSurfaceSpawnPos(level, spawnPos, 4);
                Entity unitEntity = type.m_20615_(level);
                if (unitEntity instanceof Mob unitMob) {
                    unitMob.m_21530_();
                    unitMob.m_7678_(unitSpawn.m_123341_() + 0.5, unitSpawn.m_123342_(), unitSpawn.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0f, 0.0f);
                    unitMob.getPersistentData().m_128379_("is_hive_raid_unit", true);
                    unitMob.getPersistentData().m_128362_("hive_raid_id", raidId);

                    // Метки ролей для специального ИИ юнитов
                    ResourceLocation eid = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
                    // Role tags follow the registry key of the type that was actually spawned. A
                    // custom heavy mob from the config, or a blacklist replacement, gets no
                    // breacher tag unless its key is one of the breacher ids.
                    if (isBreacherResource(eid)) {
                        unitMob.getPersistentData().m_128379_("is_hive_breacher", true);
                        unitMob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 6000, 0, false, true, true));
                    }
                    // The artillery tag is what makes re-targeting skip these units and makes
                    // isAcidArtilleryUnit return true at once.
                    if (eid != null && (eid.equals(SPORE_SPITTER_ID) || eid.equals(SPORE_CHEMIST_ID))) {
                        unitMob.getPersistentData().m_128379_("is_acid_artillery", true);
                    }
                    // The scavenger tag puts the stalker into processScavengers, and the 6000-tick
                    // effect is hidden.
                    if (eid != null && eid.equals(SPORE_STALKER_ID)) {
                        unitMob.getPersistentData().m_128379_("is_hive_scavenger", true);
                        unitMob.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 6000, 0, false, false, false));
                    }
                    // Unlike the leader's buffs, these use amplifier 0 and only two effects.
                    if (isReinforced) {
                        unitMob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 6000, 0, false, true, true));
                        unitMob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 6000, 0, false, true, true));
                    }
                    level.m_7967_(unitMob);
                    unitMob.m_6710_(targetPlayer);
                    // Only spawned Mobs are recorded. The leader is kept apart in leaderUUID, not
                    // in this list.
                    memberUUIDs.add(unitMob.m_20148_());


                    // --- ЭФФЕКТ ПОЯВЛЕНИЯ ИЗ ЗЕМЛИ ---
                    BlockState dirt = Blocks.f_50493_.m_49966_();
                    level.m_46796_(2001, unitSpawn.m_7495_(), Block.m_49956_(dirt));
                }
            }

            // 3) Регистрируем отряд
            ActiveRaidSquad squad = new ActiveRaidSquad(raidId, level.m_46472_(), mound.m_20148_(), moundPos, leaderMob.m_20148_(), memberUUIDs, stage, isReinforced, targetPlayer.m_20148_());
            // The squad is registered only after every unit has spawned, so the tick loop never
            // sees a half-built roster.
            ACTIVE_RAIDS.put(raidId, squad);

            // Цель отступления лидера к улью
            leaderMob.f_21345_.m_25352_(0, new RaidLeaderRetreatGoal(leaderMob, moundPos, 1.35, squad));



            // Two particle bursts mark the spawn point; the second is larger and sits higher.
            level.m_8767_(ParticleTypes.f_123777_, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.5, spawnPos.m_123343_() + 0.5, 30, 1.0, 1.0, 1.0, 0.05);
            level.m_8767_(ParticleTypes.f_123784_, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 1.0, spawnPos.m_123343_() + 0.5, 40, 1.2, 0.8, 1.2, 0.08);

            // The warning goes only to the target player, not to everyone nearby.
            playRaidStartAlert(level, targetPlayer, stage, isReinforced);
        }
    }

    /**
     * The d20-style roll happens only when a custom heavy exists and is not blacklisted, and it
     * succeeds with 40% chance. Otherwise the built-in breachers are tried in a fixed order, each
     * skipped if unregistered or blacklisted. For example, with brute blacklisted and wendigo
     * registered, wendigo is returned.
     */
    private static EntityType<?> getBreacherType(ServerLevel level) {
        // Шанс 40% выслать кастомного "тяжелого" моба из конфига
        EntityType<?> customHeavy = BalancePresetManager.getRandomCustomEntity(Config.RAID_EXTRA_HEAVY_MOBS.get());
        if (customHeavy != null && !BalancePresetManager.isRaidBlacklisted(customHeavy) && level.f_46441_.m_188501_() < 0.40f) {
            return customHeavy;
        }

        EntityType<?> t;
        t = MoundBurrowHandler.getSporeEntityType(SPORE_BRUTE_ID);
        if (t != null && !BalancePresetManager.isRaidBlacklisted(t)) return t;

        t = MoundBurrowHandler.getSporeEntityType(SPORE_WENDIGO_ID);
        if (t != null && !BalancePresetManager.isRaidBlacklisted(t)) return t;

        t = MoundBurrowHandler.getSporeEntityType(SPORE_GROBER_ID);
        if (t != null && !BalancePresetManager.isRaidBlacklisted(t)) return t;

        t = MoundBurrowHandler.getRandomHyperInfectedType(level);
        if (t != null && !BalancePresetManager.isRaidBlacklisted(t)) return t;

        // The last fallback is not checked against the blacklist and may be null. launchHiveRaid
        // turns a null into another basic roll and skips the slot if that also fails.
        return MoundBurrowHandler.getRandomBasicInfectedType(level);
    }

    /**
     * Membership is by exact registry id, so a custom heavy mob from the config is never counted
     * as a breacher here.
     */
    private static boolean isBreacherResource(ResourceLocation id) {
        if (id == null) return false;
        return id.equals(SPORE_BRUTE_ID) || id.equals(SPORE_WENDIGO_ID) || id.equals(SPORE_GROBER_ID) || id.equals(SPORE_BROT_ID);
    }

    /**
     * The horn plays at the player's position for everyone in hearing range, while the message
     * goes only to the target player.
     */
    private static void playRaidStartAlert(ServerLevel level, ServerPlayer player, int stage, boolean isReinforced) {
        level.m_5594_(null, player.m_20183_(), ModSounds.HIVE_WAR_HORN.get(), SoundSource.HOSTILE, 2.5f, 1.0f);
        Component msg;
        // The reinforced message takes priority over the stage message, so stage 3 and stage 4
        // reinforced raids show the same text.
        if (stage >= 4) {
            msg = Component.m_237115_(isReinforced ? "message.sporewithin.raid_incoming_reinforced" : "message.sporewithin.raid_incoming_stage4");
        } else {
            msg = Component.m_237115_(isReinforced ? "message.sporewithin.raid_incoming_reinforced" : "message.sporewithin.raid_incoming_stage3");
        }
        // Дополняем сообщение строкой уровня угрозы (если включено)
        if (Config.ENABLE_PRESET_ANNOUNCEMENTS.get()) {
            String suffix = BalancePresetManager.getThreatAlertSuffix(level, player.m_20183_());
            // An empty suffix leaves the message alone. Otherwise a mutable copy gets the literal
            // suffix appended.
            if (!suffix.isEmpty()) {
                msg = msg.m_6881_().m_7220_(Component.m_237113_(suffix));
            }
        }
        player.m_5661_(msg, true);
    }

    /**
     * Игровой цикл: прото-осады, плевуны, отступления и управление отрядами
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so the counter rises once per server tick and every rate
        // below is in real ticks.
        if (event.phase != TickEvent.Phase.END) return;
        globalTickCounter++;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        // --- ПРОТО-ТРИГГЕР ---
        if (globalTickCounter % 20 == 0) { // Проверяем раз в секунду
            // One step per second. With an interval of 600 the proto check fires every ten
            // minutes, and an interval of 0 or less fires every second.
            protoRaidTimer++;
            int interval = Config.PROTO_RAID_INTERVAL_SECONDS.get();
            // The timer resets even if no level has an active proto, so the next check is always a
            // full interval away.
            if (protoRaidTimer >= interval) {
                protoRaidTimer = 0;
                // В мирах с активным Прото каждый игрок с шансом 60% получает осаду
                for (ServerLevel lvl : server.m_129785_()) {
                    // Each eligible player rolls on their own, so several sieges can start in one
                    // check. No cooldown or existing-squad check is made for proto sieges.
                    if (ProtoManager.isProtoActiveInLevel(lvl)) {
                        for (ServerPlayer p : lvl.m_6907_()) {
                            if (!p.m_7500_() && !p.m_5833_()) {
                                if (lvl.f_46441_.m_188501_() < 0.60f) {
                                    triggerProtoHiveSiege(lvl, p);
                                }
                            }
                        }
                    }
                }
            }
        }




        // Handles spitters locked onto a block but not in an active raid, such as ones whose squad
        // has ended or ones locked by the every-5-tick pass below. They keep working every tick
        // without a squad.
        if (!SPITTER_LOCKED_BLOCK.isEmpty()) {
            for (ServerLevel lvl : server.m_129785_()) {
                // Levels without players are skipped, so locked spitters in empty dimensions
                // freeze until a player arrives.
                if (lvl.m_6907_().isEmpty()) continue;

                for (UUID spitterId : SPITTER_LOCKED_BLOCK.keySet()) {
                    // Плевунов из активных рейдов обрабатывает processAcidArtillery
                    if (isMobInActiveRaid(spitterId)) continue;

                    // The entity is looked up per level, so a spitter is found only in its own
                    // dimension and a null result in other levels is ignored. Clearing during
                    // iteration is allowed because the map is concurrent.
                    Entity ent = lvl.m_8791_(spitterId);
                    if (ent instanceof Mob spitter && spitter.m_6084_()) {
                        // Ближайший игрок в радиусе 48 блоков
                        ServerPlayer nearestPlayer = getNearestNonSpectatorPlayer(lvl, spitter, 48.0);
                        // The nearest living non-spectator within 48 blocks becomes the player to
                        // besiege. With nobody in range the lock stays but nothing happens.
                        if (nearestPlayer != null) {
                            processAcidArtilleryForMob(lvl, spitter, nearestPlayer, null);
                        }
                    } else if (ent != null && !ent.m_6084_()) {
                        // A spitter that is present but dead loses its lock with -1, so no crack
                        // reset is sent. A spitter that is absent from the level keeps its lock.
                        clearSpitterLock(spitterId, lvl, -1);
                    }
                }
            }
        }



        // --- ПЛЕВУНЫ ВНЕ РЕЙДА: ОБСТРЕЛ СТЕНЫ МЕЖДУ НИМИ И ИГРОКОМ ---
        // Раз в 5 тиков
        if (globalTickCounter % 5 == 0) {
            // Every 5 ticks, spitters within 48 blocks of each player look for a wall between them
            // and that player. Once locked, a spitter is skipped here and left to the every-tick
            // pass.
            for (ServerLevel lvl : server.m_129785_()) {
                if (lvl.m_6907_().isEmpty()) continue;
                for (ServerPlayer p : lvl.m_6907_()) {
                    if (p.m_5833_()) continue;

                    AABB box = p.m_20191_().m_82400_(48.0);
                    List<Mob> nearbySpitters = lvl.m_6443_(Mob.class, box, HiveRaidManager::isAcidArtilleryUnit);

                    for (Mob spitter : nearbySpitters) {
                        // Если плевун в рейде или уже занят обстрелом — пропускаем
                        if (isMobInActiveRaid(spitter.m_20148_()) || SPITTER_LOCKED_BLOCK.containsKey(spitter.m_20148_())) continue;

                        // The ray runs eye to eye, treats collision shapes as solid and ignores
                        // fluids, so water never triggers a siege.
                        net.minecraft.world.phys.BlockHitResult hit = lvl.m_45547_(new net.minecraft.world.level.ClipContext(
                                spitter.m_146892_(), p.m_146892_(),
                                net.minecraft.world.level.ClipContext.Block.COLLIDER,
                                net.minecraft.world.level.ClipContext.Fluid.NONE,
                                spitter));

                        // Луч до игрока упирается в блок — начинаем обстрел этого блока
                        if (hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
                            // The target is cleared first so the spitter's own attack does not
                            // compete with the siege that processAcidArtilleryForMob then sets up.
                            spitter.m_6710_(null);
                            processAcidArtilleryForMob(lvl, spitter, p, null);
                        }
                    }
                }
            }
        }


        // --- Сброс прогресса кислоты по блокам, в которые давно не попадали ---
        if (globalTickCounter % 100 == 0) {
            // Idle time is measured on one level's clock for every block. A block untouched for
            // more than 300 ticks (15 seconds) loses its progress and starts over.
            long now = server.m_129783_().m_46467_();
            LAST_ACID_HIT_TIME.entrySet().removeIf(entry -> {
                if (now - entry.getValue() > 300) { // 15 секунд простоя сбрасываются
                    RAID_ACID_PROGRESS.remove(entry.getKey());
                    return true;
                }
                return false;
            });
        }

        if (ACTIVE_RAIDS.isEmpty()) return;

        // The entry set iterator supports remove, so finished, levelless and wiped squads are
        // dropped while the map is being walked.
        Iterator<Map.Entry<UUID, ActiveRaidSquad>> it = ACTIVE_RAIDS.entrySet().iterator();
        while (it.hasNext()) {
            ActiveRaidSquad squad = it.next().getValue();
            if (squad.isFinished) {
                it.remove();
                continue;
            }

            // A squad whose dimension can no longer be found is dropped silently, without cleanup
            // or cooldowns.
            ServerLevel lvl = server.m_129880_(squad.dimension);
            if (lvl == null) {
                it.remove();
                continue;
            }

            squad.ticksAlive++;

            // ОТСТУПЛЕНИЕ
            if (squad.isRetreating) {
                // The retreat branch runs every tick and ends in continue, so retreating squads
                // skip the timeout, pruning, target keeping, breachers, scavengers and artillery.
                squad.retreatTicks++;

                Entity targetPlayerEnt = lvl.m_8791_(squad.targetPlayerUUID);
                net.minecraft.world.phys.Vec3 playerPos = (targetPlayerEnt != null) ? targetPlayerEnt.m_20182_() : null;
                // The mound may be absent, in which case no bio points are added for arrivals.
                LivingEntity mound = (LivingEntity) lvl.m_8791_(squad.moundUUID);

                boolean anyAlive = false;
                // One loop covers members and leader. Indices below the member count read the
                // list, and the extra last index reads the leader. With three members and a
                // leader, indices 0 to 2 are members and 3 is the leader.
                for (int mIdx = 0; mIdx < squad.memberUUIDs.size() + (squad.leaderUUID != null ? 1 : 0); mIdx++) {
                    UUID uuid = (mIdx < squad.memberUUIDs.size()) ? squad.memberUUIDs.get(mIdx) : squad.leaderUUID;
                    if (uuid == null) continue;
                    Entity ent = lvl.m_8791_(uuid);
                    if (ent instanceof Mob mob && mob.m_6084_()) {
                        anyAlive = true;
                        // Clearing the target every tick keeps retreating mobs from turning back
                        // to fight.
                        mob.m_6710_(null);

                        // Вор с украденным сундуком уносит его в свой тайник
                        if (mob.getPersistentData().m_128471_("carried_stolen_chest")) {
                            // Chest carriers run their own escape route instead of walking home,
                            // and are not burrowed by the distance or time rules below.
                            processCarriedChestEscape(lvl, squad, mob, playerPos != null ? lvl.m_46003_(squad.targetPlayerUUID) : null);
                        } else {
                            // Paths to the mound are refreshed every 10 retreat ticks, not every
                            // tick, to limit pathfinding.
                            if (squad.retreatTicks % 10 == 0 && squad.moundPos != null) {
                                mob.m_21573_().m_26519_(squad.moundPos.m_123341_() + 0.5, squad.moundPos.m_123342_(), squad.moundPos.m_123343_() + 0.5, 1.45);
                            }

                            double distToMoundSq = (squad.moundPos != null) ? mob.m_20183_().m_123331_(squad.moundPos) : 99999.0;

                            // A squared distance of 30 is about 5.5 blocks. Each unit that burrows
                            // there adds 50 bio points to a living mound.
                            if (distToMoundSq <= 30.0) {
                                if (mound != null && mound.m_6084_()) {
                                    int pts = mound.getPersistentData().m_128451_("bio_points");
                                    mound.getPersistentData().m_128405_("bio_points", pts + 50);
                                }
                                // Юнит добрался до улья и зарывается
                                burrowAndDiscard(lvl, mob);
                            } else {
                                // Without a live target player the distance is 99999, which is
                                // already past the 36-block limit, so every remaining unit burrows
                                // at once.
                                double distToPlayerSq = (playerPos != null) ? (mob.m_20182_().m_82557_(playerPos)) : 99999.0;
                                // Оторвались от игрока дальше 36 блоков или отступают 160+ тиков — зарываются
                                if (distToPlayerSq > 36.0 * 36.0 || squad.retreatTicks >= 160) {
                                    burrowAndDiscard(lvl, mob);
                                } else if (squad.retreatTicks >= 240) {
                                    burrowAndDiscard(lvl, mob);
                                }
                            }
                        }
                    }
                }

                // Рейд завершается, когда в отряде никого не осталось
                // или истек таймаут отступления в 260 тиков
                if (!anyAlive || squad.retreatTicks >= 260) {
                    // With all units burrowed by tick 160, the squad usually ends by the emptiness
                    // check. The 260 limit ends it even when carriers are still running.
                    squad.isFinished = true;
                    it.remove();
                }
                continue;
            }


            // The timeout retreat passes false, so the mound gains nothing from a raid that simply
            // runs out of time.
            if (squad.ticksAlive > 6000) {
                orderSquadRetreat(lvl, squad, "timeout", false);
                continue;
            }

            // Очищаем мертвых
            squad.memberUUIDs.removeIf(uuid -> {
                Entity e = lvl.m_8791_(uuid);
                // Units in unloaded chunks look up as null and are dropped for good, the same as
                // dead ones.
                return e == null || !e.m_6084_();
            });

            // The leader is never pruned from the record. A missing leader only counts as dead for
            // the wipe check below.
            Entity leaderEntity = lvl.m_8791_(squad.leaderUUID);
            boolean leaderDead = leaderEntity == null || !leaderEntity.m_6084_();

            // The squad ends here only when both members and leader are gone. A dead leader alone
            // is handled by onLeaderKilled through the death event.
            if (squad.memberUUIDs.isEmpty() && leaderDead) {
                squad.isFinished = true;
                // Отряд уничтожен — снимаем эффекты рейда с игрока
                Entity targetEnt = lvl.m_8791_(squad.targetPlayerUUID);
                // The raid effects are cleared only if the target is loaded in the squad's level.
                // A player elsewhere keeps them until they expire.
                if (targetEnt instanceof ServerPlayer targetPlayer) {
                    cleanUpRaidPlayerEffects(targetPlayer);
                }
                it.remove();
                continue;
            }

            // --- УДЕРЖАНИЕ ЦЕЛИ (РАЗ В СЕКУНДУ) ---
            if (globalTickCounter % 20 == 0) {
                Entity targetEnt = lvl.m_8791_(squad.targetPlayerUUID);
                if (targetEnt instanceof ServerPlayer targetPlayer) {
                    // Игрок в креативе, спектаторе или мертв — снимаем с него эффекты рейда
                    if (targetPlayer.m_7500_() || targetPlayer.m_5833_() || !targetPlayer.m_6084_()) {
                        // Creative, spectator or dead targets lose the raid effects and the marker
                        // is not renewed. The rest of this squad's tick, including the breacher,
                        // scavenger and artillery passes, is skipped.
                        cleanUpRaidPlayerEffects(targetPlayer);
                        // Живого игрока в креативе отряд продолжает преследовать пешком
                        if (targetPlayer.m_7500_() && targetPlayer.m_6084_()) {
                            // Units chase a creative player on foot but are never given that
                            // player as an attack target.
                            for (UUID memberUUID : squad.memberUUIDs) {
                                Entity m = lvl.m_8791_(memberUUID);
                                if (m instanceof Mob mob && mob.m_6084_() && !squad.isLeaderRetreating) {
                                    // Плевуны, воры и тараны с назначенным блоком не отвлекаются
                                    boolean isLockProtected = isAcidArtilleryUnit(mob) || SPITTER_LOCKED_BLOCK.containsKey(mob.m_20148_()) || mob.getPersistentData().m_128471_("is_hive_scavenger") || mob.getPersistentData().m_128441_("breacher_target_block");
                                    // A new path is set when the old one is done, or on a mob tick
                                    // divisible by 20.
                                    if (!isLockProtected && (mob.m_21573_().m_26571_() || mob.f_19797_ % 20 == 0)) {
                                        mob.m_21573_().m_26519_(targetPlayer.m_20185_(), targetPlayer.m_20186_(), targetPlayer.m_20189_(), 1.25);
                                    }
                                }
                            }
                        }
                        continue;
                    }

                    // The 100-tick marker and effect are renewed every 20 ticks, so they never
                    // lapse while the raid holds the player, and fade within 5 seconds after it
                    // stops.
                    MobEffect markerEffect = MoundDefenseManager.getMarkerEffect();
                    if (markerEffect != null) {
                        targetPlayer.m_7292_(new MobEffectInstance(markerEffect, 100, 0, false, true, true)); // Продлеваем метку
                    }
                    targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0, false, false, false));


                    // Перенаводим на игрока юнитов без цели
                    for (UUID memberUUID : squad.memberUUIDs) {
                        Entity m = lvl.m_8791_(memberUUID);
                        if (m instanceof Mob mob && mob.m_6084_() && !squad.isLeaderRetreating) {
                            // Плевуны, воры и тараны с назначенным блоком не перенаводятся
                            boolean isLockProtected = isAcidArtilleryUnit(mob) || SPITTER_LOCKED_BLOCK.containsKey(mob.m_20148_()) || mob.getPersistentData().m_128471_("is_acid_artillery") || mob.getPersistentData().m_128471_("is_hive_scavenger") || mob.getPersistentData().m_128441_("breacher_target_block");
                            // Only units with no living target are switched back to the player, so
                            // a unit fighting something else keeps fighting it.
                            if (!isLockProtected && (mob.m_5448_() == null || !mob.m_5448_().m_6084_())) {
                                mob.m_6710_(targetPlayer);
                            }
                        }
                    }
                }
            }

            // Breachers and scavengers advance every 10 ticks, so their +10 counters amount to one
            // unit per tick of real time.
            if (globalTickCounter % 10 == 0) {
                processBreachers(lvl, squad);
            }
            if (globalTickCounter % 10 == 0) {
                processScavengers(lvl, squad);
            }
            // Artillery runs every tick, so acid progress grows by 1 per tick for each spitter on
            // a block.
            processAcidArtillery(lvl, squad);
        }
    }

// Можно ли сносить блок при подрыве опоры башни
    private static boolean isSmashableOrPillarBlock(BlockState state) {
        // Pillar undermining may hit anything the smash or defence checks accept, plus two extra
        // tags and two extra blocks. Air and the excluded blocks, including reinforced obsidian
        // and plundered caches, are always refused.
        if (state.m_60795_() ||
                state.m_60713_(Blocks.f_50752_) ||
                state.m_60713_(Blocks.f_50375_) ||
                state.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get()) ||
                state.m_60713_(SporeWithin.PLUNDERED_CACHE.get())) return false;

        // The state-only overload is used here, so whether the block is a container does not
        // matter; only its type decides.
        return isSmashableBlock(state) ||
                isManMadeDefenseBlock(state) ||
                state.m_204336_(BlockTags.f_144274_) ||
                state.m_204336_(BlockTags.f_13061_) ||
                state.m_60713_(Blocks.f_49994_) ||
                state.m_60713_(Blocks.f_49992_);

    }

    // --- ЛОГИКА ТАРАНОВ (BRUTE, WENDIGO, GROBER, BROT) ---
    private static void processBreachers(ServerLevel level, ActiveRaidSquad squad) {
        // Each breacher does at most one thing per call, in priority order: a block the thief
        // assigned, then undermining a tower when the player is 4 or more blocks higher, then the
        // first smashable block in front. Every call adds 10 to its progress, so 60 progress takes
        // six calls, which is 60 ticks.
        Entity targetPlayer = level.m_8791_(squad.targetPlayerUUID);
        if (!(targetPlayer instanceof LivingEntity target) || !target.m_6084_()) return;

        for (UUID memberUUID : squad.memberUUIDs) {
            Entity member = level.m_8791_(memberUUID);
            // Only units tagged as breachers at spawn take part. The type alone does not make a
            // mob a breacher.
            if (member instanceof Mob mob && mob.m_6084_() && mob.getPersistentData().m_128471_("is_hive_breacher")) {

                // --- СНОС БЛОКА, НАЗНАЧЕННОГО ВОРОМ-СТАЛКЕРОМ ---
                if (mob.getPersistentData().m_128441_("breacher_target_block")) {
                    BlockPos targetSmash = BlockPos.m_122022_(mob.getPersistentData().m_128454_("breacher_target_block"));
                    BlockState s = level.m_8055_(targetSmash);

                    // An assignment that has turned to air or an excluded block is dropped, and
                    // the breacher falls through to the pillar and wall checks in the same call.
                    if (s.m_60795_() || s.m_60713_(Blocks.f_50752_) || s.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get())) {
                        mob.getPersistentData().m_128473_("breacher_target_block");
                    } else {
                        mob.m_21573_().m_26519_(targetSmash.m_123341_() + 0.5, targetSmash.m_123342_(), targetSmash.m_123343_() + 0.5, 1.45);
                        // Work starts within 4 blocks (16 squared) of the block centre. Until then
                        // the breacher walks and also tries the modes below.
                        if (mob.m_20275_(targetSmash.m_123341_() + 0.5, targetSmash.m_123342_() + 0.5, targetSmash.m_123343_() + 0.5) <= 16.0) {
                            int progress = BREACHER_PROGRESS.getOrDefault(mob.m_20148_(), 0) + 10;
                            BREACHER_PROGRESS.put(mob.m_20148_(), progress);

                            level.m_5594_(null, targetSmash, SoundEvents.f_12599_, SoundSource.HOSTILE, 1.3f, 0.7f);
                            level.m_46796_(2001, targetSmash, Block.m_49956_(s));

                            // Progress needed is 600 for the two hardest listed blocks, 120 for
                            // the middle group and the tag, and 60 for anything else. At +10 per
                            // 10 ticks that is 30 seconds, 6 seconds and 3 seconds.
                            int requiredProgress = 60;
                            if (s.m_60713_(Blocks.f_50080_) || s.m_60713_(Blocks.f_50723_)) requiredProgress = 600;
                            else if (s.m_60713_(Blocks.f_50652_) || s.m_60713_(Blocks.f_50222_) || s.m_60713_(Blocks.f_50166_) || s.m_204336_(BlockTags.f_13061_)) requiredProgress = 120;

                            // The crack stage grows in ninths. For example, 30 of 60 gives
                            // floor(4.5) = 4, and at the threshold or above it is capped at 9.
                            int crackProgress = Math.min(9, (int) Math.floor((float) progress / requiredProgress * 9.0f));
                            level.m_6801_(mob.m_19879_(), targetSmash, crackProgress);

                            if (progress >= requiredProgress) {
                                level.m_6801_(mob.m_19879_(), targetSmash, -1);
                                // The assigned block drops as an item, unlike the pillar break
                                // below.
                                level.m_46953_(targetSmash, true, mob);
                                BREACHER_PROGRESS.remove(mob.m_20148_());
                                mob.getPersistentData().m_128473_("breacher_target_block"); // Задание выполнено

                                level.m_5594_(null, targetSmash, SoundEvents.f_12601_, SoundSource.HOSTILE, 1.6f, 0.7f);
                                level.m_8767_(ParticleTypes.f_123813_, targetSmash.m_123341_() + 0.5, targetSmash.m_123342_() + 0.5, targetSmash.m_123343_() + 0.5, 2, 0.2, 0.2, 0.2, 0.0);
                            }
                            // Staying on the assigned block for the whole call keeps its progress
                            // from being spent on a wall or pillar block.
                            continue; // Пока таран у назначенного блока, он занят только им
                        }
                    }
                }

                // --- ПОДРЫВ ОПОРЫ БАШНИ, ЕСЛИ ИГРОК ЗАБРАЛСЯ НА 4+ БЛОКА ВЫШЕ ---
                double heightDiff = target.m_20186_() - mob.m_20186_();
                // Undermining is tried only against players who stand at least 4 blocks above the
                // breacher.
                if (heightDiff >= 4.0 && target instanceof ServerPlayer sPlayer) {
                    int groundY = (int) Math.round(mob.m_20186_());
                    // Основание башни кэшируется на отряд и пересчитывается раз в 40 тиков
                    BlockPos pillarBase = squad.cachedPillarBase;
                    // Since this runs every 10 ticks and needs a gap over 40, the shared base is
                    // searched again about every 50 ticks.
                    if (pillarBase == null || globalTickCounter - squad.lastPillarCheckTick > 40) {
                        pillarBase = findTowerFoundationBase(level, sPlayer, groundY);
                        if (pillarBase == null) {
                            // With no man-made base found, the breacher aims at the column under
                            // the player at its own rounded height.
                            pillarBase = new BlockPos(target.m_146903_(), groundY, target.m_146907_());
                        }
                        squad.cachedPillarBase = pillarBase;
                        squad.lastPillarCheckTick = globalTickCounter;
                    }

                    mob.m_21573_().m_26519_(pillarBase.m_123341_() + 0.5, pillarBase.m_123342_(), pillarBase.m_123343_() + 0.5, 1.4);
                    if (mob.m_20275_(pillarBase.m_123341_() + 0.5, pillarBase.m_123342_() + 0.5, pillarBase.m_123343_() + 0.5) <= 16.0) {
                        BlockPos targetSmash = pillarBase;
                        BlockState s = level.m_8055_(targetSmash);
                        // If the base itself is air or cannot be smashed, the block one higher is
                        // tried instead.
                        if (s.m_60795_() || !isSmashableOrPillarBlock(s)) {
                            targetSmash = pillarBase.m_7494_();
                            s = level.m_8055_(targetSmash);
                        }
                        // When neither block can be smashed, the breacher falls through to the
                        // wall check for this call.
                        if (isSmashableOrPillarBlock(s)) {
                            int pillarProgress = BREACHER_PROGRESS.getOrDefault(mob.m_20148_(), 0) + 10;
                            BREACHER_PROGRESS.put(mob.m_20148_(), pillarProgress);

                            level.m_5594_(null, targetSmash, SoundEvents.f_12599_, SoundSource.HOSTILE, 1.3f, 0.7f);
                            level.m_46796_(2001, targetSmash, Block.m_49956_(s));

                            int requiredPillarProgress = 80;
                            if (s.m_60713_(Blocks.f_50080_) || s.m_60713_(Blocks.f_50723_)) requiredPillarProgress = 600;
                            else if (s.m_60713_(Blocks.f_50652_) || s.m_60713_(Blocks.f_50222_) || s.m_204336_(BlockTags.f_13061_)) requiredPillarProgress = 120;
                            else requiredPillarProgress = 60;

                            int crackPillar = Math.min(9, (int) Math.floor((float) pillarProgress / requiredPillarProgress * 9.0f));
                            level.m_6801_(mob.m_19879_(), targetSmash, crackPillar);

                            if (pillarProgress >= requiredPillarProgress) {
                                level.m_6801_(mob.m_19879_(), targetSmash, -1);
                                // The base breaks without drops, and the collapse of the tower
                                // above is handed to StructuralIntegrityManager.
                                level.m_46953_(targetSmash, false, mob); // Без дропа
                                BREACHER_PROGRESS.remove(mob.m_20148_());
                                level.m_5594_(null, targetSmash, ModSounds.STRUCTURE_STRESS.get(), SoundSource.BLOCKS, 1.8f, 0.9f);
                                StructuralIntegrityManager.schedulePillarCollapse(level, targetSmash);
                            }
                            // Any hit on a pillar block ends the call, so pillar work never mixes
                            // with wall work in one call.
                            continue;
                        }
                    }
                }

                // --- ПРОЛОМ СТЕНЫ ПЕРЕД ТАРАНОМ ---
                // Checks the block in front at foot level, the block in front at head level, and
                // the block above the breacher. The first smashable one takes the hit.
                BlockPos frontPos1 = mob.m_20183_().m_121945_(mob.m_6350_());
                // The head-level block is the one above the block in front at foot level.
                BlockPos frontPos2 = frontPos1.m_7494_();
                BlockPos[] checkPositions = {frontPos1, frontPos2, mob.m_20183_().m_7494_()};
                for (BlockPos blockPos : checkPositions) {
                    BlockState state = level.m_8055_(blockPos);
                    // The level-aware overload treats any container as smashable, so a chest in
                    // the way is hit like a wall block.
                    if (isSmashableBlock(state, level, blockPos)) {
                        int progress = BREACHER_PROGRESS.getOrDefault(mob.m_20148_(), 0) + 10;
                        BREACHER_PROGRESS.put(mob.m_20148_(), progress);
                        level.m_5594_(null, blockPos, SoundEvents.f_12599_, SoundSource.HOSTILE, 1.2f, 0.8f);
                        level.m_46796_(2001, blockPos, Block.m_49956_(state));

                        // The wall thresholds match the target-block ones but leave out the tag
                        // case, which falls to 60 here.
                        int requiredWallProgress = 60;
                        if (state.m_60713_(Blocks.f_50080_) || state.m_60713_(Blocks.f_50723_)) requiredWallProgress = 600;
                        else if (state.m_60713_(Blocks.f_50652_) || state.m_60713_(Blocks.f_50222_) || state.m_60713_(Blocks.f_50166_)) requiredWallProgress = 120;

                        int crackWall = Math.min(9, (int) Math.floor((float) progress / requiredWallProgress * 9.0f));
                        level.m_6801_(mob.m_19879_(), blockPos, crackWall);
                        // On reaching the threshold, the crack is erased and the progress removed
                        // before the container check, so a plundered container does not leave
                        // either behind.
                        if (progress >= requiredWallProgress) {
                            level.m_6801_(mob.m_19879_(), blockPos, -1);
                            BREACHER_PROGRESS.remove(mob.m_20148_());
                            // Контейнер не ломается, а уносится вором
                            if (tryPlunderContainer(level, squad, blockPos)) {
                                // After a successful plunder the block is already gone, so
                                // breaking it again is skipped.
                                break;
                            }
                            // A non-container, or a container the raid cannot take, is broken with
                            // drops.
                            level.m_46953_(blockPos, true, mob);
                            level.m_5594_(null, blockPos, SoundEvents.f_12601_, SoundSource.HOSTILE, 1.6f, 0.7f);
                            level.m_8767_(ParticleTypes.f_123813_, blockPos.m_123341_() + 0.5, blockPos.m_123342_() + 0.5, blockPos.m_123343_() + 0.5, 2, 0.2, 0.2, 0.2, 0.0);
                        }
                        // Only the first smashable position per call takes damage, so foot level
                        // goes before head level and the block overhead.
                        break;
                    }
                }
            }
        }
    }

    // --- ЛОГИКА ВОРА-СТАЛКЕРА ---
    private static void processScavengers(ServerLevel level, ActiveRaidSquad squad) {
        // Scavengers stop once the squad is finished or retreating. Any chest carried then is
        // moved by the retreat loop.
        if (squad == null || squad.isFinished || squad.isRetreating) return;

        Entity targetPlayer = level.m_8791_(squad.targetPlayerUUID);

        for (UUID memberUUID : squad.memberUUIDs) {
            Entity member = level.m_8791_(memberUUID);
            // Only members tagged as scavengers act, including ones tagged later by
            // findOrCreateScavengerForSquad.
            if (!(member instanceof Mob mob) || !mob.m_6084_() || !mob.getPersistentData().m_128471_("is_hive_scavenger")) continue;

            // Вор уже несет сундук — убегает
            if (mob.getPersistentData().m_128471_("carried_stolen_chest")) {
                // Carriers skip the container search. While carrying, the escape route is their
                // whole job.
                processCarriedChestEscape(level, squad, mob, targetPlayer);
                continue;
            }

            // The cached container is reused while it is still a valid container; otherwise the
            // nearest one is searched for and cached.
            BlockPos targetContainer = getOrFindScavengerTarget(level, mob, squad, targetPlayer);
            // With no container anywhere, a scavenger behaves like an ordinary unit and takes the
            // player as its target if it has none.
            if (targetContainer == null) {
                if (targetPlayer instanceof LivingEntity livingPlayer && livingPlayer.m_6084_()) {
                    if (mob.m_5448_() == null) mob.m_6710_(livingPlayer);
                }
                continue;
            }

            // Пока есть сундук, вор не отвлекается на цель, если его никто не атакует
            if (mob.m_5448_() != null && mob.m_21188_() == null) {
                // The target is dropped only while nothing has attacked the thief, so a hurt thief
                // keeps defending itself.
                mob.m_6710_(null);
            }

            // Distance is measured from the thief's block to the container block, squared.
            double distSqToChest = mob.m_20183_().m_123331_(targetContainer);
            net.minecraft.world.phys.Vec3 chestCenter = net.minecraft.world.phys.Vec3.m_82512_(targetContainer);
            net.minecraft.world.phys.Vec3 eyePos = mob.m_146892_();

            // Далеко от сундука — просто идем к нему
            if (distSqToChest > 144.0) {
                // Beyond 12 blocks the thief only walks toward the chest. The line-of-sight and
                // path checks run only closer in.
                mob.m_21573_().m_26519_(chestCenter.f_82479_, chestCenter.f_82480_, chestCenter.f_82481_, 1.45);
                continue;
            }

            // 1. ПРОВЕРКА ПРЯМОЙ ВИДИМОСТИ ОТ ГЛАЗ ВОРА ДО СУНДУКА
            net.minecraft.world.phys.BlockHitResult wallHit = level.m_45547_(new net.minecraft.world.level.ClipContext(
                    eyePos, chestCenter,
                    net.minecraft.world.level.ClipContext.Block.COLLIDER,
                    net.minecraft.world.level.ClipContext.Fluid.NONE,
                    mob
            ));

            // The view counts as clear when the ray reaches the chest centre without a hit, or
            // when the first block it hits is the container itself.
            boolean hasClearLineOfSight = wallHit.m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS ||
                    wallHit.m_82425_().equals(targetContainer);
            // A path with accuracy 1 that reaches the container means the thief can walk there
            // even without a straight view.
            net.minecraft.world.level.pathfinder.Path path = mob.m_21573_().m_7864_(targetContainer, 1);
            boolean canWalkDirectly = path != null && path.m_77403_();

            // A clear view counts only within 5 blocks. Farther out the thief needs a reachable
            // path, or else it treats the hit block as an obstruction.
            if (canWalkDirectly || (hasClearLineOfSight && distSqToChest <= 25.0)) {

                // Within 3 blocks the thief stops and plunders; each call adds 10, so the grab
                // happens on the third call, 30 ticks after arriving.
                if (distSqToChest <= 9.0) {
                    mob.m_21573_().m_26573_();
                    mob.m_21563_().m_24946_(chestCenter.f_82479_, chestCenter.f_82480_, chestCenter.f_82481_);

                    int plunderTicks = mob.getPersistentData().m_128451_("scavenger_plunder_ticks") + 10;
                    mob.getPersistentData().m_128405_("scavenger_plunder_ticks", plunderTicks);

                    level.m_5594_(null, targetContainer, SoundEvents.f_12599_, SoundSource.HOSTILE, 1.4f, 1.1f);
                    level.m_8767_(ParticleTypes.f_123784_, chestCenter.f_82479_, chestCenter.f_82480_, chestCenter.f_82481_, 10, 0.3, 0.3, 0.3, 0.05);

                    if (plunderTicks >= 30) {
                        // Both tags are cleared before the grab. If the grab fails because the
                        // block is no longer a container, the next call searches from scratch.
                        mob.getPersistentData().m_128473_("scavenger_plunder_ticks");
                        mob.getPersistentData().m_128473_("scavenger_target_container");
                        // Пытаемся схватить сундук! Дальше вора ведет processCarriedChestEscape
                        grabAndCarryChest(level, squad, mob, targetContainer);
                    }
                } else {
                    // Leaving the 3-block zone resets the plunder counter, so the 30 ticks must be
                    // spent in one stay.
                    mob.getPersistentData().m_128473_("scavenger_plunder_ticks");
                    mob.m_21573_().m_26519_(chestCenter.f_82479_, chestCenter.f_82480_, chestCenter.f_82481_, 1.5);
                }

            } else {
                // The obstruction is the block the thief-to-chest ray hit first. This branch
                // assumes the ray hit a block.
                mob.getPersistentData().m_128473_("scavenger_plunder_ticks");
                BlockPos obstructionWall = wallHit.m_82425_();
                BlockState obState = level.m_8055_(obstructionWall);

                // Мягкую преграду вор прогрызает сам
                if (isQuickChewableBlock(obState)) {
                    // Chewable blocks are broken by the thief itself, with no help from the squad.
                    mob.m_21573_().m_26519_(obstructionWall.m_123341_() + 0.5, obstructionWall.m_123342_(), obstructionWall.m_123343_() + 0.5, 1.35);

                    if (mob.m_20275_(obstructionWall.m_123341_() + 0.5, obstructionWall.m_123342_() + 0.5, obstructionWall.m_123343_() + 0.5) <= 9.0) {
                        // Two calls within 3 blocks, about 20 ticks, break the block with drops.
                        int chew = mob.getPersistentData().m_128451_("scavenger_chew_ticks") + 10;
                        mob.getPersistentData().m_128405_("scavenger_chew_ticks", chew);

                        level.m_5594_(null, obstructionWall, SoundEvents.f_11945_, SoundSource.HOSTILE, 1.3f, 1.0f);
                        level.m_46796_(2001, obstructionWall, Block.m_49956_(obState));

                        if (chew >= 20) {
                            mob.getPersistentData().m_128473_("scavenger_chew_ticks");
                            level.m_46953_(obstructionWall, true, mob);
                            level.m_5594_(null, obstructionWall, SoundEvents.f_12601_, SoundSource.HOSTILE, 1.5f, 0.9f);
                        }
                    }
                } else {
                    // Твердую стену вор отмечает для тяжелых юнитов отряда
                    Direction outsideFace = Direction.m_122372_((float)(mob.m_20185_() - (obstructionWall.m_123341_() + 0.5)), 0.0f, (float)(mob.m_20189_() - (obstructionWall.m_123343_() + 0.5)));
                    // The standing spot is the block next to the wall on the face nearest the
                    // thief's horizontal offset, that is, the side the thief is on.
                    BlockPos standPos = obstructionWall.m_121945_(outsideFace);
                    mob.m_21573_().m_26519_(standPos.m_123341_() + 0.5, standPos.m_123342_(), standPos.m_123343_() + 0.5, 1.35);
                    level.m_8767_(ParticleTypes.f_123784_, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 4, 0.2, 0.2, 0.2, 0.02);

                    // The timer gains 10 per call and pings on the third call, so the squad is
                    // told about the wall about every 30 ticks, then the count restarts at 0.
                    int pingTimer = mob.getPersistentData().m_128451_("scavenger_ping_timer") + 10;
                    if (pingTimer >= 30) {
                        mob.getPersistentData().m_128405_("scavenger_ping_timer", 0);
                        pingScentToSiegeUnits(level, squad, mob, obstructionWall);
                    } else {
                        mob.getPersistentData().m_128405_("scavenger_ping_timer", pingTimer);
                    }
                }
            }
        }
    }

// Назначает стену, мешающую вору, плевунам и таранам отряда
    private static void pingScentToSiegeUnits(ServerLevel level, ActiveRaidSquad squad, Mob scavenger, BlockPos obstructionWall) {
        // Pings about a wall that has already turned to air are ignored.
        if (obstructionWall == null || level.m_8055_(obstructionWall).m_60795_()) return;

        level.m_5594_(null, scavenger.m_20183_(), ModSounds.LAST_STAND_SCREECH.get(), SoundSource.HOSTILE, 1.5f, 1.4f);
        level.m_8767_(ParticleTypes.f_123784_, obstructionWall.m_123341_() + 0.5, obstructionWall.m_123342_() + 0.5, obstructionWall.m_123343_() + 0.5, 20, 0.5, 0.5, 0.5, 0.08);

        // The same face rule as in processScavengers is used, so spitters and breachers gather on
        // the thief's side of the wall.
        Direction wallFace = Direction.m_122372_((float)(scavenger.m_20185_() - (obstructionWall.m_123341_() + 0.5)), 0.0f, (float)(scavenger.m_20189_() - (obstructionWall.m_123343_() + 0.5)));
        BlockPos standPos = obstructionWall.m_121945_(wallFace);

        // 1. ВСЕ ПЛЕВУНЫ ОТРЯДА ЗАХВАТЫВАЮТ ЭТУ СТЕНУ
        for (UUID memberUUID : squad.memberUUIDs) {
            Entity member = level.m_8791_(memberUUID);
            if (!(member instanceof Mob m) || !m.m_6084_()) continue;

            if (m.getPersistentData().m_128471_("is_acid_artillery") || isAcidArtilleryUnit(m)) {
                // Each spitter's lock is overwritten with this wall and the pillar flag is left
                // unset, so the next artillery pass treats it as an ordinary breach on this face.
                SPITTER_LOCKED_BLOCK.put(m.m_20148_(), obstructionWall);
                SPITTER_BREACH_FACE.put(m.m_20148_(), wallFace);
                m.m_6710_(null);

                // Spitters more than 10 blocks from the standing spot, or with no path, are sent
                // there. Nearer spitters that are busy keep their current path.
                if (m.m_20275_(standPos.m_123341_() + 0.5, standPos.m_123342_(), standPos.m_123343_() + 0.5) > 100.0 || m.m_21573_().m_26571_()) {
                    m.m_21573_().m_26519_(standPos.m_123341_() + 0.5, standPos.m_123342_(), standPos.m_123343_() + 0.5, 1.4);
                }
            }
        }

        // 2. ВСЕ ТАРАНЫ ПОЛУЧАЮТ ЭТУ СТЕНУ КАК ЦЕЛЬ
        for (UUID memberUUID : squad.memberUUIDs) {
            Entity member = level.m_8791_(memberUUID);
            if (!(member instanceof Mob m) || !m.m_6084_()) continue;

            if (m.getPersistentData().m_128471_("is_hive_breacher")) {
                // This tag gives the wall top priority in processBreachers until the block is gone
                // or excluded.
                m.getPersistentData().m_128356_("breacher_target_block", obstructionWall.m_121878_());
                m.m_6710_(null); // Забываем игрока, пока ломаем стену
                m.m_21573_().m_26519_(standPos.m_123341_() + 0.5, standPos.m_123342_(), standPos.m_123343_() + 0.5, 1.45);
            }
        }
    }

// Блоки, которые вор прогрызает сам
    private static boolean isQuickChewableBlock(BlockState state) {
        // A narrower list than isSmashableBlock. These tags alone decide whether the thief breaks
        // a block itself or calls the squad.
        if (state == null || state.m_60795_()) return false;
        return state.m_204336_(BlockTags.f_13102_) ||
                state.m_204336_(BlockTags.f_13095_) ||
                state.m_204336_(BlockTags.f_13098_) ||
                state.m_204336_(BlockTags.f_13055_) ||
                state.m_204336_(BlockTags.f_13049_);
    }

    // Вор забирает содержимое контейнера и уносит сундук
    private static boolean grabAndCarryChest(ServerLevel level, ActiveRaidSquad squad, Mob mob, BlockPos targetContainer) {
        // Returns true only after the container's contents are copied into the thief's data and
        // the block is removed. A position that is not a container changes nothing and returns
        // false.
        if (level == null || mob == null || !mob.m_6084_() || targetContainer == null) return false;

        BlockState originalState = level.m_8055_(targetContainer);
        Container container = null;
        BlockPos otherChestPos = null;

        // Chests go through the chest block's own container lookup. For a double chest the other
        // half's position is found from the chest type and facing, so both halves can be removed.
        if (originalState.m_60734_() instanceof net.minecraft.world.level.block.ChestBlock chestBlock) {
            container = net.minecraft.world.level.block.ChestBlock.m_51511_(chestBlock, originalState, level, targetContainer, false);
            if (originalState.m_61138_(net.minecraft.world.level.block.ChestBlock.f_51479_)) {
                net.minecraft.world.level.block.state.properties.ChestType chestType = originalState.m_61143_(net.minecraft.world.level.block.ChestBlock.f_51479_);
                if (chestType != net.minecraft.world.level.block.state.properties.ChestType.SINGLE) {
                    Direction connectedDir = net.minecraft.world.level.block.ChestBlock.m_51584_(originalState);
                    otherChestPos = targetContainer.m_121945_(connectedDir);
                }
            }
        } else {
            BlockEntity be = level.m_7702_(targetContainer);
            if (be instanceof Container c) {
                container = c;
            }
        }

        // Non-containers leave the world and the thief untouched.
        if (container == null) return false;

        // Копируем содержимое контейнера
        int containerSize = container.m_6643_();
        // The list is sized to the container, and empty slots stay as the empty stack, so slot
        // positions are kept when the items are written out.
        NonNullList<ItemStack> items = NonNullList.m_122780_(containerSize, ItemStack.f_41583_);
        for (int i = 0; i < containerSize; i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                items.set(i, stack.m_41777_());
            }
        }

        CompoundTag itemsTag = new CompoundTag();
        net.minecraft.world.ContainerHelper.m_18973_(itemsTag, items);

        // The stolen items, slot count and origin are stored on the thief, so either the cache
        // deposit or the death drop can rebuild the loot later.
        mob.getPersistentData().m_128365_("stolen_chest_items", itemsTag);
        mob.getPersistentData().m_128405_("stolen_container_size", containerSize);
        mob.getPersistentData().m_128356_("stolen_chest_origin", targetContainer.m_121878_());
        mob.getPersistentData().m_128379_("carried_stolen_chest", true);

        // Очищаем контейнер и убираем блок (и вторую половину двойного сундука)
        container.m_6211_();
        // The contents are cleared before the block is destroyed without drops, so breaking the
        // block cannot also spill the items that were just copied.
        level.m_46961_(targetContainer, false);
        // The other half is removed only if it is still a chest.
        if (otherChestPos != null && level.m_8055_(otherChestPos).m_60734_() instanceof net.minecraft.world.level.block.ChestBlock) {
            level.m_46961_(otherChestPos, false);
        }

        // Сундук в руке и на голове вора, без выпадения при смерти
        mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42009_));
        // A drop chance of 0 on both chest stacks means the visual chests never drop on death. The
        // real loot comes from onScavengerWithChestKilled.
        mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        mob.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42009_));
        mob.m_21409_(EquipmentSlot.HEAD, 0.0f);

        // When the thief is more than 4 blocks from the container, as when an acid breach or
        // explosion triggers the grab, it is moved to the chest so the theft starts there.
        if (mob.m_20275_(targetContainer.m_123341_() + 0.5, targetContainer.m_123342_() + 0.5, targetContainer.m_123343_() + 0.5) > 16.0) {
            mob.m_7678_(targetContainer.m_123341_() + 0.5, targetContainer.m_123342_(), targetContainer.m_123343_() + 0.5, mob.m_146908_(), mob.m_146909_());
        }

        // Сундук как BlockDisplay-пассажир над вором
        try {
            // A block display riding the thief shows the chest above it. Any failure in making it
            // is swallowed, so the theft goes ahead without the visual.
            net.minecraft.world.entity.Display.BlockDisplay blockDisplay = EntityType.f_268573_.m_20615_(level);
            if (blockDisplay != null) {
                CompoundTag tag = new CompoundTag();
                tag.m_128365_("block_state", NbtUtils.m_129202_(Blocks.f_50087_.m_49966_()));
                blockDisplay.m_20258_(tag);
                blockDisplay.m_6034_(mob.m_20185_(), mob.m_20186_() + 0.9, mob.m_20189_());
                level.m_7967_(blockDisplay);
                blockDisplay.m_7998_(mob, true);
                // The display's UUID is kept so removeCarriedDisplay can find it even after it
                // stops riding.
                mob.getPersistentData().m_128362_("carried_chest_display", blockDisplay.m_20148_());
            }
        } catch (Throwable t) {}

        mob.m_21195_(MobEffects.f_19609_);
        // 12000 ticks is ten minutes. processCarriedChestEscape re-adds these effects if they drop
        // off.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 12000, 0, false, false, true));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 12000, 1, false, false, true));
        MobEffect markerEffect = MoundDefenseManager.getMarkerEffect();
        if (markerEffect != null) {
            mob.m_7292_(new MobEffectInstance(markerEffect, 12000, 0, false, true, true));
        }

        // The red title stays on the thief for as long as it carries, and is re-applied on each
        // escape call.
        mob.m_6593_(Component.m_237113_("§c§l☠ СТАЛКЕР-МАРОДЕР [НЕСЕТ СУНДУК] ☠"));
        mob.m_20340_(true);

        // СИГНАЛИЗАЦИЯ
        level.m_5594_(null, targetContainer, SoundEvents.f_11747_, SoundSource.BLOCKS, 2.0f, 0.8f);
        level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11850_, SoundSource.HOSTILE, 1.6f, 1.2f);
        level.m_5594_(null, mob.m_20183_(), ModSounds.LAST_STAND_SCREECH.get(), SoundSource.HOSTILE, 1.8f, 1.4f);
        level.m_8767_(ParticleTypes.f_123784_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 30, 0.4, 0.4, 0.4, 0.05);

        Component alertMsg = Component.m_237113_("§c§l[!] ВНИМАНИЕ: Сталкер украл ваш сундук и уносит его в глушь! Убейте его, пока он не спрятал схрон!");
        Component title = Component.m_237113_("§c§lСУНДУК УКРАДЕН!");
        Component subtitle = Component.m_237113_("§eСталкер уносит хабар! Убей вора!");

        for (ServerPlayer player : level.m_6907_()) {
            double distSq = player.m_20183_().m_123331_(targetContainer);
            // Title, subtitle, chat alert and two sounds go to every player within 96 blocks of
            // the stolen container.
            if (distSq <= 96.0 * 96.0) {
                player.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket(title));
                player.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket(subtitle));
                player.m_213846_(alertMsg);
                player.m_6330_(SoundEvents.f_12563_, SoundSource.HOSTILE, 1.0f, 1.4f);
                player.m_6330_(SoundEvents.f_12355_.m_203334_(), SoundSource.HOSTILE, 1.5f, 0.8f);
            }
        }
        return true;
    }

    /**
     * Moves a chest carrier. It runs every 10 ticks from processScavengers, or every tick from the
     * retreat loop. Once the thief is 20 blocks from the origin and standing on something, it
     * deposits a cache, burrows and sends the squad home; until then it runs to the mound or away
     * from the origin.
     */
    private static void processCarriedChestEscape(ServerLevel level, ActiveRaidSquad squad, Mob mob, Entity targetPlayer) {
        if (mob == null || !mob.m_6084_()) return;

        // The origin comes from the tag written by grabAndCarryChest and is the only reference
        // point for the 20-block escape rule.
        BlockPos originPos = BlockPos.m_122022_(mob.getPersistentData().m_128454_("stolen_chest_origin"));

        double distSqFromOrigin = mob.m_20183_().m_123331_(originPos);

        // --- ДЫМОВОЙ СЛЕД ВОРА ---
        for (double yOffset = 0.5; yOffset <= 7.0; yOffset += 1.5) {
            // Smoke is drawn at 0.5, 2.0, 3.5, 5.0 and 6.5 blocks above the thief, a tall column
            // the player can follow.
            level.m_8767_(ParticleTypes.f_123784_, mob.m_20185_(), mob.m_20186_() + yOffset, mob.m_20189_(), 4, 0.15, 0.2, 0.15, 0.02);
            level.m_8767_(ParticleTypes.f_123744_, mob.m_20185_(), mob.m_20186_() + yOffset, mob.m_20189_(), 2, 0.1, 0.1, 0.1, 0.01);
        }
        level.m_8767_(ParticleTypes.f_175833_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 6, 0.3, 0.3, 0.3, 0.02);


        // Поддерживаем эффекты, если они пропали
        if (!mob.m_21023_(MobEffects.f_19619_)) {
            // Each effect is restored only when it is missing, so its remaining time is not reset
            // every call.
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 12000, 0, false, false, true));
        }
        MobEffect markerEffect = MoundDefenseManager.getMarkerEffect();
        if (markerEffect != null && !mob.m_21023_(markerEffect)) {
            mob.m_7292_(new MobEffectInstance(markerEffect, 12000, 0, false, true, true));
        }
        if (!mob.m_21023_(MobEffects.f_19596_)) {
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 12000, 1, false, false, true));
        }



        // This effect is removed on every call, matching its removal at the grab.
        mob.m_21195_(MobEffects.f_19609_);
        mob.m_6593_(Component.m_237113_("§c§l☠ СТАЛКЕР-МАРОДЕР [НЕСЕТ СУНДУК] ☠"));
        mob.m_20340_(true);

        // Сообщаем игроку дистанцию до вора
        if (targetPlayer instanceof ServerPlayer sp && sp.m_6084_()) {
            // The distance to the thief is shown rounded to whole blocks in the player's action
            // bar.
            int distMeters = (int) Math.round(Math.sqrt(mob.m_20280_(sp)));
            sp.m_5661_(Component.m_237113_("§c§l☠ ВОР УНОСИТ СУНДУК! §eДистанция: " + distMeters + "м §7| §aУбей его для возврата 100% лута!"), true);
        }

        if (mob.m_5448_() != null) mob.m_6710_(null);

        // The escape needs 20 blocks (400 squared) from the origin and footing, either on the
        // ground or with a non-air block below, so the cache is not placed in mid-air.
        if (distSqFromOrigin >= 20.0 * 20.0 && (mob.m_20096_() || !level.m_8055_(mob.m_20183_().m_7495_()).m_60795_())) {
            // Вор ушел на 20+ блоков: прячет добычу в тайник и зарывается
            depositCarriedChestCache(level, squad, mob);
            // The deposit clears the carried tag first, so burrowAndDiscard does not deposit a
            // second cache.
            burrowAndDiscard(level, mob);

            // База разграблена — отряд отступает
            if (squad != null) {
                squad.plunderedChestsCount++;
                // The squad is paid and sent home once. If it is already retreating,
                // orderSquadRetreat returns early and only the count rises.
                orderSquadRetreat(level, squad, "base_plundered", true);
            }
            return;
        }

        // Бежим к улью, если он дальше 20 блоков от места кражи, иначе прочь от места кражи
        BlockPos runTarget = (squad != null) ? squad.moundPos : null;
        // The mound is used as the destination only if it lies at least 20 blocks from the origin.
        // Otherwise the thief runs straight away from the origin.
        if (runTarget == null || runTarget.m_123331_(originPos) < 20.0 * 20.0) {
            double dx = mob.m_20185_() - originPos.m_123341_();
            double dz = mob.m_20189_() - originPos.m_123343_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // A thief standing on the origin has no direction to run from, so a random horizontal
            // one is chosen before normalising.
            if (len < 0.01) {
                dx = level.f_46441_.m_188501_() - 0.5;
                dz = level.f_46441_.m_188501_() - 0.5;
                len = Math.sqrt(dx * dx + dz * dz);
            }
            dx /= len;
            dz /= len;
            // The offset is 25 blocks along the unit direction. A thief 3 east and 4 south of the
            // origin has direction (0.6, 0.8) and aims 15 east and 20 south of itself.
            runTarget = mob.m_20183_().m_7918_((int)(dx * 25.0), 0, (int)(dz * 25.0));
        }

        mob.m_21573_().m_26519_(runTarget.m_123341_() + 0.5, runTarget.m_123342_(), runTarget.m_123343_() + 0.5, 1.45);
    }

    // Вор выкладывает часть добычи в тайник, остальное уходит улью в виде очков
    private static void depositCarriedChestCache(ServerLevel level, ActiveRaidSquad squad, Mob mob) {
        // Turns the loot on a carrier into a plundered cache at or near its position. About 30% of
        // each stack is lost, and the lost items become mound points if a squad is given. Callers
        // without a squad, such as burrowAndDiscard, place the cache but award nothing.
        if (level == null || mob == null) return;

        // The display is removed before the carried check, so even a mob no longer carrying loses
        // a leftover display.
        removeCarriedDisplay(level, mob);

        if (!mob.getPersistentData().m_128471_("carried_stolen_chest")) return;

        BlockPos cachePos = findSuitablePlunderedCachePos(level, mob.m_20183_());
        CompoundTag itemsTag = mob.getPersistentData().m_128469_("stolen_chest_items");
        int size = mob.getPersistentData().m_128451_("stolen_container_size");
        // A missing or zero size falls back to 54 slots, enough for a double chest.
        if (size <= 0) size = 54;

        NonNullList<ItemStack> rawItems = NonNullList.m_122780_(size, ItemStack.f_41583_);
        net.minecraft.world.ContainerHelper.m_18980_(itemsTag, rawItems);

        // Из каждого стака теряется ~30%, одиночные предметы теряются с шансом 30%
        NonNullList<ItemStack> preservedItems = NonNullList.m_122779_();
        // Lost items are counted one by one across all stacks, for the point bonus below.
        int totalLostItems = 0;
        ItemStack fallbackStack = ItemStack.f_41583_;

        for (ItemStack stack : rawItems) {
            if (stack != null && !stack.m_41619_()) {
                // Stacks already marked as safe loot are kept whole and never taxed again.
                if (stack.m_41782_() && stack.m_41783_().m_128471_(PlunderedCacheBlockEntity.SAFE_LOOT_TAG)) {
                    preservedItems.add(stack.m_41777_());
                    continue;
                }

                // The first taxable stack is remembered, so the cache is never left empty if every
                // roll loses.
                if (fallbackStack.m_41619_()) {
                    fallbackStack = stack.m_41777_();
                }

                int count = stack.m_41613_();
                int lost, kept;
                // Stacks of two or more lose round(30%) and keep the rest: 10 gives 3 lost and 7
                // kept, and 2 gives 1 lost and 1 kept. A single item is kept with 70% chance and
                // otherwise lost.
                if (count > 1) {
                    lost = (int) Math.round(count * 0.30);
                    if (lost >= count) lost = count - 1;
                    kept = count - lost;
                } else {
                    if (level.f_46441_.m_188501_() < 0.70F) {
                        lost = 0;
                        kept = 1;
                    } else {
                        lost = 1;
                        kept = 0;
                    }
                }
                totalLostItems += lost;
                if (kept > 0) {
                    // The kept part is a copy sized to the kept count, so the original stack is
                    // never changed.
                    ItemStack pStack = stack.m_255036_(kept);
                    // The safe-loot tag protects these items from being taxed again and from
                    // ground-loot scavenging.
                    pStack.m_41784_().m_128379_(PlunderedCacheBlockEntity.SAFE_LOOT_TAG, true);
                    preservedItems.add(pStack);
                }
            }
        }

        // Если ничего не сохранилось, в тайник кладется хотя бы один предмет
        if (preservedItems.isEmpty() && !fallbackStack.m_41619_()) {
            // The fallback item is one copy of the first taxable stack. It is taken back out of
            // the lost count so points are not paid for it.
            ItemStack fStack = fallbackStack.m_255036_(1);
            fStack.m_41784_().m_128379_(PlunderedCacheBlockEntity.SAFE_LOOT_TAG, true);
            preservedItems.add(fStack);
            totalLostItems = Math.max(0, totalLostItems - 1);
        }

        // Размещаем тайник
        BlockState cacheState = SporeWithin.PLUNDERED_CACHE.get().m_49966_();
        // Flag 3 both updates neighbours and sends the change to clients.
        level.m_7731_(cachePos, cacheState, 3);
        BlockEntity be = level.m_7702_(cachePos);
        if (be instanceof PlunderedCacheBlockEntity cacheBE) {
            cacheBE.setItems(preservedItems);
        }

        // Потерянные предметы превращаются в очки улья (до 600)
        UUID moundUUID = (squad != null) ? squad.moundUUID : null;
        // No squad means no mound and no points. The cache is still placed.
        if (moundUUID != null && totalLostItems > 0) {
            LivingEntity mound = (LivingEntity) level.m_8791_(moundUUID);
            if (mound != null && mound.m_6084_()) {
                int currentPoints = mound.getPersistentData().m_128451_("bio_points");
                // Each lost item is worth 3 points, capped at 600; 250 lost items would give 750,
                // which is cut to 600.
                int lootBonus = Math.min(600, totalLostItems * 3);
                mound.getPersistentData().m_128405_("bio_points", currentPoints + lootBonus);
            }
        }

        // Звуки и визуализация успеха выноса
        level.m_5594_(null, cachePos, SoundEvents.f_12389_, SoundSource.BLOCKS, 1.8f, 0.7f);
        level.m_5594_(null, cachePos, SoundEvents.f_12601_, SoundSource.HOSTILE, 1.5f, 0.8f);
        level.m_8767_(ParticleTypes.f_123784_, cachePos.m_123341_() + 0.5, cachePos.m_123342_() + 0.5, cachePos.m_123343_() + 0.5, 35, 0.5, 0.5, 0.5, 0.05);

        Component cacheMsg = Component.m_237115_("message.sporewithin.scavenger_escaped_cache");
        for (ServerPlayer player : level.m_6907_()) {
            // Players within 64 blocks of the cache, and the raid's target wherever it stands, get
            // the message.
            if (player.m_20183_().m_123331_(cachePos) <= 64 * 64 || (squad != null && player.m_20148_().equals(squad.targetPlayerUUID))) {
                player.m_213846_(cacheMsg);
                player.m_6330_(SoundEvents.f_12556_, SoundSource.HOSTILE, 0.7f, 1.2f);
            }
        }

        // Only these two tags are cleared. The origin and size tags stay, but nothing reads them
        // without the carried tag.
        mob.getPersistentData().m_128473_("carried_stolen_chest");
        mob.getPersistentData().m_128473_("stolen_chest_items");
    }

    /**
     * Removes chest displays whether they still ride the mob or have been dismounted. Callers run
     * it before a carrier vanishes or dies, so no floating chest is left behind.
     */
    public static void removeCarriedDisplay(ServerLevel level, Entity mob) {
        if (mob == null) return;

        // 1. Удаляем все BlockDisplay-пассажиры
        for (Entity passenger : mob.m_20197_()) {
            // Every block-display passenger is removed, not just the chest, since the type is the
            // only check.
            if (passenger instanceof net.minecraft.world.entity.Display.BlockDisplay) {
                passenger.m_146870_();
            }
        }

        // 2. Кэшированный UUID тоже чистим для подстраховки
        if (mob.getPersistentData().m_128403_("carried_chest_display")) {
            // The saved UUID catches a display that is no longer riding. It is looked up only when
            // a level is given, but the tag is cleared either way.
            UUID displayUUID = mob.getPersistentData().m_128342_("carried_chest_display");
            if (level != null) {
                Entity displayEntity = level.m_8791_(displayUUID);
                if (displayEntity != null) displayEntity.m_146870_();
            }
            mob.getPersistentData().m_128473_("carried_chest_display");
        }
    }









    /**
     * Gives back everything the thief took, with no loss: each stack drops as an item marked safe
     * loot, plus one chest item, and the stolen tags are cleared so no cache is placed later.
     */
    private static void onScavengerWithChestKilled(ServerLevel level, LivingEntity entity, Entity killer) {
        removeCarriedDisplay(level, entity);

        CompoundTag itemsTag = entity.getPersistentData().m_128469_("stolen_chest_items");
        int size = entity.getPersistentData().m_128451_("stolen_container_size");
        // The same 54-slot fallback as the deposit path keeps the slot layout consistent.
        if (size <= 0) size = 54;

        NonNullList<ItemStack> rawItems = NonNullList.m_122780_(size, ItemStack.f_41583_);
        net.minecraft.world.ContainerHelper.m_18980_(itemsTag, rawItems);

        // Все украденное выпадает целиком и помечается как защищенный лут
        for (ItemStack stack : rawItems) {
            if (stack != null && !stack.m_41619_()) {
                // Marking safe loot keeps the returned items from being scavenged again as ground
                // loot.
                stack.m_41784_().m_128379_(PlunderedCacheBlockEntity.SAFE_LOOT_TAG, true);
                ItemEntity itemEntity = new ItemEntity(
                        level, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), stack.m_41777_());
                itemEntity.m_32060_();
                level.m_7967_(itemEntity);
            }
        }

        ItemEntity chestEntity = new ItemEntity(
                level, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(),
                new ItemStack(Items.f_42009_));
        chestEntity.m_32060_();
        level.m_7967_(chestEntity);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1.5f, 1.0f);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11747_, SoundSource.BLOCKS, 1.5f, 0.9f);
        level.m_8767_(ParticleTypes.f_123767_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 40, 0.5, 0.5, 0.5, 0.2);

        Component savedMsg = Component.m_237113_("§a§l✔ ВОР УБИТ: Вы спасли 100% своих ресурсов и сундук!");
        for (ServerPlayer player : level.m_6907_()) {
            // The message and title go to everyone within 96 blocks of the body and to the killer,
            // who may be farther away.
            if (player.m_20183_().m_123331_(entity.m_20183_()) <= 96.0 * 96.0 ||
                    (killer != null && player.m_20148_().equals(killer.m_20148_()))) {
                player.m_213846_(savedMsg);
                player.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket(Component.m_237113_("§a§lХАБАР СПАСЕН!")));
                player.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket(Component.m_237113_("§fВсе вещи возвращены в целости и сохранности")));
                player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 1.2f);
            }
        }

        entity.getPersistentData().m_128473_("carried_stolen_chest");
        entity.getPersistentData().m_128473_("stolen_chest_items");
    }



    /**
     * Returns the container the thief should go for, caching its packed position in the thief's
     * data. A cached target is kept while it still holds a container that is not a plundered
     * cache; otherwise a new search is made.
     */
    private static BlockPos getOrFindScavengerTarget(ServerLevel level, Mob scavenger, ActiveRaidSquad squad, Entity targetPlayer) {
        // Проверка кэшированной цели
        if (scavenger.getPersistentData().m_128441_("scavenger_target_container")) {
            BlockPos cached = BlockPos.m_122022_(scavenger.getPersistentData().m_128454_("scavenger_target_container"));
            // The cached position is only checked if the level reports it available; a failed
            // check or wrong block entity clears the cache.
            if (level.m_46805_(cached)) {
                BlockEntity be = level.m_7702_(cached);
                // В кэше должен быть контейнер, а НЕ тайник
                if (be instanceof Container && !(be instanceof PlunderedCacheBlockEntity)) {
                    return cached;
                }
            }
            scavenger.getPersistentData().m_128473_("scavenger_target_container");
        }

        // The search is centred on the living target player, or on the thief if there is none.
        BlockPos center = (targetPlayer != null && targetPlayer.m_6084_()) ? targetPlayer.m_20183_() : scavenger.m_20183_();
        int searchRadius = 48;
        BlockPos bestPos = null;
        // The starting best distance is 64 blocks squared and is measured from the thief, so
        // containers near the player but more than 64 blocks from the thief are ignored.
        double bestDistSq = 4096.0;

        // Arithmetic shift gives the chunk index, rounding toward negative. With x 100 and radius
        // 48 the chunks run from 52 >> 4 = 3 to 148 >> 4 = 9; with x -10 the low end is -58 >> 4 =
        // -4.
        int minChunkX = (center.m_123341_() - searchRadius) >> 4;
        int maxChunkX = (center.m_123341_() + searchRadius) >> 4;
        int minChunkZ = (center.m_123343_() - searchRadius) >> 4;
        int maxChunkZ = (center.m_123343_() + searchRadius) >> 4;

        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                // Chunks that fail the level's presence check are skipped, so the search works
                // only on chunks already there.
                if (level.m_7232_(cx, cz)) {
                    net.minecraft.world.level.chunk.LevelChunk chunk = level.m_6325_(cx, cz);
                    for (Map.Entry<BlockPos, BlockEntity> entry : chunk.m_62954_().entrySet()) {
                        BlockPos p = entry.getKey();
                        BlockEntity be = entry.getValue();

                        // Тайники (Plundered Cache) вор не трогает
                        if (be instanceof Container && !(be instanceof PlunderedCacheBlockEntity)) {
                            double d = scavenger.m_20183_().m_123331_(p);
                            if (d < bestDistSq) {
                                bestDistSq = d;
                                // An immutable copy is stored, so the map's key object is never
                                // held.
                                bestPos = p.m_7949_();
                            }
                        }
                    }
                }
            }
        }

        if (bestPos != null) {
            scavenger.getPersistentData().m_128356_("scavenger_target_container", bestPos.m_121878_());
        }
        return bestPos;
    }

    /**
     * Same rules without the container clause, for callers that have only a block state.
     */
    private static boolean isSmashableBlock(BlockState state) {
        return isSmashableBlock(state, null, null);
    }

    /**
     * Excluded blocks always fail first, even if they are containers, which is how plundered
     * caches avoid both smashing and theft.
     */
    private static boolean isSmashableBlock(BlockState state, ServerLevel level, BlockPos pos) {
        if (state == null || state.m_60795_() ||
                state.m_60713_(Blocks.f_50752_) ||
                state.m_60713_(Blocks.f_50375_) ||
                state.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get()) ||
                state.m_60713_(SporeWithin.PLUNDERED_CACHE.get())) {
            return false;
        }

        // Любой контейнер можно сломать (его затем уносит вор)
        if (level != null) {
            // With a level, any block whose block entity is a container counts as smashable,
            // whatever its block type.
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof Container) {
                return true;
            }
        }

        if (isManMadeDefenseBlock(state)) return true;

        // Beyond the defence list, a fixed set of tags and three blocks are smashable.
        return state.m_204336_(BlockTags.f_13095_) ||
                state.m_204336_(BlockTags.f_13102_) ||
                state.m_204336_(BlockTags.f_13098_) ||
                state.m_204336_(BlockTags.f_13055_) ||
                state.m_204336_(BlockTags.f_13090_) ||
                state.m_204336_(BlockTags.f_13106_) ||
                state.m_204336_(BlockTags.f_13049_) ||
                state.m_60713_(Blocks.f_50652_) ||
                state.m_60713_(Blocks.f_50222_) ||
                state.m_60713_(Blocks.f_50062_);
    }

    /**
     * Ranks how weak a block is: 100, 70, 40, 20 or 5 by tier, 30 for anything unlisted, and 0 for
     * air and the excluded blocks. The tiers are tried top-down and the first match wins, so a
     * block in a 100 tag that is also listed lower scores 100.
     */
    public static int getBlockWeaknessScore(BlockState state) {
        // Воздух, бедрок и укрепленный обсидиан не считаются слабыми
        if (state == null || state.m_60795_() ||
                state.m_60713_(Blocks.f_50752_) ||
                state.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get())) {
            return 0;
        }

        if (state.m_204336_(BlockTags.f_13095_) ||
                state.m_204336_(BlockTags.f_13102_) ||
                state.m_204336_(BlockTags.f_13055_) ||
                state.m_204336_(BlockTags.f_13049_) ||
                state.m_204336_(BlockTags.f_13089_) ||
                state.m_204336_(BlockTags.f_13035_)) {
            return 100;
        }

        if (state.m_204336_(BlockTags.f_13090_) ||
                state.m_204336_(BlockTags.f_13106_) ||
                state.m_204336_(BlockTags.f_13098_) ||
                state.m_60713_(Blocks.f_50062_)) {
            return 70;
        }

        if (state.m_60713_(Blocks.f_50652_) ||
                state.m_60713_(Blocks.f_50069_) ||
                state.m_60713_(Blocks.f_152550_)) {
            return 40;
        }
        if (state.m_60713_(Blocks.f_50222_) ||
                state.m_60713_(Blocks.f_152589_) ||
                state.m_204336_(BlockTags.f_13032_)) {
            return 20;
        }

        if (state.m_60713_(Blocks.f_50080_) ||
                state.m_60713_(Blocks.f_50723_) ||
                state.m_60713_(Blocks.f_50075_)) {
            return 5;
        }

        // Всё остальное
        return 30;
    }

    /**
     * A fixed set of tags and blocks that count as player-built defence, used for smashing, pillar
     * bases and pillar collapse.
     */
    public static boolean isManMadeDefenseBlock(BlockState state) {
        if (state == null || state.m_60795_() || state.m_60713_(Blocks.f_50752_)) {
            return false;
        }
        return state.m_204336_(BlockTags.f_13095_) ||
                state.m_204336_(BlockTags.f_13102_) ||
                state.m_204336_(BlockTags.f_13098_) ||
                state.m_204336_(BlockTags.f_13055_) ||
                state.m_204336_(BlockTags.f_13090_) ||
                state.m_204336_(BlockTags.f_13106_) ||
                state.m_204336_(BlockTags.f_13049_) ||
                state.m_204336_(BlockTags.f_13032_) ||
                state.m_204336_(BlockTags.f_13089_) ||
                state.m_60713_(Blocks.f_50652_) ||
                state.m_60713_(Blocks.f_50222_) ||
                state.m_60713_(Blocks.f_50223_) ||
                state.m_60713_(Blocks.f_50224_) ||
                state.m_60713_(Blocks.f_152589_) ||
                state.m_60713_(Blocks.f_152551_) ||
                state.m_60713_(Blocks.f_50080_) ||
                state.m_60713_(Blocks.f_50723_) ||
                state.m_60713_(Blocks.f_50075_) ||
                state.m_60713_(Blocks.f_50183_) ||
                state.m_60713_(Blocks.f_50166_) ||
                state.m_60713_(Blocks.f_50376_) ||
                state.m_60713_(Blocks.f_50076_) ||
                state.m_60713_(Blocks.f_50062_);
    }

    /**
     * Looks for a man-made block near the player, at or just above groundY, that has at least 2
     * solid blocks among the 5 above it. Rings grow from radius 0 to 7 and the first ring with any
     * hit wins. Failing that, a plain scan returns any man-made block within 5, and null
     * otherwise.
     */
    public static BlockPos findTowerFoundationBase(ServerLevel level, Player player, int groundY) {
        BlockPos playerPos = player.m_20183_();
        BlockPos bestPos = null;
        double bestDistSq = Double.MAX_VALUE;

        // 1. Ищем по расширяющимся квадратным кольцам вокруг игрока (радиус до 7)
        for (int r = 0; r <= 7; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Only the border of each square is checked. At radius 2 that is the 16 cells
                    // with |dx| or |dz| equal to 2, out of 25.
                    if (r > 0 && Math.abs(dx) != r && Math.abs(dz) != r) continue;

                    // Heights run from 2 below groundY to 4 above, which covers small steps
                    // between the breacher and the tower.
                    for (int dy = -2; dy <= 4; dy++) {
                        BlockPos checkPos = new BlockPos(playerPos.m_123341_() + dx, groundY + dy, playerPos.m_123343_() + dz);
                        BlockState s = level.m_8055_(checkPos);

                        if (s.m_60795_() || s.m_60713_(Blocks.f_50752_)) continue;
                        if (!isManMadeDefenseBlock(s)) continue;

                        // Опора башни: над блоком минимум 2 твердых блока из 5
                        int solidAboveCount = 0;
                        for (int up = 1; up <= 5; up++) {
                            // Five blocks above are sampled, and two solid ones are enough even
                            // with gaps between them.
                            if (level.m_8055_(checkPos.m_6630_(up)).m_280296_()) solidAboveCount++;
                        }

                        if (solidAboveCount >= 2) {
                            // Ties at the same horizontal distance keep the first found, which is
                            // the lowest dy in scan order.
                            double d = (dx * dx) + (dz * dz); // Ближайший по горизонтали
                            if (d < bestDistSq) {
                                bestDistSq = d;
                                bestPos = checkPos;
                            }
                        }
                    }
                }
            }
            // An inner ring is always preferred to an outer one, even if an outer one holds a
            // taller column.
            if (bestPos != null) return bestPos;
        }

        // 2. Запасной вариант: любой рукотворный блок в радиусе 5 блоков
        for (int dx = -5; dx <= 5; dx++) {
            // The fallback returns the first match in x-then-z-then-y order, not the nearest one.
            for (int dz = -5; dz <= 5; dz++) {
                for (int dy = -1; dy <= 3; dy++) {
                    BlockPos p = new BlockPos(playerPos.m_123341_() + dx, groundY + dy, playerPos.m_123343_() + dz);
                    BlockState s = level.m_8055_(p);
                    if (!s.m_60795_() && !s.m_60713_(Blocks.f_50752_) && isManMadeDefenseBlock(s)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    public static ServerPlayer getNearestNonSpectatorPlayer(ServerLevel lvl, Entity entity, double maxDist) {
        if (lvl == null || entity == null) return null;
        ServerPlayer nearest = null;
        // The limit is the squared maximum, and a player must be strictly closer to replace it. A
        // player at exactly maxDist is not returned.
        double bestDistSq = maxDist * maxDist;

        for (ServerPlayer p : lvl.m_6907_()) {
            // Dead players and spectators are never chosen.
            if (p.m_5833_() || !p.m_6084_()) continue; // Пропускаем спектаторов и мертвых
            double dSq = entity.m_20280_(p);
            if (dSq < bestDistSq) {
                bestDistSq = dSq;
                nearest = p;
            }
        }
        return nearest;
    }

    public static boolean isAcidArtilleryUnit(Mob mob) {
        // A dead mob is never artillery, even with the tags.
        if (mob == null || !mob.m_6084_()) return false;

        // 1. Проверяем NBT-метки мода
        if (mob.getPersistentData().m_128471_("is_acid_artillery") || mob.getPersistentData().m_128471_("is_acid_breacher")) {
            // Either tag is enough. The tick loop's own tagging sets only "is_acid_artillery".
            return true;
        }

        // 2. Проверяем ID сущности в реестре
        ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        if (id != null) {
            if (id.equals(SPORE_SPITTER_ID) || id.equals(SPORE_CHEMIST_ID)) {
                return true;
            }

            // 3. Любая сущность spore, в пути которой есть spitter или chemist
            String path = id.m_135815_().toLowerCase();
            // Any spore entity whose path contains "spitter" or "chemist" counts, which takes in
            // variants beyond the two listed ids.
            if (id.m_135827_().equals("spore") && (path.contains("spitter") || path.contains("chemist"))) {
                return true;
            }
        }

        // 4. Запасная проверка по имени класса
        String className = mob.getClass().getSimpleName().toLowerCase();
        // The last check is the mob's simple class name, so mobs from other namespaces can also
        // count.
        if (className.contains("spitter") || className.contains("chemist")) {
            return true;
        }

        return false;
    }




    private static void processAcidArtillery(ServerLevel level, ActiveRaidSquad squad) {
        // The target must be a living ServerPlayer in this level, or no artillery unit of the
        // squad acts this tick.
        Entity targetPlayer = level.m_8791_(squad.targetPlayerUUID);
        if (!(targetPlayer instanceof ServerPlayer player) || !player.m_6084_()) return;

        for (UUID memberUUID : squad.memberUUIDs) {
            Entity member = level.m_8791_(memberUUID);
            // isAcidArtilleryUnit decides membership here, so any member that passes it gets siege
            // behaviour, tagged or not.
            if (!(member instanceof Mob artillery) || !artillery.m_6084_() || !isAcidArtilleryUnit(artillery)) continue;
            processAcidArtilleryForMob(level, artillery, player, squad);
        }
    }

    // Общий расчет кислотного обстрела для одного плевуна
    public static void processAcidArtilleryForMob(ServerLevel level, Mob artillery, Player player, ActiveRaidSquad squad) {
        // One spitter's siege step. It picks a block in the order locked block, tower base or
        // floor under a raised player, then the first block on the line to the player. It then
        // pins the spitter in place, adds one tick of acid, and at the threshold breaks a 3x3
        // patch two deep. With nothing to hit, the spitter is released and attacks the player.
        if (artillery == null || !artillery.m_6084_() || player == null || !player.m_6084_()) return;

        // Дальше 64 блоков по горизонтали — плевун сначала подходит к игроку
        double horizDistToPlayerSq = (artillery.m_20185_() - player.m_20185_()) * (artillery.m_20185_() - player.m_20185_()) +
                (artillery.m_20189_() - player.m_20189_()) * (artillery.m_20189_() - player.m_20189_());

        // Beyond 64 blocks horizontally, the spitter walks toward the player at its own height and
        // does nothing else.
        if (horizDistToPlayerSq > 64.0 * 64.0) {
            artillery.m_21573_().m_26519_(player.m_20185_(), artillery.m_20186_(), player.m_20189_(), 1.35);
            return;
        } else {
            // A 35-tick hidden effect, renewed each tick while in range.
            artillery.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 35, 0, false, false, false));
        }

        boolean isPillarSiege = false;
        boolean isMortarSiege = false;
        BlockPos targetBlock = null;
        Direction breachFace = Direction.NORTH;

        // 1. ПРИОРИТЕТ 1: РАНЕЕ ЗАХВАЧЕННЫЙ БЛОК
        BlockPos lockedPos = SPITTER_LOCKED_BLOCK.get(artillery.m_20148_());
        if (lockedPos != null) {
            BlockState lState = level.m_8055_(lockedPos);
            // A lock stays valid while the block is not air or excluded and lies within 64 blocks
            // (4096 squared) of the spitter. Otherwise it is cleared along with its crack.
            if (!lState.m_60795_() && !lState.m_60713_(Blocks.f_50752_) && !lState.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get())
                    && artillery.m_20275_(lockedPos.m_123341_() + 0.5, lockedPos.m_123342_() + 0.5, lockedPos.m_123343_() + 0.5) <= (64.0 * 64.0)) {
                targetBlock = lockedPos;
                breachFace = SPITTER_BREACH_FACE.getOrDefault(artillery.m_20148_(), Direction.NORTH);
                // The pillar mode is restored from SPITTER_PILLAR_BLOCK, so a siege on a tower
                // base stays one across ticks.
                isPillarSiege = lockedPos.equals(SPITTER_PILLAR_BLOCK.get(artillery.m_20148_()));
            } else {
                clearSpitterLock(artillery.m_20148_(), level, artillery.m_19879_());
            }
        }

        // 2. ПРИОРИТЕТ 2: ИГРОК ВЫШЕ НА 4+ БЛОКА — ОПОРА БАШНИ ИЛИ ПОЛ ПОД ИГРОКОМ
        double verticalDiff = player.m_20186_() - artillery.m_20186_();

        // A raised player is handled only if the lock gave no block.
        if (targetBlock == null && verticalDiff >= 4.0) {
            // The spitter's rounded height is the ground line for both the tower search and the
            // floor walk below.
            int groundY = (int)Math.round(artillery.m_20186_());

            BlockPos foundationBase = findTowerFoundationBase(level, player, groundY);

            if (foundationBase != null) {
                // Найдена опора башни
                targetBlock = foundationBase;
                // Pillar sieges hit from above, so the breach goes down through the base.
                isPillarSiege = true;
                breachFace = Direction.UP;
            } else {
                // Иначе бьем снизу в первый твердый блок под игроком
                BlockPos playerFloor = player.m_20183_().m_7495_();
                // Starting from the block under the player, the walk drops through air until it
                // finds a block or reaches groundY. With groundY 64 and a player falling at 80
                // over air down to 74, it stops at 74.
                BlockPos floorBelly = playerFloor;
                while (floorBelly.m_123342_() > groundY && level.m_8055_(floorBelly).m_60795_()) {
                    floorBelly = floorBelly.m_7495_();
                }
                // The floor is used only if the walk ended on a non-air, non-excluded block.
                // Reaching groundY over air gives no target.
                if (!level.m_8055_(floorBelly).m_60795_() && !level.m_8055_(floorBelly).m_60713_(Blocks.f_50752_)) {
                    targetBlock = floorBelly;
                    isMortarSiege = true;
                    breachFace = Direction.DOWN;
                }
            }
        }

        // 3. ПРИОРИТЕТ 3: БЛОК НА ЛУЧЕ ОТ ГЛАЗ ПЛЕВУНА ДО ИГРОКА
        if (targetBlock == null && !isPillarSiege && !isMortarSiege) {
            // Eye-to-eye ray as in onServerTick; the face it hits becomes the breach face.
            net.minecraft.world.phys.Vec3 start = artillery.m_146892_();
            net.minecraft.world.phys.Vec3 end = player.m_146892_();
            net.minecraft.world.phys.BlockHitResult hit = level.m_45547_(new net.minecraft.world.level.ClipContext(
                    start, end, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, artillery));

            if (hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
                targetBlock = hit.m_82425_();
                breachFace = hit.m_82434_();
            }
        }

        // Стрелять не во что — атакуем игрока напрямую
        if (targetBlock == null) {
            // Releasing the spitter means the lock is cleared, the attribute is reset to 0, and
            // the player is targeted if the current target is missing or dead.
            clearSpitterLock(artillery.m_20148_(), level, artillery.m_19879_());
            if (artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_) != null) {
                artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_).m_22100_(0.0);
            }
            if (artillery.m_5448_() == null || !artillery.m_5448_().m_6084_()) {
                artillery.m_6710_(player);
            }
            return;
        }

        // Обновляем захват блока
        SPITTER_LOCKED_BLOCK.put(artillery.m_20148_(), targetBlock);
        // The lock and face are written every tick, so a newly found block replaces an old one at
        // once.
        SPITTER_BREACH_FACE.put(artillery.m_20148_(), breachFace);
        // The pillar key is set only for pillar sieges and never removed here except through
        // clearSpitterLock. A later non-pillar block at the same position would still count as a
        // pillar.
        if (isPillarSiege) SPITTER_PILLAR_BLOCK.put(artillery.m_20148_(), targetBlock);

        BlockState state = level.m_8055_(targetBlock);
        // The chosen block may be air when the floor walk found none, or when the ray hit
        // something gone by now. The spitter is then released from its pose.
        if (state.m_60795_() || state.m_60713_(Blocks.f_50752_)) {
            clearSpitterLock(artillery.m_20148_(), level, artillery.m_19879_());
            artillery.m_21195_(MobEffects.f_19597_);
            if (artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_) != null) {
                artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_).m_22100_(0.0);
            }
            return;
        }

        // Clearing the target keeps the spitter's own attack from breaking the pinned pose.
        artillery.m_6710_(null); // Во время обстрела плевун не атакует игрока

        // Distance to the block centre is squared and includes height.
        double distToBlockSq = artillery.m_20275_(targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5);

        // --- ДАЛЬШЕ 12 БЛОКОВ ОТ ЦЕЛИ (КРОМЕ МИНОМЕТА) — ПОДХОДИМ ---
        if (!isMortarSiege && distToBlockSq > 144.0) {
            // Beyond 12 blocks the slowness that pins the spitter is removed so it can walk.
            // Mortar sieges skip this and fire from where they are.
            artillery.m_21195_(MobEffects.f_19597_);
            // The path is renewed on every 15th mob tick or when idle, which saves pathfinding
            // while walking in.
            if (artillery.f_19797_ % 15 == 0 || artillery.m_21573_().m_26571_()) {
                artillery.m_21573_().m_26519_(targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 1.35);
            }
            return;
        }

        // --- ФИКСАЦИЯ ПЛЕВУНА НА ПОЗИЦИИ СТРЕЛЬБЫ ---
        net.minecraft.world.phys.Vec3 standPos = SPITTER_STAND_POS.computeIfAbsent(artillery.m_20148_(), k -> artillery.m_20182_());

        // Stopping, re-placing at the saved spot and zeroing motion each tick undo any push, so
        // the firing spot stays fixed.
        artillery.m_21573_().m_26573_();
        artillery.m_6710_(null);

        // Возвращаем на запомненную точку, чтобы его не сдвигали
        artillery.m_6034_(standPos.f_82479_, standPos.f_82480_, standPos.f_82481_);
        artillery.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);

        if (artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_) != null) {
            artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_).m_22100_(1.0); // Полная стойкость к отбрасыванию
        }
        // A 60-tick effect at amplifier 255, renewed each tick and cleared on release, holds the
        // spitter in place.
        artillery.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 255, false, false, false));

        // Поворачиваем плевуна к центру блока
        artillery.m_21563_().m_24950_(targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 90.0f, 90.0f);

        double tdx = (targetBlock.m_123341_() + 0.5 - standPos.f_82479_);
        double tdy = (targetBlock.m_123342_() + 0.5 - artillery.m_20188_());
        double tdz = (targetBlock.m_123343_() + 0.5 - standPos.f_82481_);
        double horizDist = Math.sqrt(tdx * tdx + tdz * tdz);
        // atan2 in radians times 180/pi gives degrees, and the minus 90 turns it into the game's
        // yaw, where -90 faces +X. A block straight east gives atan2(0, 5) = 0, so a yaw of -90.
        float targetYaw = (float)(Mth.m_14136_(tdz, tdx) * 57.29577951308232) - 90.0f;
        // Pitch is negative when the block is above the eyes, so the spitter looks up at high
        // targets.
        float targetPitch = (float)(-(Mth.m_14136_(tdy, horizDist) * 57.29577951308232));

        artillery.m_146922_(targetYaw);
        artillery.m_5616_(targetYaw);
        artillery.m_5618_(targetYaw);
        artillery.m_146926_(targetPitch);

        // --- РАСТАЛКИВАЕМ НЕ-ИГРОКОВ ВОКРУГ ПЛЕВУНА ---
        AABB pushZone = artillery.m_20191_().m_82400_(1.5);
        // Players are left out, so only mobs crowding the spitter are shoved aside.
        List<LivingEntity> crowd = level.m_6443_(
                LivingEntity.class,
                pushZone,
                e -> e != artillery && e.m_6084_() && !(e instanceof Player)
        );
        for (LivingEntity crowdEntity : crowd) {
            double cdx = crowdEntity.m_20185_() - standPos.f_82479_;
            double cdz = crowdEntity.m_20189_() - standPos.f_82481_;
            double dSq = cdx * cdx + cdz * cdz;
            // A mob exactly on the stand spot has no direction, so a small random one is used. Any
            // other mob gets a unit vector away from the spot.
            if (dSq < 0.0001) {
                cdx = (level.f_46441_.m_188501_() - 0.5) * 0.5;
                cdz = (level.f_46441_.m_188501_() - 0.5) * 0.5;
            } else {
                double invDist = 1.0 / Math.sqrt(dSq);
                cdx *= invDist;
                cdz *= invDist;
            }
            // Each pushed mob gets 0.5 outward and 0.08 upward on its current motion, every tick
            // it stays within 1.5 blocks.
            crowdEntity.m_20256_(crowdEntity.m_20184_().m_82520_(cdx * 0.5, 0.08, cdz * 0.5));
        }

        // --- ЗОНА ПОРАЖЕНИЯ ---
        double horizDistToTargetSq = (artillery.m_20185_() - (targetBlock.m_123341_() + 0.5)) * (artillery.m_20185_() - (targetBlock.m_123341_() + 0.5)) +
                (artillery.m_20189_() - (targetBlock.m_123343_() + 0.5)) * (artillery.m_20189_() - (targetBlock.m_123343_() + 0.5));
        // The height difference uses the block's Y against the spitter's feet.
        double vertDist = targetBlock.m_123342_() - artillery.m_20186_(); // Высота до блока

        boolean isInRange = false;
        if (isPillarSiege) {
            isInRange = true;
        } else if (isMortarSiege) {
            // A mortar block counts only within 7 blocks horizontally and 3 to 48 blocks above. A
            // floor 10 up and 5 across is hit; 8 across is not, and the spitter stays pinned
            // without firing.
            isInRange = (horizDistToTargetSq <= 7.0 * 7.0 && vertDist >= 3.0 && vertDist <= 48.0); // Миномет: до 7 блоков по горизонтали, 3-48 по высоте
        } else {
            isInRange = true;
        }

        if (!isInRange) {
            return;
        }

        // --- ЛУЧ ИЗ ЧАСТИЦ ОТ ГЛАЗ ДО ЦЕЛИ ---
        net.minecraft.world.phys.Vec3 beamStart = artillery.m_146892_();
        // The beam aims at the block centre, so it hits the same point whatever the breach face.
        net.minecraft.world.phys.Vec3 beamEnd = new net.minecraft.world.phys.Vec3(targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5);
        net.minecraft.world.phys.Vec3 beamDir = beamEnd.m_82546_(beamStart);
        double beamLen = beamDir.m_82553_();

        if (beamLen > 0.5) {
            // Two points per block with at least four, and the end points are not drawn. A
            // 10-block beam has 20 steps and 19 particles; a 1-block beam has 4 steps and 3
            // particles.
            int steps = (int)Math.max(4, beamLen * 2.0); // 2 точки на блок
            for (int i = 1; i < steps; i++) {
                double frac = (double) i / steps;
                net.minecraft.world.phys.Vec3 p = beamStart.m_82549_(beamDir.m_82490_(frac));
                level.m_8767_(ParticleTypes.f_123753_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.04, 0.04, 0.04, 0.01);
            }
        }

        // Частицы в точке удара
        level.m_8767_(ParticleTypes.f_123786_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 4, 0.25, 0.25, 0.25, 0.03);
        level.m_8767_(ParticleTypes.f_123763_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 6, 0.25, 0.25, 0.25, 0.04);

        // Периодический звук шипения кислоты
        if (level.m_46467_() % 15 == 0) {
            // The sizzle is tied to game time, so every spitter plays it on the same tick, once
            // every 15 ticks.
            level.m_5594_(null, targetBlock, ModSounds.ACID_SIZZLE.get(), SoundSource.HOSTILE, 1.8f, 1.0f);
        }

        // Предупреждение игроку (не чаще раза в 100 тиков)
        long lastWarn = LAST_BREACH_ALERT_TIME.getOrDefault(player.m_20148_(), 0L);
        // One per-player timer limits the siege warnings to one per 100 ticks; breach messages
        // keep their own timer, and each one holds the warnings off for 100 ticks.
        if (level.m_46467_() - lastWarn > 100) {
            // The warning text matches the siege mode: mortar first, then pillar, then plain wall.
            if (isMortarSiege) {
                player.m_5661_(Component.m_237115_("message.sporewithin.mortar_siege_warning"), true);
            } else if (isPillarSiege) {
                player.m_5661_(Component.m_237115_("message.sporewithin.pillar_siege_warning"), true);
            } else {
                player.m_5661_(Component.m_237115_("message.sporewithin.acid_siege_warning"), true);
            }
            LAST_BREACH_ALERT_TIME.put(player.m_20148_(), level.m_46467_());
        }

        // УКРЕПЛЕННЫЙ ОБСИДИАН ОТРАЖАЕТ КИСЛОТУ
        if (state.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get())) {
            // Reinforced obsidian takes no progress. The spitter shows the reflection, has its
            // lock cleared and is released, and the search starts over next tick.
            level.m_8767_(ParticleTypes.f_123797_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 12, 0.2, 0.2, 0.2, 0.1);
            level.m_5594_(null, targetBlock, SoundEvents.f_11669_, SoundSource.BLOCKS, 0.8f, 1.6f);
            long lastAlert = LAST_BREACH_ALERT_TIME.getOrDefault(player.m_20148_(), 0L);
            // The reflection notice uses the same shared timer with an 80-tick gap, so a warning
            // just shown holds it back for 80 ticks.
            if (level.m_46467_() - lastAlert > 80) {
                player.m_5661_(Component.m_237115_("message.sporewithin.acid_reflected"), true);
                LAST_BREACH_ALERT_TIME.put(player.m_20148_(), level.m_46467_());
            }
            clearSpitterLock(artillery.m_20148_(), level, artillery.m_19879_());
            artillery.m_21195_(MobEffects.f_19597_);
            if (artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_) != null) {
                artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_).m_22100_(0.0);
            }
            return;
        }

        // Накопление прогресса разъедания блока
        int currentProgressTicks = RAID_ACID_PROGRESS.getOrDefault(targetBlock, 0) + 1;
        // The hit time is refreshed each tick so the 300-tick idle sweep leaves a block under fire
        // alone.
        LAST_ACID_HIT_TIME.put(targetBlock, level.m_46467_());

        // Needed ticks are 300 for the two hardest listed blocks, 120 for the middle group, and 60
        // otherwise, which is 15, 6 and 3 seconds for a single spitter.
        int requiredTicks = 60;
        if (state.m_60713_(Blocks.f_50080_) || state.m_60713_(Blocks.f_50723_)) {
            requiredTicks = 300;
        } else if (state.m_60713_(Blocks.f_50075_) || state.m_60713_(Blocks.f_50721_) || state.m_60713_(Blocks.f_152550_)) {
            requiredTicks = 120;
        }

        // The crack stage follows the same ninths rule, so 30 of 60 ticks shows stage 4.
        int crackProgress = Math.min(9, (int) Math.floor(((float) currentProgressTicks / requiredTicks) * 9.0f));
        level.m_6801_(artillery.m_19879_(), targetBlock, crackProgress);



        if (currentProgressTicks >= requiredTicks) {
            // Блок разъеден
            clearSpitterLock(artillery.m_20148_(), level, artillery.m_19879_());
            // The spitter is freed before the breach, so next tick it can lock a new block.
            artillery.m_21195_(MobEffects.f_19597_);
            if (artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_) != null) {
                artillery.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_).m_22100_(0.0);
            }
            // --- ПРОЛОМ 3x3 НА ГЛУБИНУ 2 БЛОКОВ ---
            for (int step = 0; step < 2; step++) {
                // Step 0 is the target's own layer and step 1 is one block deeper, away from the
                // hit face. A hit on a block's north face goes one layer south, and a pillar hit
                // from above goes one layer down.
                BlockPos depthPos = targetBlock.m_5484_(breachFace.m_122424_(), step);

                for (int h = -1; h <= 1; h++) {
                    for (int w = -1; w <= 1; w++) {

                        // Each layer is a 3x3 square centred on the target axis and lying in the
                        // plane of the hit face.
                        BlockPos breachPos;
                        // Сетка 3x3 лежит в плоскости грани пролома
                        if (breachFace.m_122434_() == Direction.Axis.Y) {
                            // A vertical face (Y axis) spreads the square in X and Z.
                            breachPos = depthPos.m_7918_(w, 0, h);
                        } else if (breachFace.m_122434_() == Direction.Axis.Z) {
                            // A north or south face spreads in X and Y.
                            breachPos = depthPos.m_7918_(w, h, 0);
                        } else {
                            // An east or west face spreads in Z and Y.
                            breachPos = depthPos.m_7918_(0, h, w);
                        }

                        BlockState bState = level.m_8055_(breachPos);

                        // Blocks with negative hardness are skipped, along with bedrock,
                        // reinforced obsidian and obsidian other than the melted target.
                        if (!bState.m_60795_() && bState.m_60734_().m_155943_() >= 0.0f &&
                                !bState.m_60713_(Blocks.f_50752_) &&
                                !bState.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get()) &&
                                (breachPos.equals(targetBlock) || !(bState.m_60713_(Blocks.f_50080_) || bState.m_60713_(Blocks.f_50723_)))) {

                            // Контейнер уносит вор, остальное разрушается без дропа
                            if (!tryPlunderContainer(level, squad, breachPos)) {
                                // Cells a nearby raid could not plunder are destroyed without
                                // drops. Out-of-raid spitters pass a null squad, so plundering
                                // then relies on a raid found within 48 blocks.
                                level.m_46961_(breachPos, false);
                            }
                            // Each cleared cell drops its own acid progress, so a block put back
                            // later starts fresh.
                            RAID_ACID_PROGRESS.remove(breachPos);
                            LAST_ACID_HIT_TIME.remove(breachPos);
                        }
                    }
                }
            }


            if (isPillarSiege) {
                // Pillar breaches hand the tower above to StructuralIntegrityManager to collapse.
                StructuralIntegrityManager.schedulePillarCollapse(level, targetBlock);
            }
            level.m_5594_(null, targetBlock, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.8f, 0.8f);
            level.m_8767_(ParticleTypes.f_123813_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 4, 0.4, 0.4, 0.4, 0.0);

            // Сообщение игроку в радиусе 64 блоков
            double playerDistSq = player.m_20275_(targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5);
            // The result message goes only to the besieged player, and only within 64 blocks of
            // the breach.
            if (playerDistSq <= 64.0 * 64.0) {
                // Completed breaches have their own timer, so a recent siege warning cannot hide
                // the result.
                long lastAlert = LAST_BREACH_DONE_TIME.getOrDefault(player.m_20148_(), 0L);
                if (level.m_46467_() - lastAlert > 100) {
                    if (isMortarSiege) {
                        level.m_5594_(null, targetBlock, ModSounds.STRUCTURE_STRESS.get(), SoundSource.BLOCKS, 2.0f, 0.9f);
                        player.m_5661_(Component.m_237115_("message.sporewithin.mortar_floor_breached"), true);
                    } else if (isPillarSiege) {
                        level.m_5594_(null, targetBlock, ModSounds.STRUCTURE_STRESS.get(), SoundSource.BLOCKS, 2.0f, 0.9f);
                        player.m_5661_(Component.m_237115_("message.sporewithin.pillar_collapsed"), true);
                    } else {
                        player.m_5661_(Component.m_237115_("message.sporewithin.acid_breach_success"), true);
                    }
                    // Setting the shared alert time as well holds off siege warnings for the next
                    // 100 ticks after a breach message.
                    LAST_BREACH_ALERT_TIME.put(player.m_20148_(), level.m_46467_());
                    LAST_BREACH_DONE_TIME.put(player.m_20148_(), level.m_46467_());
                }
            }
        } else {
            // Below the threshold, the new count is stored for the next tick or for another
            // spitter on the same block.
            RAID_ACID_PROGRESS.put(targetBlock, currentProgressTicks);
        }
    }

    // Одно попадание кислотного снаряда по блоку
    public static void applyAcidHitToBlock(ServerLevel level, BlockPos targetBlock, Direction breachFace) {
        // One projectile hit adds 20 to the block's shared progress. Normal blocks break on the
        // third hit, 120-tick blocks on the sixth, and 300-tick blocks on the fifteenth. The block
        // is destroyed alone, without drops, with no 3x3 breach and no plundering.
        BlockState state = level.m_8055_(targetBlock);
        if (state.m_60795_() || state.m_60713_(Blocks.f_50752_)) return;

        // 1. УКРЕПЛЕННЫЙ ОБСИДИАН — 100% ЗАЩИТА
        if (state.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get())) {
            level.m_8767_(ParticleTypes.f_123797_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 10, 0.2, 0.2, 0.2, 0.1);
            level.m_5594_(null, targetBlock, SoundEvents.f_11669_, SoundSource.BLOCKS, 0.8f, 1.6f);
            // A hit on reinforced obsidian also wipes any progress stored for that position.
            RAID_ACID_PROGRESS.remove(targetBlock);
            LAST_ACID_HIT_TIME.remove(targetBlock);
            return;
        }

        // 2. ОБЫЧНЫЙ ВРЕД
        level.m_5594_(null, targetBlock, ModSounds.ACID_SIZZLE.get(), SoundSource.HOSTILE, 1.4f, 1.1f);
        level.m_8767_(ParticleTypes.f_123786_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 8, 0.2, 0.2, 0.2, 0.05);
        level.m_8767_(ParticleTypes.f_123763_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 10, 0.2, 0.2, 0.2, 0.05);

        int currentProgress = RAID_ACID_PROGRESS.getOrDefault(targetBlock, 0) + 20;
        int requiredTicks = 60;
        if (state.m_60713_(Blocks.f_50080_) || state.m_60713_(Blocks.f_50723_)) {
            requiredTicks = 300;
        } else if (state.m_60713_(Blocks.f_50075_) || state.m_60713_(Blocks.f_50721_) || state.m_60713_(Blocks.f_152550_)) {
            requiredTicks = 120;
        }

        // The hit time is refreshed so the idle sweep does not reset partial progress between
        // hits.
        LAST_ACID_HIT_TIME.put(targetBlock, level.m_46467_());

        if (currentProgress >= requiredTicks) {
            level.m_46961_(targetBlock, false); // Разрушаем блок без дропа
            RAID_ACID_PROGRESS.remove(targetBlock);
            LAST_ACID_HIT_TIME.remove(targetBlock);
            level.m_5594_(null, targetBlock, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.5f, 0.8f);
            level.m_8767_(ParticleTypes.f_123813_, targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5, 3, 0.3, 0.3, 0.3, 0.0);
        } else {
            RAID_ACID_PROGRESS.put(targetBlock, currentProgress);
        }
    }



    /**
     * Breaks man-made blocks in a 5x5 column above basePos, layer by layer up to 40, with drops.
     * Block entities, excluded blocks and blocks with negative hardness are left in place.
     */
    public static void collapseSeveredPillar(ServerLevel level, BlockPos basePos) {
        // Обрушиваем рукотворные блоки над основанием слой за слоем (5x5, до 40 блоков вверх), с дропом
        int maxCollapseHeight = 40;
        // A half width of 2 gives the 5x5 square around the base.
        int halfWidth = 2;

        for (int up = 1; up <= maxCollapseHeight; up++) {
            boolean anyInLayer = false;
            for (int dx = -halfWidth; dx <= halfWidth; dx++) {
                for (int dz = -halfWidth; dz <= halfWidth; dz++) {
                    BlockPos p = basePos.m_7918_(dx, up, dz);
                    BlockState s = level.m_8055_(p);
                    // Блоки с BlockEntity, бедрок и неразрушимые не трогаем
                    if (!s.m_60795_() &&
                            !s.m_60713_(Blocks.f_50752_) &&
                            !s.m_155947_() &&
                            !s.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get()) &&
                            s.m_60734_().m_155943_() >= 0.0f) {

                        // The two hardest listed blocks are taken even if the defence check would
                        // already include them.
                        if (isManMadeDefenseBlock(s) || s.m_60713_(Blocks.f_50080_) || s.m_60713_(Blocks.f_50723_)) {
                            level.m_46961_(p, true);
                            anyInLayer = true;
                            if (level.f_46441_.m_188501_() < 0.25f) {
                                level.m_8767_(ParticleTypes.f_123777_, p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5, 4, 0.3, 0.3, 0.3, 0.05);
                            }
                        }
                    }
                }
            }
            // Layers 1 and 2 are always checked. From layer 3 on, the first layer with nothing
            // broken ends the climb, so a tower with a one-block gap stops there.
            if (!anyInLayer && up >= 3) {
                break; // Выше опоры больше нечего обрушивать
            }
        }

        level.m_5594_(null, basePos, ModSounds.STRUCTURE_STRESS.get(), SoundSource.BLOCKS, 2.5f, 0.8f);
        level.m_5594_(null, basePos, SoundEvents.f_11913_, SoundSource.BLOCKS, 2.0f, 0.7f);
    }

    /**
     * Последний рубеж: усиление всех живых бойцов отряда (срабатывает один раз)
     */
    public static void triggerLastStandProtocol(ServerLevel level, ActiveRaidSquad squad, Mob leader) {
        // Works only once per squad, since the flag is set before any effect is applied.
        if (squad == null || squad.hasTriggeredLastStand || squad.isFinished) return;
        squad.hasTriggeredLastStand = true;

        Entity targetEntity = level.m_8791_(squad.targetPlayerUUID);
        // A dead or absent target means buffs only, with no target or chase.
        ServerPlayer targetPlayer = (targetEntity instanceof ServerPlayer p && p.m_6084_()) ? p : null;

        int activeGuards = 0;
        // Only members are buffed; the leader passed in is used just for the sound and message
        // position.
        for (UUID memberUUID : squad.memberUUIDs) {
            Entity member = level.m_8791_(memberUUID);
            if (member instanceof Mob guard && guard.m_6084_()) {
                activeGuards++;
                // Активируем все баффы
                guard.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 1, false, true, true));
                // The three buffs last 200 ticks at amplifier 1, with a hidden effect alongside.
                guard.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 1, false, true, true));
                guard.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 1, false, true, true));
                guard.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0, false, false, false));

                if (targetPlayer != null) {
                    guard.m_6710_(targetPlayer);
                    // The chase uses speed 1.5 straight at the player, replacing any current path.
                    guard.m_21573_().m_5624_(targetPlayer, 1.5);
                }
                level.m_8767_(ParticleTypes.f_123792_, guard.m_20185_(), guard.m_20186_() + 1.2, guard.m_20189_(), 10, 0.4, 0.4, 0.4, 0.0);
                level.m_8767_(ParticleTypes.f_123744_, guard.m_20185_(), guard.m_20186_() + 0.8, guard.m_20189_(), 15, 0.3, 0.3, 0.3, 0.05);
                level.m_8767_(ParticleTypes.f_123784_, guard.m_20185_(), guard.m_20186_() + 1.0, guard.m_20189_(), 25, 0.5, 0.5, 0.5, 0.08);
            }
        }

        // With no living members the protocol still counts as used but stays silent.
        if (activeGuards > 0) {
            level.m_5594_(null, leader.m_20183_(), ModSounds.LAST_STAND_SCREECH.get(), SoundSource.HOSTILE, 2.2f, 1.0f);
            for (ServerPlayer player : level.m_6907_()) {
                if (player.m_20238_(leader.m_20182_()) <= 80.0 * 80.0) {
                    player.m_5661_(Component.m_237115_("message.sporewithin.raid_last_stand"), true);
                }
            }
        }
    }

    /**
     * Лидер отряда ушел живым и доложил улью: следующий рейд будет усиленным
     */
    public static void onLeaderEscapedAndReported(ServerLevel level, ActiveRaidSquad squad, Mob leader) {
        // The first caller wins. Setting isFinished stops any other ending from applying, and the
        // tick loop removes the squad next time.
        if (squad.isFinished) return;
        squad.isFinished = true;

        // 1. ПОМЕЧАЕМ УЛЕЙ КАК УСИЛЕННЫЙ
        REINFORCED_MOUNDS.add(squad.moundUUID);

        // 2. Улей получает дополнительные очки
        LivingEntity mound = (LivingEntity) level.m_8791_(squad.moundUUID);
        if (mound != null && mound.m_6084_()) {
            int currentPoints = mound.getPersistentData().m_128451_("bio_points");
            // The mound gets 150 points for the report, on top of the reinforcement flag.
            mound.getPersistentData().m_128405_("bio_points", currentPoints + 150);
        }

        // 3. Эффекты ухода лидера
        level.m_8767_(ParticleTypes.f_123813_, leader.m_20185_(), leader.m_20186_() + 0.5, leader.m_20189_(), 3, 0.4, 0.4, 0.4, 0.0);
        level.m_8767_(ParticleTypes.f_123784_, leader.m_20185_(), leader.m_20186_() + 1.0, leader.m_20189_(), 50, 1.5, 1.0, 1.5, 0.08);
        level.m_5594_(null, leader.m_20183_(), SoundEvents.f_215780_, SoundSource.HOSTILE, 1.8f, 0.8f);
        level.m_5594_(null, leader.m_20183_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 2.0f, 0.6f);

        // Players within 96 blocks of the leader get the chat message and sound.
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_20238_(leader.m_20182_()) <= 96.0 * 96.0) {
                p.m_5661_(Component.m_237115_("message.sporewithin.raid_leader_reported"), false);
                p.m_6330_(SoundEvents.f_12556_, SoundSource.HOSTILE, 1.2f, 0.5f);
            }
        }

        // The leader is removed without dying, so onLivingDeath and onLeaderKilled do not run.
        // Members are not recalled here.
        leader.m_146870_();
    }

    /**
     * Смерть лидера: рейд завершается, улей и игрок получают мирный кулдаун
     */
    public static void onLeaderKilled(ServerLevel level, ActiveRaidSquad squad, LivingEntity leader, Entity killer) {
        // The first ending wins here too. A leader that dies after its squad is finished changes
        // nothing.
        if (squad.isFinished) return;
        squad.isFinished = true;

        // Killing the leader cancels any pending reinforcement for that mound.
        REINFORCED_MOUNDS.remove(squad.moundUUID);
        // The peace cooldown replaces the usual raid cooldown for both the mound and the player,
        // counted from the moment of death.
        long peaceCooldown = level.m_46467_() + Config.RAID_PEACE_COOLDOWN_TICKS.get();
        MOUND_RAID_COOLDOWNS.put(squad.moundUUID, peaceCooldown);
        if (squad.targetPlayerUUID != null) {
            PLAYER_RAID_COOLDOWNS.put(squad.targetPlayerUUID, peaceCooldown);
        }

        level.m_5594_(null, leader.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1.4f, 1.0f);
        level.m_5594_(null, leader.m_20183_(), SoundEvents.f_12377_.get(), SoundSource.HOSTILE, 1.6f, 0.8f);

        // Only players within 80 blocks of the leader hear of the kill.
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_20238_(leader.m_20182_()) <= 80.0 * 80.0) {
                p.m_5661_(Component.m_237115_("message.sporewithin.raid_leader_killed"), false);
            }
        }

        for (UUID memberUUID : squad.memberUUIDs) {
            Entity member = level.m_8791_(memberUUID);
            if (member instanceof Mob mob && mob.m_6084_()) {
                // Surviving members are weakened for 200 ticks: one effect at amplifier 0 and
                // slowness at amplifier 1.
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0));
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 1)); // Замедление
            }
        }
    }

    /**
     * Handles deaths in order: a chest carrier's loot is returned, a spitter lock is cleared, then
     * a leader ends its raid and a unit leaves its roster, each returning early. Finally a dead
     * target player sends each squad chasing them home.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Only deaths in a server level are handled.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Убит вор с сундуком — весь лут возвращается
        if (entity.getPersistentData().m_128471_("carried_stolen_chest")) {
            // The source entity may be null, as with environmental deaths; the message then goes
            // only by distance.
            onScavengerWithChestKilled(level, entity, event.getSource().m_7639_());
        }

        // Снимаем захват блока с погибшего плевуна
        if (SPITTER_LOCKED_BLOCK.containsKey(entity.m_20148_())) {
            // The lock is cleared with the real entity id, so the dead spitter's crack overlay is
            // erased too.
            clearSpitterLock(entity.m_20148_(), level, entity.m_19879_());
        }

        if (entity.getPersistentData().m_128471_("is_hive_raid_leader")) {
            UUID raidId = entity.getPersistentData().m_128342_("hive_raid_id");
            // A missing squad, for example one already removed, leaves only the lookup as a side
            // effect.
            ActiveRaidSquad squad = ACTIVE_RAIDS.get(raidId);
            if (squad != null) {
                onLeaderKilled(level, squad, entity, event.getSource().m_7639_());
            }
            return;
        }

        if (entity.getPersistentData().m_128471_("is_hive_raid_unit")) {
            UUID raidId = entity.getPersistentData().m_128342_("hive_raid_id");
            ActiveRaidSquad squad = ACTIVE_RAIDS.get(raidId);
            if (squad != null) {
                // Removing the unit at once keeps the roster right without waiting for the next
                // prune.
                squad.memberUUIDs.remove(entity.m_20148_());
            }
            return;
        }

        // Погиб игрок-цель — отряд отступает победителем
        if (entity instanceof ServerPlayer player) {
            // A dying player loses the effects even if no squad targets them.
            cleanUpRaidPlayerEffects(player);

            for (ActiveRaidSquad squad : ACTIVE_RAIDS.values()) {
                if (squad.isFinished) continue;

                if (player.m_20148_().equals(squad.targetPlayerUUID)) {
                    // Each unfinished squad aimed at this player retreats with a reward, since the
                    // raid won.
                    orderSquadRetreat(level, squad, "player_killed", true);
                }
            }
        }
    }

    public static ActiveRaidSquad findActiveRaidNear(ServerLevel level, BlockPos pos, double radius) {
        // Returns the first squad in map order whose target, leader or any member is within radius
        // of pos. Finished and retreating squads are never returned, nor are squads from another
        // dimension.
        if (ACTIVE_RAIDS.isEmpty() || level == null || pos == null) return null;
        double radiusSq = radius * radius;

        for (ActiveRaidSquad squad : ACTIVE_RAIDS.values()) {
            if (squad.isFinished || squad.isRetreating) continue;
            if (!squad.dimension.equals(level.m_46472_())) continue;

            // Check target player proximity
            Entity targetPlayer = level.m_8791_(squad.targetPlayerUUID);
            // The target player is checked first, so a squad whose target is nearby wins even if
            // another squad's units are closer.
            if (targetPlayer != null && targetPlayer.m_6084_()) {
                if (targetPlayer.m_20183_().m_123331_(pos) <= radiusSq) {
                    return squad;
                }
            }

            // Also check raid unit positions as fallback
            if (squad.leaderUUID != null) {
                // The leader and members are fallbacks, so a squad whose target has left can still
                // be matched by its units.
                Entity leader = level.m_8791_(squad.leaderUUID);
                if (leader != null && leader.m_6084_() && leader.m_20183_().m_123331_(pos) <= radiusSq) {
                    return squad;
                }
            }
            for (UUID memberUUID : squad.memberUUIDs) {
                Entity member = level.m_8791_(memberUUID);
                if (member != null && member.m_6084_() && member.m_20183_().m_123331_(pos) <= radiusSq) {
                    return squad;
                }
            }
        }
        return null;
    }

    /**
     * The scavenger is chosen in order: a tagged member, then the first living member, then the
     * leader, then a new stalker spawned at the chest. One that already carries a chest is passed
     * over.
     */
    public static Mob findOrCreateScavengerForSquad(ServerLevel level, ActiveRaidSquad squad, BlockPos chestPos) {
        // Carriers are never chosen, so one thief holds at most one chest.
        if (squad == null) return null;

        // 1. Try to find an existing living scavenger in the squad
        for (UUID memberUUID : squad.memberUUIDs) {
            Entity ent = level.m_8791_(memberUUID);
            if (ent instanceof Mob mob && mob.m_6084_() && !mob.getPersistentData().m_128471_("carried_stolen_chest")) {
                if (mob.getPersistentData().m_128471_("is_hive_scavenger")) {
                    return mob;
                }
            }
        }

        // 2. If no dedicated scavenger exists, mark the first living member as scavenger
        for (UUID memberUUID : squad.memberUUIDs) {
            Entity ent = level.m_8791_(memberUUID);
            if (ent instanceof Mob mob && mob.m_6084_() && !mob.getPersistentData().m_128471_("carried_stolen_chest")) {
                // The tag stays on the chosen member after this theft, making it a scavenger in
                // every later processScavengers pass.
                mob.getPersistentData().m_128379_("is_hive_scavenger", true);
                return mob;
            }
        }

        // Otherwise use the leader
        if (squad.leaderUUID != null) {
            Entity leader = level.m_8791_(squad.leaderUUID);
            if (leader instanceof Mob mob && mob.m_6084_() && !mob.getPersistentData().m_128471_("carried_stolen_chest")) {
                mob.getPersistentData().m_128379_("is_hive_scavenger", true);
                return mob;
            }
        }

        // 3. Fallback: spawn a new Stalker (or a basic infected if STALKER is missing) at the chest position
        EntityType<?> stalkerType = MoundBurrowHandler.getSporeEntityType(SPORE_STALKER_ID);
        if (stalkerType == null) {
            stalkerType = MoundBurrowHandler.getRandomBasicInfectedType(level);
        }
        // A new stalker is spawned only if a type is available and it turns into a Mob; otherwise
        // null is returned and the container stays.
        if (stalkerType != null) {
            Entity ent = stalkerType.m_20615_(level);
            if (ent instanceof Mob newStalker) {
                newStalker.m_21530_();
                // Spawning at the chest means grabAndCarryChest finds it within 4 blocks and does
                // not move it.
                newStalker.m_7678_(chestPos.m_123341_() + 0.5, chestPos.m_123342_(), chestPos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0f, 0.0f);
                newStalker.getPersistentData().m_128379_("is_hive_raid_unit", true);
                newStalker.getPersistentData().m_128379_("is_hive_scavenger", true);
                newStalker.getPersistentData().m_128362_("hive_raid_id", squad.raidId);
                level.m_7967_(newStalker);
                // The new thief joins the roster so pruning, death handling and retreat all cover
                // it.
                squad.memberUUIDs.add(newStalker.m_20148_());
                return newStalker;
            }
        }
        return null;
    }

    public static boolean tryPlunderContainer(ServerLevel level, ActiveRaidSquad squad, BlockPos pos) {
        // Converts a container at pos into a chest carried by a thief of the given squad, or of
        // the first active squad within 48 blocks if none is given. Returns true only when the
        // block was taken, and callers skip their own breaking on true.
        if (level == null || pos == null) return false;

        if (squad == null) {
            squad = findActiveRaidNear(level, pos, 48.0);
            if (squad == null) return false;
        }
        // Finished or retreating squads no longer steal.
        if (squad.isFinished || squad.isRetreating) return false;

        BlockEntity be = level.m_7702_(pos);
        // Plundered caches are never stolen again, even though they count as containers.
        if (be instanceof Container && !(be instanceof PlunderedCacheBlockEntity)) {
            Mob scavenger = findOrCreateScavengerForSquad(level, squad, pos);
            if (scavenger != null) {
                // The thief grabs the chest and runs off with it
                return grabAndCarryChest(level, squad, scavenger, pos);
            }
        }
        return false;
    }

    /**
     * Общий метод отступления всего отряда к улью
     */
    public static void orderSquadRetreat(ServerLevel level, ActiveRaidSquad squad, String reason, boolean awardMoundPoints) {
        // Only the first call per squad acts; later calls, and calls on finished squads, return at
        // once. The tick loop then runs the retreat on each following tick.
        if (squad == null || squad.isFinished || squad.isRetreating) return;

        squad.isRetreating = true;
        // The retreat clock starts at 0, so the 160- and 260-tick limits count from this call.
        squad.retreatTicks = 0;

        // Награда улью очками, если отступление победное
        LivingEntity mound = (LivingEntity) level.m_8791_(squad.moundUUID);
        // A win adds 250 points to a living mound. Reasons "player_killed" and "base_plundered"
        // pass true and "timeout" passes false.
        if (awardMoundPoints && mound != null && mound.m_6084_()) {
            int currentPoints = mound.getPersistentData().m_128451_("bio_points");
            mound.getPersistentData().m_128405_("bio_points", currentPoints + 250);
        }

        // Снимаем эффекты рейда с игрока и сообщаем итог
        Entity targetEnt = level.m_8791_(squad.targetPlayerUUID);
        if (targetEnt instanceof ServerPlayer player) {
            cleanUpRaidPlayerEffects(player);
            // Only the two winning reasons send a message. A timeout clears the effects without
            // saying anything.
            if ("player_killed".equals(reason)) {
                player.m_5661_(Component.m_237115_("message.sporewithin.raid_player_defeated_victory"), false);
            } else if ("base_plundered".equals(reason)) {
                player.m_5661_(Component.m_237115_("message.sporewithin.raid_plundered_victory"), false);
            }
        }

        // The sounds play at the mound, or at the target if there is no mound position, or at the
        // world origin as a last resort.
        BlockPos soundPos = squad.moundPos != null ? squad.moundPos : ((targetEnt != null) ? targetEnt.m_20183_() : BlockPos.f_121853_);
        level.m_5594_(null, soundPos, SoundEvents.f_12355_.m_203334_(), SoundSource.HOSTILE, 2.5f, 0.7f);
        level.m_5594_(null, soundPos, ModSounds.LAST_STAND_SCREECH.get(), SoundSource.HOSTILE, 1.8f, 1.2f);

        // Все бойцы отряда и лидер бегут к улью
        List<UUID> allMobs = new ArrayList<>(squad.memberUUIDs);
        // The leader is added to a copy of the roster, so the squad's member list is left as it
        // is.
        if (squad.leaderUUID != null) allMobs.add(squad.leaderUUID);

        for (UUID uuid : allMobs) {
            Entity ent = level.m_8791_(uuid);
            if (ent instanceof Mob mob && mob.m_6084_()) {
                mob.m_6710_(null);
                // A 300-tick speed boost at amplifier 1 helps units clear the area before the
                // 160-tick burrow limit.
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 300, 1, false, false, false));
                mob.getPersistentData().m_128379_("is_retreating_to_mound", true);
                if (squad.moundPos != null) {
                    mob.m_21573_().m_26519_(squad.moundPos.m_123341_() + 0.5, squad.moundPos.m_123342_(), squad.moundPos.m_123343_() + 0.5, 1.5);
                }
            }
        }

        // Мирный кулдаун для улья и игрока
        long retreatPeace = level.m_46467_() + Config.RAID_PEACE_COOLDOWN_TICKS.get();
        // Retreats end with the peace cooldown too, replacing the cooldown tryTriggerHiveRaid set
        // at launch.
        MOUND_RAID_COOLDOWNS.put(squad.moundUUID, retreatPeace);
        if (squad.targetPlayerUUID != null) {
            PLAYER_RAID_COOLDOWNS.put(squad.targetPlayerUUID, retreatPeace);
        }

    }


    public static void burrowAndDiscard(ServerLevel level, Mob mob) {
        // Dead or null mobs are ignored. Live ones drop their display, leave any carried chest as
        // a cache, and are removed without dying, so no death handling runs.
        if (mob == null || !mob.m_6084_()) return;

        removeCarriedDisplay(level, mob);

        // Вор с сундуком перед уходом оставляет тайник
        if (mob.getPersistentData().m_128471_("carried_stolen_chest")) {
            // No squad is passed, so the cache is placed but no mound points are paid for lost
            // items.
            depositCarriedChestCache(level, null, mob);
        }

        level.m_5594_(null, mob.m_20183_(), SoundEvents.f_215780_, SoundSource.HOSTILE, 1.5f, 0.9f);
        level.m_8767_(ParticleTypes.f_123777_, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 15, 0.4, 0.4, 0.4, 0.03);
        level.m_8767_(ParticleTypes.f_123784_, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 20, 0.5, 0.4, 0.5, 0.05);

        mob.m_146870_();
    }




    /**
     * Respawn and login (the handler below) clear leftover raid effects only for players no squad
     * is after. A targeted player keeps them, and the tick loop renews them.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Без активного рейда снимаем с игрока эффекты рейда
            if (!hasActiveRaidForPlayer(sp.m_20148_())) {
                cleanUpRaidPlayerEffects(sp);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            if (!hasActiveRaidForPlayer(sp.m_20148_())) {
                cleanUpRaidPlayerEffects(sp);
            }
        }
    }


    /**
     * Starts a raid with no mound, with no cooldown or existing-squad checks. The squad is
     * registered as stage 4 and reinforced, and its random mound id and spawn-point home mean
     * retreats pay no points and lead back to where it appeared. Unlike launchHiveRaid, the leader
     * gets no retreat goal and no mound-position tag.
     */
    public static void triggerProtoHiveSiege(ServerLevel level, ServerPlayer targetPlayer) {
        UUID raidId = UUID.randomUUID();

        // Точка спавна отряда рядом с целью
        BlockPos surfaceSpawn;
        // Same spawn rules as launchHiveRaid, but the cave fallback searches 20 blocks and the
        // tactical search has no mound position.
        if (MoundBurrowHandler.isUndergroundOrCave(level, targetPlayer.m_20183_())) {
            surfaceSpawn = MoundBurrowHandler.findSafeCaveSpawnPos(level, targetPlayer.m_20183_(), 14, 24);
            if (surfaceSpawn == null) {
                surfaceSpawn = MoundBurrowHandler.findSafeSurfaceSpawnPos(level, targetPlayer.m_20183_(), 20);
            }
        } else {
            surfaceSpawn = MoundBurrowHandler.findTacticalRaidSpawnPos(level, targetPlayer.m_20183_(), null, 18, 26);
        }

        // Лидер ударного отряда (VANGUARD)
        EntityType<?> leaderType = MoundBurrowHandler.getSporeEntityType(SPORE_VANGUARD_ID);
        if (leaderType == null) leaderType = MoundBurrowHandler.getRandomHyperInfectedType(level);
        if (leaderType == null) return;

        Entity leaderEntity = leaderType.m_20615_(level);
        if (leaderEntity instanceof Mob leaderMob) {
            leaderMob.m_21530_();
            leaderMob.m_7678_(surfaceSpawn.m_123341_() + 0.5, surfaceSpawn.m_123342_(), surfaceSpawn.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0f, 0.0f);

            if (leaderMob.m_21205_().m_41619_()) {
                leaderMob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
            }
            ItemStack banner = Raid.m_37779_();
            banner.m_41714_(Component.m_237115_("item.sporewithin.hive_banner"));
            leaderMob.m_8061_(EquipmentSlot.HEAD, banner);

            // Two 6000-tick buffs at amplifier 1, always applied, since every proto siege counts
            // as reinforced.
            leaderMob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 6000, 1));
            leaderMob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 6000, 1));
            leaderMob.getPersistentData().m_128379_("is_hive_raid_leader", true);
            leaderMob.getPersistentData().m_128362_("hive_raid_id", raidId);

            level.m_7967_(leaderMob);
            leaderMob.m_6710_(targetPlayer);

            List<UUID> memberUUIDs = new ArrayList<>();
            // The fixed wave is two breachers, stalker, spitter, chemist and thorn. Unlike
            // launchHiveRaid, no preset extras or blacklist are applied.
            List<EntityType<?>> waveTypes = List.of(
                    getBreacherType(level),
                    getBreacherType(level),
                    MoundBurrowHandler.getSporeEntityType(SPORE_STALKER_ID),
                    MoundBurrowHandler.getSporeEntityType(SPORE_SPITTER_ID),
                    MoundBurrowHandler.getSporeEntityType(SPORE_CHEMIST_ID),
                    MoundBurrowHandler.getSporeEntityType(SPORE_THORN_ID)
            );

            for (EntityType<?> type : waveTypes) {
                if (type == null) continue;
                BlockPos p = MoundBurrowHandler.findSafeSurfaceSpawnPos(level, surfaceSpawn, 4);
                Entity unitEntity = type.m_20615_(level);
                if (unitEntity instanceof Mob mob) {
                    mob.m_21530_();
                    mob.m_7678_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0f, 0.0f);
                    mob.getPersistentData().m_128379_("is_hive_raid_unit", true);
                    mob.getPersistentData().m_128362_("hive_raid_id", raidId);
                    ResourceLocation eid = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
                    // Role tags follow the same registry-key rules as in launchHiveRaid, but units
                    // get none of the reinforced buffs.
                    if (isBreacherResource(eid)) mob.getPersistentData().m_128379_("is_hive_breacher", true);
                    if (eid != null && (eid.equals(SPORE_SPITTER_ID) || eid.equals(SPORE_CHEMIST_ID))) mob.getPersistentData().m_128379_("is_acid_artillery", true);
                    if (eid != null && eid.equals(SPORE_STALKER_ID)) {
                        mob.getPersistentData().m_128379_("is_hive_scavenger", true);
                        mob.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 6000, 0, false, false, false));
                    }
                    level.m_7967_(mob);
                    mob.m_6710_(targetPlayer);
                    memberUUIDs.add(mob.m_20148_());
                }
            }

            // The last two flags, stage 4 and reinforced, only affect messages and future checks;
            // the roster is already fixed above.
            ActiveRaidSquad squad = new ActiveRaidSquad(raidId, level.m_46472_(), UUID.randomUUID(), surfaceSpawn, leaderMob.m_20148_(), memberUUIDs, 4, true, targetPlayer.m_20148_());
            ACTIVE_RAIDS.put(raidId, squad);

            // The horn plays slightly lower than for mound raids, and the message uses the proto
            // key.
            level.m_5594_(null, targetPlayer.m_20183_(), ModSounds.HIVE_WAR_HORN.get(), SoundSource.HOSTILE, 2.5f, 0.9f);
            targetPlayer.m_5661_(Component.m_237115_("message.sporewithin.raid_incoming_proto"), true);
        }
    }

    public static boolean hasNearbySporeMobs(ServerLevel level, BlockPos pos, double radius) {
        // Returns true if any living mob within radius of pos is from the spore or sporewithin
        // namespace, is a raid unit, or has a "spore" data tag.
        if (level == null || pos == null) return false;
        // The box is the block's cube grown by radius on every side, so it is a cube, not a
        // sphere.
        AABB box = new AABB(pos).m_82400_(radius);

        // Ищем живых мобов Spore или юнитов рейда
        List<Mob> mobs = level.m_6443_(Mob.class, box, mob -> {
            if (!mob.m_6084_()) return false;

            ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
            if (id != null) {
                String ns = id.m_135827_();
                if (ns.equals("spore") || ns.equals("sporewithin")) {
                    return true;
                }
            }

            return mob.getPersistentData().m_128471_("is_hive_raid_unit") ||
                    mob.getPersistentData().m_128441_("spore");
        });

        return !mobs.isEmpty();
    }


    public static boolean isProtectedLoot(ItemEntity item) {
        // A null or dead item counts as protected, so callers treat it as off limits.
        if (item == null || !item.m_6084_()) return true;
        if (item.getPersistentData().m_128471_(PlunderedCacheBlockEntity.SAFE_LOOT_TAG)) return true;
        ItemStack stack = item.m_32055_();
        // Protection is found either on the entity's own data or inside the stack's tag.
        if (!stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128471_(PlunderedCacheBlockEntity.SAFE_LOOT_TAG)) {
            return true;
        }
        return false;
    }

    public static boolean isJunkOrNaturalDrop(ItemStack stack) {
        // Empty stacks count as junk, so callers skip them without further checks.
        if (stack.m_41619_()) return true;
        net.minecraft.world.item.Item item = stack.m_41720_();

        if (stack.m_204117_(net.minecraft.tags.ItemTags.f_13180_) ||
                stack.m_204117_(net.minecraft.tags.ItemTags.f_13143_) ||
                stack.m_204117_(net.minecraft.tags.ItemTags.f_13149_)) {
            return true;
        }

        if (stack.m_204117_(net.minecraft.tags.ItemTags.f_198160_) ||
                stack.m_204117_(net.minecraft.tags.ItemTags.f_13137_)) {
            return true;
        }

        if (item == Items.f_42404_ ||
                item == Items.f_42733_ ||
                item == Items.f_42578_ ||
                item == Items.f_42577_ ||
                item == Items.f_271133_ ||
                item == Items.f_276594_ ||
                item == Items.f_41865_ ||
                item == Items.f_42211_ ||
                item == Items.f_41864_ ||
                item == Items.f_42210_ ||
                item == Items.f_41866_ ||
                item == Items.f_42029_ ||
                item == Items.f_42398_ ||
                item == Items.f_41832_ ||
                item == Items.f_42484_ ||
                item == Items.f_42594_ ||
                item == Items.f_151035_ ||
                item == Items.f_41905_ ||
                item == Items.f_42329_ ||
                item == Items.f_42583_ ||
                item == Items.f_42591_ ||
                item == Items.f_42500_ ||
                item == Items.f_42675_ ||
                item == Items.f_42410_) {
            return true;
        }

        // Прочий природный лут по ID предмета
        String registryName = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(item).toString();
        // The registry name is matched by substring, so any item whose id contains sapling, leaves
        // or seed is junk, including modded ones.
        if (registryName.contains("sapling") || registryName.contains("leaves") || registryName.contains("seed")) {
            return true;
        }

        return false;
    }

    public static boolean isWorthwhileLoot(List<ItemEntity> cluster) {
        // A pile is worth taking when it has at least one valuable item, or five or more items in
        // total by count. Four plain items are not enough, a stack of five is, and one tool alone
        // is.
        if (cluster == null || cluster.isEmpty()) return false;

        int valuableCount = 0;
        int totalItems = 0;

        for (ItemEntity ie : cluster) {
            // Protected, dead, empty and junk entries do not count toward either total.
            if (!ie.m_6084_() || isProtectedLoot(ie)) continue;
            ItemStack stack = ie.m_32055_();
            if (stack.m_41619_() || isJunkOrNaturalDrop(stack)) continue;

            net.minecraft.world.item.Item item = stack.m_41720_();
            // Ценное: инструменты и оружие, броня, луки, зачарованные книги, зелья, отдельные предметы и контейнеры
            if (item instanceof net.minecraft.world.item.TieredItem ||
                    item instanceof net.minecraft.world.item.ArmorItem ||
                    item instanceof net.minecraft.world.item.ProjectileWeaponItem ||
                    item instanceof net.minecraft.world.item.EnchantedBookItem ||
                    item instanceof net.minecraft.world.item.PotionItem ||
                    item == Items.f_42436_ ||
                    item == Items.f_42437_ ||
                    item == Items.f_42415_ ||
                    item == Items.f_42616_ ||
                    item == Items.f_42418_ ||
                    item == Items.f_42419_ ||
                    item == Items.f_42416_ ||
                    item == Items.f_42417_ ||
                    item == Items.f_151052_ ||
                    item == Items.f_42747_ ||
                    item == Items.f_42584_ ||
                    item == Items.f_42612_ ||
                    item instanceof net.minecraft.world.item.BlockItem bi && bi.m_40614_() instanceof Container) {
                valuableCount++;
            }
            // Valuable items also add their count to the total, so one valuable stack of three
            // still counts as three.
            totalItems += stack.m_41613_();
        }

        // Выгодно, если есть хотя бы 1 ценный предмет или 5+ полезных вещей
        return valuableCount > 0 || totalItems >= 5;
    }

    public static void scavengeGroundLootAround(ServerLevel level, BlockPos centerPos, ActiveRaidSquad squad) {
        // Sweeps unprotected, non-junk ground items near centerPos into plundered caches for a
        // squad, or for an active squad found within 48 blocks. Piles are grouped, kept only if
        // worthwhile and near a squad unit, taxed like a carried chest, and merged into a cache at
        // their centre.
        if (level == null || centerPos == null) return;

        if (squad == null) {
            squad = findActiveRaidNear(level, centerPos, 48.0);
            if (squad == null) return;
        }
        // Finished or retreating squads no longer collect loot.
        if (squad.isFinished || squad.isRetreating) return;

        // 1. Незащищенный и не мусорный лут на земле вокруг точки
        AABB searchBox = new AABB(centerPos).m_82377_(20.0, 10.0, 20.0);
        // The box reaches 20 blocks across and 10 up and down. Items younger than 5 ticks are
        // ignored, which leaves fresh drops alone briefly.
        List<ItemEntity> itemsOnGround = level.m_6443_(
                ItemEntity.class,
                searchBox,
                item -> item.m_6084_() && !item.m_32055_().m_41619_() && item.f_19797_ >= 5
                        && !isProtectedLoot(item) && !isJunkOrNaturalDrop(item.m_32055_())
        );

        if (itemsOnGround.isEmpty()) return;

        // Группируем лут в кучки радиусом 8 блоков
        List<List<ItemEntity>> clusters = new ArrayList<>();
        // Piles form greedily: each item joins the first pile whose first item is within 8 blocks,
        // else starts a new pile. Order matters, so two piles may end up closer than 8 blocks
        // apart.
        for (ItemEntity item : itemsOnGround) {
            boolean added = false;
            for (List<ItemEntity> cluster : clusters) {
                ItemEntity rep = cluster.get(0);
                if (rep.m_20280_(item) <= 8.0 * 8.0) {
                    cluster.add(item);
                    added = true;
                    break;
                }
            }
            if (!added) {
                List<ItemEntity> newCluster = new ArrayList<>();
                newCluster.add(item);
                clusters.add(newCluster);
            }
        }

        for (List<ItemEntity> cluster : clusters) {
            if (cluster.isEmpty()) continue;

            // Проверяем, выгодна ли эта груда лута
            if (!isWorthwhileLoot(cluster)) continue;

            // Proximity is checked only against the pile's first item.
            ItemEntity representative = cluster.get(0);

            // Рядом с кучей (до 16 блоков) должен быть хотя бы один боец отряда
            boolean raidMemberNear = false;
            // A living member within 16 blocks of the pile is needed, with the leader as a
            // fallback; otherwise the pile is left alone.
            for (UUID memberUUID : squad.memberUUIDs) {
                Entity m = level.m_8791_(memberUUID);
                if (m instanceof LivingEntity livingMember && livingMember.m_6084_()) {
                    if (livingMember.m_20182_().m_82557_(representative.m_20182_()) <= 16.0 * 16.0) {
                        raidMemberNear = true;
                        break;
                    }
                }
            }
            if (!raidMemberNear && squad.leaderUUID != null) {
                Entity leader = level.m_8791_(squad.leaderUUID);
                if (leader instanceof LivingEntity livingLeader && livingLeader.m_6084_()) {
                    if (livingLeader.m_20182_().m_82557_(representative.m_20182_()) <= 16.0 * 16.0) {
                        raidMemberNear = true;
                    }
                }
            }

            if (!raidMemberNear) continue;

            // 2. Забираем лут: ~30% теряется, остальное уходит в тайник
            NonNullList<ItemStack> preservedItems = NonNullList.m_122779_();
            // Lost items are counted for points. The position sums below give the cache its place.
            int totalLostItems = 0;
            double avgX = 0.0;
            double avgY = 0.0;
            double avgZ = 0.0;
            int countEntities = 0;
            ItemStack fallbackItem = ItemStack.f_41583_;

            for (ItemEntity itemEntity : cluster) {
                // Safe-tagged stacks are skipped again here, so protected items are neither taxed
                // nor removed.
                if (!itemEntity.m_6084_() || isProtectedLoot(itemEntity)) continue;
                ItemStack stack = itemEntity.m_32055_();
                if (stack.m_41619_() || (stack.m_41782_() && stack.m_41783_().m_128471_(PlunderedCacheBlockEntity.SAFE_LOOT_TAG))) continue;

                if (fallbackItem.m_41619_()) {
                    fallbackItem = stack.m_41777_();
                }

                int count = stack.m_41613_();
                int lost, kept;
                // The same 30% rule as the chest deposit: 10 gives 3 lost and 7 kept, 2 gives 1
                // and 1, and a single item survives 70% of the time.
                if (count > 1) {
                    lost = (int) Math.round(count * 0.30);
                    if (lost >= count) lost = count - 1;
                    kept = count - lost;
                } else if (level.f_46441_.m_188501_() < 0.70F) {
                    lost = 0;
                    kept = 1;
                } else {
                    lost = 1;
                    kept = 0;
                }
                totalLostItems += lost;
                if (kept > 0) {
                    ItemStack pStack = stack.m_255036_(kept);
                    pStack.m_41784_().m_128379_(PlunderedCacheBlockEntity.SAFE_LOOT_TAG, true);
                    preservedItems.add(pStack);
                }
                avgX += itemEntity.m_20185_();
                avgY += itemEntity.m_20186_();
                avgZ += itemEntity.m_20189_();
                countEntities++;
                // Every counted item entity is removed, including ones whose loss roll kept
                // nothing.
                itemEntity.m_146870_();
            }

            // A pile with no removable items is left without a cache or points.
            if (countEntities == 0) continue;

            // If every roll lost, one copy of the first stack is still cached and taken out of the
            // loss count.
            if (preservedItems.isEmpty() && !fallbackItem.m_41619_()) {
                ItemStack fStack = fallbackItem.m_255036_(1);
                fStack.m_41784_().m_128379_(PlunderedCacheBlockEntity.SAFE_LOOT_TAG, true);
                preservedItems.add(fStack);
                totalLostItems = Math.max(0, totalLostItems - 1);
            }

            if (preservedItems.isEmpty()) continue;

            avgX /= countEntities;
            avgY /= countEntities;
            avgZ /= countEntities;

            // 3. Тайник ставится в центре кучи
            BlockPos centerLootPos = new BlockPos((int) Math.floor(avgX), (int) Math.floor(avgY), (int) Math.floor(avgZ));
            // The cache is placed near the average floored position of the removed items.
            BlockPos safePos = findSuitablePlunderedCachePos(level, centerLootPos);

            // Убираем снег на месте тайника и над ним
            if (level.m_8055_(safePos).m_60713_(Blocks.f_50083_) ||
                    level.m_8055_(safePos).m_60713_(Blocks.f_50084_)) {
                // Two blocks are cleared from the cache spot and from the block above it, so the
                // cache does not end up buried.
                level.m_7471_(safePos, false);
            }
            if (level.m_8055_(safePos.m_7494_()).m_60713_(Blocks.f_50083_) ||
                    level.m_8055_(safePos.m_7494_()).m_60713_(Blocks.f_50084_)) {
                level.m_7471_(safePos.m_7494_(), false);
            }

            // Если рядом уже есть тайник, добавляем лут в него
            BlockPos existingCachePos = null;
            // Any plundered cache within 3 blocks horizontally and 2 vertically takes the new
            // items, so repeated sweeps build one cache instead of many.
            for (BlockPos nearby : BlockPos.m_121940_(safePos.m_7918_(-3, -2, -3), safePos.m_7918_(3, 2, 3))) {
                if (level.m_8055_(nearby).m_60713_(SporeWithin.PLUNDERED_CACHE.get())) {
                    existingCachePos = nearby.m_7949_();
                    break;
                }
            }

            // Merged items go in one by one through addItem. The new cache's position is then used
            // for effects and messages.
            if (existingCachePos != null && level.m_7702_(existingCachePos) instanceof PlunderedCacheBlockEntity existingBE) {
                for (ItemStack pStack : preservedItems) {
                    existingBE.addItem(pStack);
                }
                safePos = existingCachePos;
            } else {
                BlockState cacheState = SporeWithin.PLUNDERED_CACHE.get().m_49966_();
                level.m_7731_(safePos, cacheState, 3);
                BlockEntity be = level.m_7702_(safePos);
                if (be instanceof PlunderedCacheBlockEntity cacheBE) {
                    cacheBE.setItems(preservedItems);
                }
            }

            level.m_5594_(null, safePos, SoundEvents.f_12389_, SoundSource.BLOCKS, 1.8f, 0.7f);
            level.m_5594_(null, safePos, SoundEvents.f_11749_, SoundSource.BLOCKS, 1.4f, 0.8f);
            level.m_5594_(null, safePos, SoundEvents.f_12601_, SoundSource.HOSTILE, 1.2f, 0.8f);
            level.m_8767_(ParticleTypes.f_123784_, safePos.m_123341_() + 0.5, safePos.m_123342_() + 0.5, safePos.m_123343_() + 0.5, 35, 0.6, 0.6, 0.6, 0.05);
            level.m_8767_(ParticleTypes.f_123753_, safePos.m_123341_() + 0.5, safePos.m_123342_() + 0.5, safePos.m_123343_() + 0.5, 20, 0.4, 0.4, 0.4, 0.08);

            // Потерянные предметы — очки улью отряда или ближайшему улью в 128 блоках (до 800)
            LivingEntity mound = null;
            // The squad is never null at this point, but its mound may be absent or dead.
            if (squad != null) {
                Entity moundEntity = level.m_8791_(squad.moundUUID);
                if (moundEntity instanceof LivingEntity livingMound && livingMound.m_6084_()) {
                    mound = livingMound;
                }
            }
            if (mound == null) {
                // The fallback takes the first active mound within 128 blocks in tracker order,
                // not the nearest one.
                for (LivingEntity m : MoundTracker.getActiveMounds(level)) {
                    if (m.m_6084_() && m.m_20182_().m_82531_(safePos.m_123341_(), safePos.m_123342_(), safePos.m_123343_()) <= 128.0 * 128.0) {
                        mound = m;
                        break;
                    }
                }
            }
            if (mound != null && totalLostItems > 0) {
                int currentPoints = mound.getPersistentData().m_128451_("bio_points");
                // Three points per lost item again, but capped at 800 here against 600 for a
                // stolen chest.
                int lootBonus = Math.min(800, totalLostItems * 3);
                mound.getPersistentData().m_128405_("bio_points", currentPoints + lootBonus);
            }

            for (ServerPlayer player : level.m_6907_()) {
                // The action-bar notice and sound reach players within 48 blocks of the cache.
                if (player.m_20275_(safePos.m_123341_() + 0.5, safePos.m_123342_() + 0.5, safePos.m_123343_() + 0.5) <= 48.0 * 48.0) {
                    player.m_5661_(Component.m_237115_("message.sporewithin.ground_loot_scavenged"), true);
                    player.m_6330_(SoundEvents.f_11748_, SoundSource.HOSTILE, 1.5f, 0.8f);
                }
            }
        }
    }

    /**
     * Находит место для тайника: соседняя свободная клетка с опорой снизу
     */
    public static BlockPos findSuitablePlunderedCachePos(ServerLevel level, BlockPos startPos) {
        // Seven candidates are tried in order: the spot itself, above, below, then the four
        // horizontal neighbours. The first one that is free (air, replaceable or one of the two
        // listed blocks) with firm support below wins.
        BlockPos[] candidates = new BlockPos[]{
                startPos,
                startPos.m_7494_(),
                startPos.m_7495_(),
                startPos.m_122012_(),
                startPos.m_122019_(),
                startPos.m_122029_(),
                startPos.m_122024_()
        };

        for (BlockPos p : candidates) {
            BlockState st = level.m_8055_(p);
            BlockState below = level.m_8055_(p.m_7495_());

            boolean canPlace = st.m_60795_() || st.m_247087_() || st.m_60713_(Blocks.f_50083_) || st.m_60713_(Blocks.f_50084_);
            // Support means a non-air block that is face-sturdy upward or a full block, or one of
            // the accepted tag or block alternatives.
            boolean solidBelow = !below.m_60795_() && (below.m_60783_(level, p.m_7495_(), Direction.UP) || below.m_60804_(level, p.m_7495_())
                    || below.m_204336_(BlockTags.f_144274_) || below.m_60713_(Blocks.f_50080_));

            if (canPlace && solidBelow) {
                return p;
            }
        }

        // Иначе ищем по вертикали (±4) любую свободную клетку над не-воздухом
        for (int dy = -4; dy <= 4; dy++) {
            // The fallback scans heights from 4 below to 4 above, upward, and needs only non-air
            // below, plus a shorter free-block list.
            BlockPos p = startPos.m_6630_(dy);
            BlockState st = level.m_8055_(p);
            BlockState below = level.m_8055_(p.m_7495_());
            boolean canPlace = st.m_60795_() || st.m_247087_() || st.m_60713_(Blocks.f_50083_);
            if (canPlace && !below.m_60795_()) {
                return p;
            }
        }

        // With nothing suitable found, the spot itself is used if it is air, else the block above,
        // even though it may not be empty.
        return level.m_8055_(startPos).m_60795_() ? startPos : startPos.m_7494_();
    }



    /**
     * Gives raids a chance to steal containers caught in an explosion. A container taken by a
     * squad within 36 blocks is removed from the affected list, so the explosion does not destroy
     * it again.
     */
    @SubscribeEvent
    public static void onExplosionDetonate(net.minecraftforge.event.level.ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // With no raids active, nothing is looked up.
        if (ACTIVE_RAIDS.isEmpty()) return;

        List<BlockPos> affected = event.getAffectedBlocks();
        Iterator<BlockPos> it = affected.iterator();
        while (it.hasNext()) {
            BlockPos pos = it.next();
            BlockEntity be = level.m_7702_(pos);
            // Ignore PlunderedCacheBlockEntity
            if (be instanceof Container && !(be instanceof PlunderedCacheBlockEntity)) {
                ActiveRaidSquad squad = findActiveRaidNear(level, pos, 36.0);
                if (squad != null) {
                    // A failed plunder leaves the block in the list, so the explosion destroys it
                    // as usual.
                    if (tryPlunderContainer(level, squad, pos)) {
                        it.remove(); // The container is carried off instead of being blown up
                    }
                }
            }
        }
    }
}
