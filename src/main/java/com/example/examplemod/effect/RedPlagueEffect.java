/*
 * Turns an entity carrying this effect into an aggressive carrier. m_6742_ returns at once when
 * the level's f_46443_ flag is set; otherwise it applies the configured damage, hands each living
 * Mob to handleVesselAggression, adds a 25-length MobEffects.f_19619_ instance when m_45930_ finds
 * a player within VESSEL_GLOW_RADIUS, and emits particles. Each of these steps is throttled by its
 * own f_19797_ modulo. handleVesselAggression keeps, searches for, chases and strikes targets that
 * isValidTarget accepts, and keeps its strike cooldown in the mob's persistent data.
 */
package com.example.examplemod.effect;

import com.example.examplemod.Config;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class RedPlagueEffect extends MobEffect {

    public RedPlagueEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().f_46443_) return;

        // Damage runs only when f_19797_ is a multiple of 20 (0, 20, 40...). A configured value of
        // 0 or below turns it off.
        if (entity.f_19797_ % 20 == 0) {
            float dmg = Config.RED_PLAGUE_DAMAGE_PER_SEC.get().floatValue();
            if (dmg > 0) {
                entity.m_6469_(entity.m_269291_().m_269425_(), dmg);
            }
        }

        // Only a Mob with m_6084_ true gets targeting, so a non-Mob carrier such as a player only
        // takes the damage and shows the glow check and particles.
        if (entity instanceof Mob mob && mob.m_6084_()) {
            handleVesselAggression(mob);
        }

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            double glowRadius = Config.VESSEL_GLOW_RADIUS.get();
            // A radius of 0 or below disables the check. The 25 duration is longer than the
            // 10-count interval between checks.
            if (glowRadius > 0 && entity.f_19797_ % 10 == 0) {
                Player nearestPlayer = serverLevel.m_45930_(entity, glowRadius);
                if (nearestPlayer != null) {
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 25, 0, false, false, false));
                }
            }

            if (entity.f_19797_ % 4 == 0) {
                // The id is looked up on each emission. If the result is not a ParticleOptions,
                // which includes null, ParticleTypes.f_175833_ is used instead.
                ParticleType<?> sporePt = ForgeRegistries.PARTICLE_TYPES
                        .getValue(new ResourceLocation("spore", "spore_particle"));
                ParticleOptions ptOptions =
                        (sporePt instanceof ParticleOptions pt) ? pt : ParticleTypes.f_175833_;
                // Emits eight particles centred at 0.55 of m_20206_ above m_20186_; for an
                // m_20206_ of 1.8 the centre sits 0.99 up. The spread is 0.4 of m_20205_ sideways
                // and 0.35 of m_20206_ vertically.
                serverLevel.m_8767_(
                        ptOptions,
                        entity.m_20185_(),
                        entity.m_20186_() + entity.m_20206_() * 0.55,
                        entity.m_20189_(),
                        8,
                        entity.m_20205_() * 0.4,
                        entity.m_20206_() * 0.35,
                        entity.m_20205_() * 0.4,
                        0.01
                );
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    private void handleVesselAggression(Mob mob) {
        LivingEntity currentTarget = mob.m_5448_();
        // A held target is dropped when it is null, when its m_6084_ is false, when its m_20280_
        // to the mob is above 400, or when it no longer passes isValidTarget, for example after it
        // has caught the red plague itself.
        if (currentTarget == null || !currentTarget.m_6084_() || currentTarget.m_20280_(mob) > 400.0 || !isValidTarget(currentTarget, mob)) {
            // The invalid target is dropped even when no replacement is found.
            if (currentTarget != null) mob.m_6710_(null);
            currentTarget = null;
            // The entity search runs only on every tenth count of f_19797_; on other counts the
            // mob stays without a target.
            if (mob.f_19797_ % 10 == 0) {
                AABB searchArea = mob.m_20191_().m_82400_(16.0);
                List<LivingEntity> potentialTargets = mob.m_9236_().m_6443_(LivingEntity.class, searchArea, (e) -> isValidTarget(e, mob));
                LivingEntity closest = null;
                double closestDistSq = 16.0 * 16.0;

                for(LivingEntity target : potentialTargets) {
                    double dSq = target.m_20280_(mob);
                    if (dSq < closestDistSq) {
                        closestDistSq = dSq;
                        closest = target;
                    }
                }
                if (closest != null) {
                    mob.m_6710_(closest);
                    currentTarget = closest;
                }
            }
        }

        // This branch also runs for a target kept from an earlier call, so chasing and striking go
        // on between searches.
        if (currentTarget != null && currentTarget.m_6084_()) {
            if (mob.f_19797_ % 5 == 0) {
                mob.m_21573_().m_5624_(currentTarget, 1.3D);
            }

            // Reach is the square of twice the mob's m_20205_, plus the target's m_20205_, with
            // 3.5 as the floor. With both at 0.6, this gives 1.2 × 1.2 + 0.6 = 2.04, so 3.5 is
            // used. With a mob at 1.4, it gives 7.84 + 0.6 = 8.44.
            double reachSq = Math.max(3.5D, mob.m_20205_() * 2.0F * (mob.m_20205_() * 2.0F) + currentTarget.m_20205_());
            double distSq = mob.m_20275_(currentTarget.m_20185_(), currentTarget.m_20186_(), currentTarget.m_20189_());

            if (distSq <= reachSq) {
                // The effect is a single registered object shared by every carrier, so each mob's
                // strike time is kept in that mob's persistent data rather than in a field.
                long lastAttack = mob.getPersistentData().m_128454_("last_vessel_attack");
                long gameTime = mob.m_9236_().m_46467_();
                // At least 20 units of m_46467_ must pass between strikes. Each strike swings the
                // main hand and deals 3.0 with a source built from the mob.
                if (gameTime - lastAttack >= 20L) {
                    mob.getPersistentData().m_128356_("last_vessel_attack", gameTime);
                    mob.m_6674_(InteractionHand.MAIN_HAND);
                    currentTarget.m_6469_(mob.m_269291_().m_269333_(mob), 3.0F);
                }
            }
        }
    }

    private boolean isValidTarget(LivingEntity target, Mob mob) {
        if (target == null || target == mob || !target.m_6084_()) return false;

        // Players, villagers, illagers, zombies and piglins can be targets.
        boolean isHumanoidCandidate = target instanceof Player ||
                target instanceof AbstractVillager ||
                target instanceof AbstractIllager ||
                target instanceof Zombie ||
                target instanceof AbstractPiglin;

        if (!isHumanoidCandidate) return false;

        // Immune if already infected
        if (target.m_21023_(ModEffects.RED_PLAGUE.get())) return false;

        // Immune if it's a Spore Mob (don't hurt allies)
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
        // Only the "spore" namespace is excluded here, while isSporeEntity also accepts
        // "sporewithin" and persistent-data flags.
        if (key != null && key.m_135827_().equals("spore")) return false;

        return true;
    }
}
