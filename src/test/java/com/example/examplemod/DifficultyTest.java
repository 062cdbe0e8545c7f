/*
 * Drives the /sporewithin difficulty command through TestHost.run and checks its single reply line
 * by colour-coded fragments: the configured preset after §b, the effective preset after §a, the
 * multiplier after §c and a trailing value after §6. Presets are changed either with subcommands
 * or with TestHost.config, and each change must come before the display call that checks it. The
 * permission test skips TestHost.run and calls the server's command dispatcher directly, so it can
 * choose the source's permission level.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

/** Job 3: /sporewithin difficulty shows the configured and effective preset, the multiplier and the players; it sets the preset. */
class DifficultyTest {
    /**
     * Every display call must produce exactly one output line. When it doesn't, the assertion
     * message prints the whole list, and the single line is returned for substring checks.
     */
    private static String shown(List<String> lines) {
        assertEquals(1, lines.size(), lines.toString());
        return lines.get(0);
    }

    @Test
    void showSetQuadAndAuto() {
        try (TestHost host = TestHost.start()) {
            // Before any preset is set, both configured and effective read SOLO_DUO_TRIO at 1.0x,
            // and the line ends with §6 followed by 1.
            String start = shown(host.run("/sporewithin difficulty"));
            assertTrue(start.contains("§bSOLO_DUO_TRIO") && start.contains("§aSOLO_DUO_TRIO") && start.contains("§c1.0x") && start.endsWith("§61"), start);

            // Setting a preset answers with one line that ends in the new preset name after §e.
            assertTrue(shown(host.run("/sporewithin difficulty quad")).endsWith("§eQUAD"));
            String quad = shown(host.run("/sporewithin difficulty"));
            assertTrue(quad.contains("§bQUAD") && quad.contains("§aQUAD") && quad.contains("§c1.5x"), quad);

            host.run("/sporewithin difficulty auto");
            String auto = shown(host.run("/sporewithin difficulty"));
            // After auto, the configured preset is DYNAMIC_AUTO while the effective one resolves
            // to SOLO_DUO_TRIO again, with the same multiplier and trailing value as at the start.
            assertTrue(auto.contains("§bDYNAMIC_AUTO") && auto.contains("§aSOLO_DUO_TRIO") && auto.contains("§c1.0x") && auto.endsWith("§61"), auto);
        }
    }

    /** squad6 takes its multiplier from the settings; custom scales nothing. */
    @Test
    void multipliersFollowTheSettingsAndCustomScalesNothing() {
        try (TestHost host = TestHost.start()) {
            // The file is written before squad6 is chosen, so the 2.5 in the display can only come
            // from the settings.
            TestHost.config("[\"Difficulty and Team Balance Presets\"]\nsquad6PresetMultiplier = 2.5\n");
            host.run("/sporewithin difficulty squad6");
            // The effective preset and the multiplier share one reply joined by a newline, which
            // ties the multiplier to that preset.
            assertTrue(shown(host.run("/sporewithin difficulty")).contains("§aSQUAD_6\n§7- Множитель сложности: §c2.5x"));
            host.run("/sporewithin difficulty custom");
            assertTrue(shown(host.run("/sporewithin difficulty")).contains("§aCUSTOM\n§7- Множитель сложности: §c1.0x"));
        }
    }

    /** Below permission level 2 the command does not exist. */
    @Test
    void missingPermissionIsRejected() {
        try (TestHost host = TestHost.start()) {
            var dispatcher = host.server.getCommandDispatcher();
            assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("sporewithin difficulty quad", new CommandSourceStack(host.player, 1)));
            assertTrue(host.run("/sporewithin difficulty").get(0).contains("§bSOLO_DUO_TRIO"), "level 1 changed nothing");
            // At level 2 the same dispatch returns 1, and Config.DIFFICULTY_PRESET then reads
            // QUAD, so the dispatcher path writes the setting that the display reads.
            assertDoesNotThrow(() -> assertEquals(1, dispatcher.execute("sporewithin difficulty quad", new CommandSourceStack(host.player, 2))));
            assertEquals(Config.DifficultyPreset.QUAD, Config.DIFFICULTY_PRESET.get());
        }
    }
}
