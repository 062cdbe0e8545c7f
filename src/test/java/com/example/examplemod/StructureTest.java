package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.effect.ModEffects;
import com.example.examplemod.util.StructuralIntegrityManager;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 21: structural integrity and skybase smog, and the support and air-gap rules under it. */
class StructureTest {
    /** Host lines for a 3x3 plank floor at y centred on (x, z) and a one-block plank pillar from the ground under its corner. */
    static String[] platformOnThinPillar(int x, int y, int z) {
        List<String> lines = new ArrayList<>();
        // The pillar fills y 64 up to y - 1 under the corner (x + 1, z + 1); for y 110 that is 46
        // blocks.
        for (int py = 64; py < y; py++) lines.add("setblock " + (x + 1) + " " + py + " " + (z + 1) + " minecraft:oak_planks");
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) lines.add("setblock " + (x + dx) + " " + y + " " + (z + dz) + " minecraft:oak_planks");
        return lines.toArray(String[]::new);
    }

    static BlockState state(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)).m_49966_(); }

    @Test
    void job21_unsupportedSkybaseShowsStressGetsSmogAndCollapsesThenAnAirRaidComes() {
        try (TestHost host = TestHost.start()) {
            // Lets the 60-tick start window pass, so the stress checks apply to the player.
            host.run("tick 100");
            host.run(platformOnThinPillar(0, 110, 0));
            List<String> out = host.run("tp 0.5 111 0.5", "tick 100");
            assertTrue(out.stream().anyMatch(l -> l.startsWith("[actionbar] Fragile foundation: ")), out.toString());
            assertNotNull(host.player.getEffect(ModEffects.SPORE_SUFFOCATION.get()));
            assertTrue(host.player.m_21223_() < 20.0F, "smog damage");

            // 1200 more ticks are one minute, time for the stress to reach a collapse.
            out = host.run("tick 1200");
            assertTrue(out.stream().anyMatch(l -> l.startsWith("[actionbar] CRITICAL COLLAPSE: ")), out.toString());
            assertTrue(out.contains("[actionbar] Your skybase has no solid foundation and is wrapped in spore smog!"), out.toString());
            int left = 0;
            for (BlockPos p : BlockPos.m_121940_(new BlockPos(-1, 110, -1), new BlockPos(1, 110, 1))) {
                if (!host.level.m_8055_(p).m_60795_()) left++;
            }
            // Fewer than nine of the 3x3 floor blocks left means the collapse removed some.
            assertTrue(left < 9, "the floor broke up");
            // By now 1400 ticks have passed, well inside 6 minutes (7200 ticks).
            assertTrue(RaidCommandsTest.tagged(host, "is_air_raid_unit").isEmpty(), "no air raid within the first 6 minutes");

            // Past the 6-minute air raid cooldown, on day 4, a new skybase draws bussers at once.
            host.run("tick 6000", "time set 100000");
            // Total ticks are now 7400, past the 7200-tick cooldown, and day time 100000 is four
            // full days of 24000; the new platform at x 50 is away from the broken one.
            host.run(platformOnThinPillar(50, 110, 0));
            out = host.run("tp 50.5 111 0.5", "tick 20");
            assertTrue(out.contains("[actionbar] Air raid! Flying spores are coming for your skybase!"), out.toString());
            assertFalse(RaidCommandsTest.ofType(host, "spore:busser").isEmpty());
        }
    }

    @Test
    void aRaidStartsNoCountdownBelowY75() {
        try (TestHost host = TestHost.start()) {
            host.run("tick 100");
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++) host.run("setblock " + dx + " 70 " + dz + " minecraft:oak_planks");
            // The floor at y 70 puts the player at 71, below the y 75 limit, so even a stage 3
            // raid shows no stress bar.
            List<String> out = host.run("tp 0.5 71 0.5", "/sporewithin raid stage3", "tick 100");
            assertTrue(out.stream().noneMatch(l -> l.startsWith("[actionbar] Structural stress")), out.toString());
        }
    }

    @Test
    void stratosphereAlwaysSmogsAndNaturalGroundIsLeftAlone() {
        try (TestHost host = TestHost.start()) {
            // The first 60 ticks of a world count everyone as "recently on a floor"; let them pass.
            List<String> out = host.run("tick 400");
            assertTrue(out.stream().noneMatch(l -> l.startsWith("[actionbar]")), out.toString());
            assertTrue(host.player.getActiveEffects().isEmpty());

            // Stone counts as natural, so at y 260 the smog comes from height alone, with no
            // stress bar.
            out = host.run("setblock 0 260 0 minecraft:stone", "tp 0.5 261 0.5", "tick 40");
            assertNotNull(host.player.getEffect(ModEffects.SPORE_SUFFOCATION.get()));
            assertTrue(out.stream().noneMatch(l -> l.contains("foundation")), "natural stone raises no stress bar");
        }
    }

    @Test
    void supportDetectionAndAirGap() {
        try (TestHost host = TestHost.start()) {
            var level = host.level;
            assertTrue(StructuralIntegrityManager.isArtificialBuildingBlock(state("minecraft:oak_planks")));
            assertFalse(StructuralIntegrityManager.isArtificialBuildingBlock(state("minecraft:grass_block")));
            assertFalse(StructuralIntegrityManager.isArtificialBuildingBlock(state("minecraft:stone")));

            // Standing on a plank floor, the plank is the support.
            host.run(platformOnThinPillar(100, 90, 100));
            host.run("tp 100.5 91 100.5");
            BlockPos floor = new BlockPos(100, 90, 100);
            assertEquals(floor, StructuralIntegrityManager.getSupportingBlockUnderPlayer(level, host.player));

            // Natural ground within 5 blocks must touch at least two of the five probed columns.
            host.run("setblock 100 86 100 minecraft:dirt");
            // Only the centre column reaches dirt so far, one short of two.
            assertFalse(StructuralIntegrityManager.isGroundedOnNaturalTerrain(level, floor));
            host.run("setblock 99 87 100 minecraft:dirt");
            // Dirt at x - 1, three below the floor, adds the second column.
            assertTrue(StructuralIntegrityManager.isGroundedOnNaturalTerrain(level, floor));

            // A thin pillar is no foundation; a 3x3 pillar standing on natural ground is.
            assertFalse(StructuralIntegrityManager.hasSupportingFoundationNearby(level, floor, 8));
            BlockPos top = new BlockPos(200, 70, 200);
            for (int y = 64; y <= 70; y++)
                for (int dx = -1; dx <= 1; dx++)
                    for (int dz = -1; dz <= 1; dz++) host.run("setblock " + (200 + dx) + " " + y + " " + (200 + dz) + " minecraft:cobblestone");
            assertTrue(StructuralIntegrityManager.hasSupportingFoundationNearby(level, top, 8));

            // The air gap is the smallest of five columns (centre and +-2 on each axis), capped at the scan depth.
            BlockPos sky = new BlockPos(300, 150, 300);
            host.run("setblock 300 150 300 minecraft:oak_planks");
            assertEquals(40, StructuralIntegrityManager.getAirGapBeneath(level, sky, 40));
            host.run("setblock 301 120 301 minecraft:stone");
            // (301, 301) is diagonal, off the five probed columns.
            assertEquals(40, StructuralIntegrityManager.getAirGapBeneath(level, sky, 40), "an unprobed column does not count");
            host.run("setblock 302 140 300 minecraft:stone");
            // Stone at x + 2, y 140 leaves air at y 141 to 149: nine blocks.
            assertEquals(9, StructuralIntegrityManager.getAirGapBeneath(level, sky, 40));
            // A null position gives 0 rather than throwing.
            assertEquals(0, StructuralIntegrityManager.getAirGapBeneath(level, null, 40));
        }
    }
}
