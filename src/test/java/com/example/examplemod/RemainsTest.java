/*
 * Places the human remains block through a host line and reads its state back. It checks which
 * block it is and that its shape reaches 10/16 high. Then it parses the particle lines shown
 * during that same run: word 1 is the particle id and words 3 to 5 are x, y and z.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** Job 23: the human remains block, its low shape and its particles. */
class RemainsTest {
    @Test
    void job23HumanRemainsAreTenPixelsHighAndGiveOffSporeParticles() {
        try (TestHost host = TestHost.start()) {
            List<String> shown = host.run("setblock 2 64 2 sporewithin:human_remains", "block 2 64 2");
            BlockPos pos = new BlockPos(2, 64, 2);
            BlockState state = host.level.m_8055_(pos);
            assertSame(SporeWithin.HUMAN_REMAINS.get(), state.m_60734_());
            AABB box = state.getShape(host.level, pos).bounds();
            // 10 / 16.0 is 0.625, the top of the box; the box spans the full block in x and z.
            assertArrayEquals(new double[] {0, 0, 0, 1, 10 / 16.0, 1},
                    new double[] {box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_});
            // The spore stand-in registers no spore:spore_particle, so the vanilla fallback shows.
            List<String> particles = shown.stream().filter(l -> l.startsWith("[particle] ")).toList();
            // The run that places and then shows the block must yield exactly two particle lines.
            assertEquals(2, particles.size(), shown::toString);
            for (String line : particles) {
                String[] w = line.split(" ");
                assertEquals("minecraft:spore_blossom_air", w[1]);
                double x = Double.parseDouble(w[3]), y = Double.parseDouble(w[4]), z = Double.parseDouble(w[5]);
                // Each particle lies 0.15 to 0.85 into the block horizontally and 0.45 to 0.90
                // above its base.
                assertTrue(x >= 2.15 && x <= 2.85 && z >= 2.15 && z <= 2.85 && y >= 64.45 && y <= 64.90, line);
            }
        }
    }
}
