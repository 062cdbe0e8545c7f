package com.example.examplemod.util;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;

/**
 * AI Goal for a Hive Raid Leader.
 * When leader health falls to 30% or below, or the raid squad is wiped out, the leader:
 * 1. Disengages from combat (keeps clearing its target).
 * 2. Activates the "Last Stand Protocol" and warns nearby players.
 * 3. Retreats back to the hub mound, playing screeches and emitting particles.
 * Once near the mound, it reports back to the HiveRaidManager.
 */
public class RaidLeaderRetreatGoal extends Goal {
    private final Mob leader;
    private final BlockPos moundPos;
    private final double speedModifier;
    private final HiveRaidManager.ActiveRaidSquad squad;
    private int tickDelay = 0;
    private boolean announcedRetreat = false;

    public RaidLeaderRetreatGoal(Mob leader, BlockPos moundPos, double speedModifier, HiveRaidManager.ActiveRaidSquad squad) {
        this.leader = leader;
        this.moundPos = moundPos;
        this.speedModifier = speedModifier;
        this.squad = squad;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.TARGET, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (leader == null || !leader.m_6084_() || moundPos == null || squad == null || squad.isFinished) return false;

        // Check if health is <= 30%
        boolean lowHealth = (leader.m_21223_() / leader.m_21233_()) <= 0.30F;
        
        // Or if the rest of the squad has died
        boolean squadWiped = squad.isSquadWiped();

        return lowHealth || squadWiped;
    }

    @Override
    public boolean m_8045_() {
        // Once started, the goal keeps running until the squad finishes or the leader dies;
        // regaining health does not end it.
        return leader != null && leader.m_6084_() && squad != null && !squad.isFinished;
    }

    @Override
    public void m_8056_() {
        // Completely disengage from combat by clearing the combat target
        leader.m_6710_(null);
        squad.isLeaderRetreating = true;

        // Order movement straight back to mound
        leader.m_21573_().m_26519_(moundPos.m_123341_() + 0.5, moundPos.m_123342_(), moundPos.m_123343_() + 0.5, speedModifier);

        // The flag is never reset, so the last stand, screeches and warnings fire only once per
        // goal instance, even if the goal restarts.
        if (!announcedRetreat && leader.m_9236_() instanceof ServerLevel serverLevel) {
            this.announcedRetreat = true;

            // 1. Activate Last Stand Protocol
            HiveRaidManager.triggerLastStandProtocol(serverLevel, squad, leader);

            // 2. Broadcast loud hostile warning screeches from entity's coordinates
            serverLevel.m_5594_(null, leader.m_20183_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 1.6f, 1.2f);
            serverLevel.m_5594_(null, leader.m_20183_(), SoundEvents.f_12228_, SoundSource.HOSTILE, 1.4f, 0.6f);

            // 3. Dynamic in-game notice to players nearby
            for (ServerPlayer player : serverLevel.m_6907_()) {
                // Squared distance is compared to 64 squared, so only players within 64 blocks are
                // warned; the true flag shows it on the action bar.
                if (player.m_20238_(leader.m_20182_()) <= 64 * 64) {
                    player.m_5661_(Component.m_237115_("message.sporewithin.raid_leader_retreating"), true);
                }
            }
        }
    }

    @Override
    public void m_8037_() {
        if (leader == null || !leader.m_6084_() || !(leader.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Keep target null (keep clearing target in case another goal sneaks in)
        leader.m_6710_(null);
        tickDelay++;

        // Every 15 ticks (0.75s), re-calculate path to the hub mound
        if (tickDelay % 15 == 0) {
            Path path = leader.m_21573_().m_7864_(moundPos, 1);
            if (path != null) {
                leader.m_21573_().m_26536_(path, speedModifier);
            } else {
                leader.m_21573_().m_26519_(moundPos.m_123341_() + 0.5, moundPos.m_123342_(), moundPos.m_123343_() + 0.5, speedModifier);
            }
        }

        // Emit escape particles along the return path
        if (tickDelay % 4 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123777_, leader.m_20185_(), leader.m_20186_() + 0.8, leader.m_20189_(), 3, 0.2, 0.2, 0.2, 0.02);
            serverLevel.m_8767_(ParticleTypes.f_123784_, leader.m_20185_(), leader.m_20186_() + 1.0, leader.m_20189_(), 5, 0.3, 0.3, 0.3, 0.04);
            serverLevel.m_8767_(ParticleTypes.f_123792_, leader.m_20185_(), leader.m_20186_() + 1.5, leader.m_20189_(), 1, 0.1, 0.1, 0.1, 0.0);
        }

        // Check distance to the hub mound. If leader reaches within 5 blocks of the mound:
        double distSqToMound = leader.m_20183_().m_123331_(moundPos);
        // May run again on later ticks while the leader is still in range and the squad is not
        // finished.
        if (distSqToMound <= 25.0) { // 5 blocks squared
            // Leader has reached the mound
            HiveRaidManager.onLeaderEscapedAndReported(serverLevel, squad, leader);
        }
    }

    @Override
    public void m_8041_() {
        // Leaves the flag alone for finished squads so their final state is kept.
        if (squad != null && !squad.isFinished) {
            squad.isLeaderRetreating = false;
        }
    }
}
