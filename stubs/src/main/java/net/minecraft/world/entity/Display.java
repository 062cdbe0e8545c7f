/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;
import net.minecraft.world.level.Level;

public class Display extends Entity {
    public Display(EntityType<? extends Display> type, Level level) { super(type, level); }
    public static class BlockDisplay extends Display {
        public BlockDisplay(EntityType<? extends BlockDisplay> type, Level level) { super(type, level); }

    }
}
