/*
 * Defines an epic-rarity item that gives the RED_PLAGUE effect either to the player holding it or
 * to a living entity it is used on, with particles, a sound and a message to the player. Both use
 * paths do their work only when `level.m_5776_()` is false, and both build their return value from
 * that same flag. The two paths repeat the effect settings, particle calls and sound, so a change
 * to one must be copied to the other to keep them alike.
 */
package com.example.examplemod.item;

import com.example.examplemod.effect.ModEffects;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class PlagueInjectorItem extends Item {

    public PlagueInjectorItem() {
        // The item properties are set from the value 16 via `m_41487_` and from the EPIC rarity.
        super(new Properties().m_41487_(16).m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack heldItem = player.m_21120_(hand);
        if (!level.m_5776_()) {
            // The duration is 20 * 60 * 10 = 12000 ticks, ten minutes at 20 ticks per second. The
            // amplifier is 0, the lowest level, and the booleans set ambient false, particles
            // visible and icon shown.
            player.m_7292_(new MobEffectInstance(ModEffects.RED_PLAGUE.get(), 20 * 60 * 10, 0, false, true, true));
            // Only a ServerLevel can spawn particles here, so the pattern match skips the bursts
            // on any other Level.
            if (level instanceof ServerLevel serverLevel) {
                // Spawns 35 particles at chest height with a 0.4 spread, then 15 of a second type
                // lower down with a tighter 0.3 spread.
                serverLevel.m_8767_(ParticleTypes.f_123784_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 35, 0.4D, 0.4D, 0.4D, 0.05D);
                serverLevel.m_8767_(ParticleTypes.f_123765_, player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), 15, 0.3D, 0.3D, 0.3D, 0.02D);
            }
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12609_, SoundSource.PLAYERS, 1.2F, 0.8F);
            player.m_5661_(Component.m_237115_("message.sporewithin.syringe_self_infected"), true);
        }

        player.m_21011_(hand, true);
        // The result reuses the same `m_5776_` flag that guarded the work above.
        return InteractionResultHolder.m_19092_(heldItem, level.m_5776_());
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();
        if (!level.m_5776_()) {
            // Uses the same 12000-tick effect as self-use; the two are separate literals, so
            // changing one leaves the other as it was.
            target.m_7292_(new MobEffectInstance(ModEffects.RED_PLAGUE.get(), 20 * 60 * 10, 0, false, true, true));
            // Only Mob targets get the `m_21530_` call; players and other living entities skip it.
            if (target instanceof Mob mob) {
                mob.m_21530_();
            }
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123784_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 35, 0.4D, 0.4D, 0.4D, 0.05D);
                serverLevel.m_8767_(ParticleTypes.f_123765_, target.m_20185_(), target.m_20186_() + 0.5D, target.m_20189_(), 15, 0.3D, 0.3D, 0.3D, 0.02D);
            }
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12609_, SoundSource.PLAYERS, 1.2F, 0.8F);
            player.m_5661_(Component.m_237115_("message.sporewithin.syringe_target_infected"), true);
        }

        player.m_21011_(hand, true);
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // These lines are added before the super call, so they come first, in order: bold dark-red
        // title, self-use, target-use, description.
        tooltip.add(Component.m_237115_("tooltip.sporewithin.plague_syringe.title").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        tooltip.add(Component.m_237115_("tooltip.sporewithin.plague_syringe.use_self"));
        tooltip.add(Component.m_237115_("tooltip.sporewithin.plague_syringe.use_target"));
        tooltip.add(Component.m_237115_("tooltip.sporewithin.plague_syringe.desc"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
