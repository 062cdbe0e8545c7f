/*
 * Static Forge event handlers for fights involving spore entities and red plague carriers. Using a
 * fire item on SporeWithin.HUMAN_REMAINS replaces the block, and breaking it emits particles; both
 * call cancelPendingMoundAt. The target, attack and hurt handlers share isSporeEntity,
 * isAttackBlockedByWall and a check on players whose m_7500_ or m_5833_ is true. Together they
 * refuse spore attacks on carriers, refuse walled-off hits, and pass the "spore:mycelium_ef"
 * effect from carriers to victims that pass isFleshHumanoid. LAST_DEFLECT_SOUND_TIME is the only
 * mutable state they share.
 */
package com.example.examplemod.event;

import com.example.examplemod.Config;
import com.example.examplemod.SporeWithin;
import com.example.examplemod.effect.ModEffects;
import com.example.examplemod.util.HiveRaidManager;
import com.example.examplemod.util.MoundBurrowHandler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class VesselCombatEvents {

    /**
     * Resolved on each hurt event, and the effect is applied only when the lookup returns
     * non-null.
     */
    private static final ResourceLocation MYCELIUM_ID = new ResourceLocation("spore", "mycelium_ef");

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The handler acts only when the level is a ServerLevel; otherwise the event passes on
        // unchanged.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        BlockPos clickedPos = event.getPos();
        BlockState state = serverLevel.m_8055_(clickedPos);
        if (!state.m_60713_(SporeWithin.HUMAN_REMAINS.get())) return;

        ItemStack stack = event.getItemStack();
        // Six item types count as fire sources; any other item leaves the click to normal
        // handling.
        boolean isFireSource =
                stack.m_150930_(Items.f_42409_) ||
                        stack.m_150930_(Items.f_42613_) ||
                        stack.m_150930_(Items.f_42448_) ||
                        stack.m_150930_(Items.f_42000_) ||
                        stack.m_150930_(Items.f_42053_) ||
                        stack.m_150930_(Items.f_42781_);

        if (isFireSource) {
            MoundBurrowHandler.cancelPendingMoundAt(serverLevel, clickedPos);
            serverLevel.m_7731_(clickedPos, Blocks.f_50083_.m_49966_(), 3);
            serverLevel.m_5594_(null, clickedPos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
            // Only the first listed item is charged through m_41622_ with a hand callback. The
            // second is shrunk by one unless the player's m_7500_ is true. The other four are not
            // consumed.
            if (stack.m_150930_(Items.f_42409_) && event.getEntity() != null) {
                stack.m_41622_(1, event.getEntity(), (p) -> p.m_21190_(event.getHand()));
            } else if (stack.m_150930_(Items.f_42613_) && (event.getEntity() == null || !event.getEntity().m_7500_())) {
                stack.m_41774_(1);
            }
            // Cancelling with SUCCESS stops the normal block interaction, so the item is not also
            // used on the remains.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        // The break itself is not cancelled. It also emits 35 particles centred at 0.5, 0.3, 0.5
        // inside the broken block's position.
        if (event.getState().m_60713_(SporeWithin.HUMAN_REMAINS.get())) {
            MoundBurrowHandler.cancelPendingMoundAt(serverLevel, event.getPos());
            BlockPos p = event.getPos();
            MoundBurrowHandler.emitSporeParticles(serverLevel,
                    p.m_123341_() + 0.5, p.m_123342_() + 0.3, p.m_123343_() + 0.5,
                    35, 0.35, 0.25, 0.35, 0.05);
        }
    }

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity attacker = event.getEntity();
        LivingEntity target = event.getNewTarget();
        // A null new target, such as a mob clearing its target, is ignored.
        if (attacker == null || target == null) return;

        // This runs before the spore check, because a red plague carrier need not be a spore
        // entity.
        if (attacker.m_21023_(ModEffects.RED_PLAGUE.get())) {
            if (target instanceof Player player) {
                if (player.m_7500_() || player.m_5833_()) {
                    event.setCanceled(true);
                    event.setNewTarget(null);
                    return;
                }
            }
        }

        if (!isSporeEntity(attacker)) return;

        // Spore entities never take a red plague carrier as a target.
        if (target.m_21023_(ModEffects.RED_PLAGUE.get())) {
            event.setCanceled(true);
            event.setNewTarget(null);
            return;
        }

        if (target instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                event.setCanceled(true);
                event.setNewTarget(null);
                return;
            }
        }

        // Acid artillery units also refuse a player target that isAttackBlockedByWall reports as
        // walled off. m_6710_(null) is called on the mob as well as clearing the event's target.
        // Non-player targets are not tested.
        if (attacker instanceof Mob mob && HiveRaidManager.isAcidArtilleryUnit(mob)) {
            if (target instanceof Player && mob.m_9236_() instanceof ServerLevel serverLevel) {
                if (isAttackBlockedByWall(serverLevel, mob, target)) {
                    event.setCanceled(true);
                    event.setNewTarget(null);
                    mob.m_6710_(null);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Only BLOCK hits count. The acid hit is applied when the projectile or its m_19749_ owner
        // is a spore entity, and the impact event itself is left uncancelled.
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;

        HitResult hit = event.getRayTraceResult();
        if (hit instanceof BlockHitResult blockHit && blockHit.m_6662_() == HitResult.Type.BLOCK) {
            Entity projectile = event.getEntity();
            Entity owner = projectile instanceof Projectile p ? p.m_19749_() : null;
            if (isSporeEntity(projectile) || (owner != null && isSporeEntity(owner))) {
                BlockPos hitBlock = blockHit.m_82425_();
                HiveRaidManager.applyAcidHitToBlock(level, hitBlock, blockHit.m_82434_());
            }
        }
    }

    /**
     * Keyed by the victim's m_20148_, so deflection feedback is throttled per victim. Entries are
     * only added or overwritten.
     */
    private static final Map<UUID, Long> LAST_DEFLECT_SOUND_TIME = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim == null) return;

        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();
        Entity directEntity = source.m_7640_();

        if (attacker instanceof LivingEntity livingAttacker) {
            // Spore attackers never damage red plague carriers.
            if (isSporeEntity(livingAttacker) && victim.m_21023_(ModEffects.RED_PLAGUE.get())) {
                event.setCanceled(true);
                return;
            }
            // Neither carriers nor spore entities may hit a player whose m_7500_ or m_5833_ is
            // true.
            if ((livingAttacker.m_21023_(ModEffects.RED_PLAGUE.get()) || isSporeEntity(livingAttacker))
                    && victim instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                event.setCanceled(true);
                return;
            }
        }

        // The hit counts as spore-borne if the attacker or direct entity is a spore entity, or if
        // the source's m_19385_ contains "spore" anywhere; a null m_19385_ is guarded.
        boolean isFromSpore = isSporeEntity(attacker) || isSporeEntity(directEntity)
                || (source.m_19385_() != null && source.m_19385_().contains("spore"));
        if (!isFromSpore) return;

        if (victim.m_9236_() instanceof ServerLevel serverLevel) {
            // The attacker is tested first. For an indirect hit, the direct entity is tested too.
            // Whichever one is walled off cancels the attack, and the deflection feedback is
            // traced from its side.
            if (attacker != null && isAttackBlockedByWall(serverLevel, attacker, victim)) {
                event.setCanceled(true);
                onWallDeflectedAttack(serverLevel, attacker, victim);
                return;
            }
            // Requiring directEntity != attacker avoids repeating the same ray tests for a melee
            // hit.
            if (directEntity != null && directEntity != attacker && isAttackBlockedByWall(serverLevel, directEntity, victim)) {
                event.setCanceled(true);
                onWallDeflectedAttack(serverLevel, directEntity, victim);
                return;
            }
        }
    }

    /**
     * Red Plague Spread & Wall Blocking enforcement.
     */
    @SubscribeEvent
    public static void onVesselAttack(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim == null) return;
        if (!(victim.m_9236_() instanceof ServerLevel serverLevel)) return;

        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();
        Entity directEntity = source.m_7640_();

        // Repeats onLivingAttack's wall checks at hurt time without the deflection feedback: it
        // cancels the event and also sets the amount to 0.
        boolean isFromSpore = isSporeEntity(attacker) || isSporeEntity(directEntity)
                || (source.m_19385_() != null && source.m_19385_().contains("spore"));
        if (isFromSpore) {
            if (attacker != null && isAttackBlockedByWall(serverLevel, attacker, victim)) {
                event.setCanceled(true);
                event.setAmount(0f);
                return;
            }
            if (directEntity != null && directEntity != attacker && isAttackBlockedByWall(serverLevel, directEntity, victim)) {
                event.setCanceled(true);
                event.setAmount(0f);
                return;
            }
        }

        // Red Plague disease transfer logic
        if (attacker instanceof LivingEntity livingAttacker && livingAttacker.m_21023_(ModEffects.RED_PLAGUE.get())) {
            if (victim instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                event.setCanceled(true);
                return;
            }
            if (isFleshHumanoid(victim)) {
                MobEffect mycelium = ForgeRegistries.MOB_EFFECTS.getValue(MYCELIUM_ID);
                if (mycelium != null) {
                    int duration = Config.MYCELIUM_DURATION_TICKS.get();
                    victim.m_7292_(new MobEffectInstance(mycelium, duration, 1, false, true, true));
                }
            }
        }
    }

    /**
     * Null arguments count as not blocked. Up to five rays are traced with block colliders and no
     * fluids, and the first MISS returns false, so a victim visible through any one of them can be
     * hit.
     */
    public static boolean isAttackBlockedByWall(ServerLevel level, Entity attacker, LivingEntity victim) {
        if (level == null || attacker == null || victim == null) return false;

        double distSq = attacker.m_20280_(victim);
        if (distSq > 1600.0) return true;  // Beyond 40 blocks: treated as blocked
        if (distSq < 0.05) return false;   // Extremely close: trust the proximity

        Vec3 attackerEye = attacker.m_146892_();
        Vec3 victimEye = victim.m_146892_();

        // Check 1: Eye-to-Eye
        BlockHitResult directHit = level.m_45547_(new ClipContext(
                attackerEye, victimEye, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, attacker));
        if (directHit.m_6662_() == HitResult.Type.MISS) return false;

        // Check 2: attacker center to victim eye, center and feet
        double aHeight = attacker.m_20206_();
        Vec3 aPos = attacker.m_20182_();
        // The attacker centre is half its m_20206_ above m_20182_. The victim's feet probe is a
        // fixed 0.25 above its m_20182_, so a victim with m_20206_ 1.8 is probed at 0.25, at 0.9
        // and at its eye.
        Vec3 aCenter = aPos.m_82520_(0, aHeight * 0.5, 0);

        double vHeight = victim.m_20206_();
        Vec3 vPos = victim.m_20182_();
        Vec3 vCenter = vPos.m_82520_(0, vHeight * 0.5, 0);
        Vec3 vFeet = vPos.m_82520_(0, 0.25, 0);

        // Each start point is paired with each victim point in order; adding a point to either
        // array adds rays.
        Vec3[] altAttackerPoints = { aCenter };
        Vec3[] altVictimPoints = { victimEye, vCenter, vFeet };

        for (Vec3 from : altAttackerPoints) {
            for (Vec3 to : altVictimPoints) {
                BlockHitResult hit = level.m_45547_(new ClipContext(
                        from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, attacker));
                if (hit.m_6662_() == HitResult.Type.MISS) return false;
            }
        }

        // Check 3: attacker eye to victim feet
        BlockHitResult feetHit = level.m_45547_(new ClipContext(
                attackerEye, vFeet, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, attacker));
        if (feetHit.m_6662_() == HitResult.Type.MISS) return false;

        // Every ray was obstructed
        return true;
    }

    /**
     * Feedback for a cancelled attack: a sound chosen by the block between the two eyes, plus
     * particles at the impact point. If the last call was at 100, calls at 101 to 107 return early
     * and 108 plays. A victim with no entry reads as 0, so calls with m_46467_ below 8 also return
     * early.
     */
    public static void onWallDeflectedAttack(ServerLevel level, Entity attacker, LivingEntity victim) {
        // Cooldown to prevent spam
        long now = level.m_46467_();
        long last = LAST_DEFLECT_SOUND_TIME.getOrDefault(victim.m_20148_(), 0L);
        if (now - last < 8L) return;
        LAST_DEFLECT_SOUND_TIME.put(victim.m_20148_(), now);

        Vec3 from = attacker.m_146892_();
        Vec3 to = victim.m_146892_();
        // A fresh eye-to-eye trace picks the block to report; it can differ from the rays that
        // decided the block in isAttackBlockedByWall.
        BlockHitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, attacker));

        Vec3 impactPos;
        BlockPos blockPos;
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            impactPos = hit.m_82450_();
            blockPos = hit.m_82425_();
        } else {
            // When that trace hits nothing, a point built from the victim's m_20182_ and the
            // eye-to-eye vector with factor 0.8 is used as the impact instead.
            impactPos = victim.m_20182_().m_82549_(from.m_82546_(to).m_82541_().m_82490_(0.8));
            blockPos = BlockPos.m_274446_(impactPos);
        }

        BlockState state = level.m_8055_(blockPos);

        // Custom sounds and particles for deflection
        if (state.m_60713_(Blocks.f_50080_) || state.m_60713_(Blocks.f_50723_) || state.m_60713_(SporeWithin.REINFORCED_OBSIDIAN.get())) {
            level.m_5594_(null, blockPos, SoundEvents.f_11667_, SoundSource.BLOCKS, 0.7f, 1.4f);
        } else if (state.m_204336_(BlockTags.f_13061_) || state.m_60713_(Blocks.f_50652_) || state.m_60713_(Blocks.f_152550_)) {
            level.m_5594_(null, blockPos, SoundEvents.f_12446_, SoundSource.BLOCKS, 0.9f, 1.1f);
        } else {
            level.m_5594_(null, blockPos, SoundEvents.f_12346_, SoundSource.BLOCKS, 0.8f, 1.0f);
        }

        level.m_8767_(ParticleTypes.f_123797_, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, 8, 0.15, 0.15, 0.15, 0.1);
        // Block particles are added after the eight plain ones, and only when m_60795_ is false
        // for the state.
        if (!state.m_60795_()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, 6, 0.1, 0.1, 0.1, 0.05);
        }
    }

    /**
     * Three independent signals are checked in order, and any one is enough. Null returns false,
     * which lets callers pass a source entity that may be absent.
     */
    public static boolean isSporeEntity(Entity entity) {
        if (entity == null) return false;

        // 1. Entity type registered under a spore namespace
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (key != null) {
            String ns = key.m_135827_();
            // Both "spore" and "sporewithin" count here, whereas isFleshHumanoid excludes only
            // "spore".
            if (ns.equals("spore") || ns.equals("sporewithin")) return true;
        }

        // 2. Explicit flag
        if (entity.getPersistentData().m_128471_("is_hive_raid_unit")) return true;

        // 3. Presence of 'spore' tag
        if (entity.getPersistentData().m_128441_("spore")) return true;

        return false;
    }

    /**
     * Helper to identify living beings that can suffer from the red plague.
     */
    public static boolean isFleshHumanoid(LivingEntity entity) {
        // Players are rejected outright, so the mycelium effect from onVesselAttack never reaches
        // a player through this check.
        if (entity == null || entity instanceof Player) return false;

        // Villagers, illagers, zombies and piglins only
        if (!(entity instanceof AbstractVillager || entity instanceof AbstractIllager
                || entity instanceof Zombie || entity instanceof AbstractPiglin)) return false;

        // Spore mobs are excluded
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // A type with no registry key counts as flesh.
        return key == null || !key.m_135827_().equals("spore");
    }
}
