/*
 * Gives the player a plague syringe and checks its tooltip text and the style of the strain line.
 * It then uses the syringe on the player and on a summoned villager through host lines, checking
 * the action bar and sound lines shown and the red plague effect applied. One host covers both
 * uses, so the villager part runs with the player already infected.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.effect.ModEffects;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 11: the plague syringe on its user, on a mob, and its tooltip. */
class SyringeTest {
    @Test
    void job11SyringeInfectsItsUserAndAVillagerAndShowsFourTooltipLines() {
        try (TestHost host = TestHost.start()) {
            host.run("give sporewithin:plague_syringe");
            ItemStack held = host.player.m_21120_(InteractionHand.MAIN_HAND);
            List<Component> tip = held.getTooltipLines(host.level);
            // Five lines are expected: the item name first, then the four lines the test name
            // counts.
            assertEquals(List.of("Plague Syringe", "Red Plague Strain", "Use: inject yourself", "Use on a creature: inject it",
                    "Infects for 10 minutes: the carrier hunts humans and the spores take it for one of their own"),
                    tip.stream().map(Component::getString).toList());
            assertEquals(List.of(ChatFormatting.DARK_RED, ChatFormatting.BOLD), tip.get(1).getStyle());

            List<String> shown = host.run("use");
            assertTrue(shown.contains("[actionbar] You injected yourself with the Red Plague!"), shown::toString);
            // The sound plays at the user's block position, here 0 64 0.
            assertTrue(shown.contains("[sound] minecraft:entity.zombie.infect at 0 64 0"), shown::toString);
            MobEffectInstance self = host.player.getEffect(ModEffects.RED_PLAGUE.get());
            // 12000 ticks at 20 a second is the 10 minutes named in the last tooltip line.
            assertEquals(12000, self.getDuration());
            assertEquals(0, self.getAmplifier());
            // The held stack still holds one syringe after use.
            assertEquals(1, host.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_(), "the syringe is not used up");

            Mob villager = host.summon("minecraft:villager", 3, 64, 3);
            // Before the injection, describe lacks " persistent"; afterwards it contains it.
            assertFalse(villager.describe().contains(" persistent"));
            shown = host.run("useon " + villager.m_19879_());
            assertTrue(shown.contains("[actionbar] The target is infected with the Red Plague!"), shown::toString);
            // This time the sound plays at the villager's block position, 3 64 3.
            assertTrue(shown.contains("[sound] minecraft:entity.zombie.infect at 3 64 3"), shown::toString);
            assertEquals(12000, villager.getEffect(ModEffects.RED_PLAGUE.get()).getDuration());
            assertTrue(villager.describe().contains(" persistent"), villager.describe());
        }
    }
}
