/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item;

/** Whether tooltips show the advanced (F3+H) details; only the normal ones are shown here. */
public interface TooltipFlag {
    /**
     * There is no isAdvanced and no ADVANCED flag here, unlike the game's TooltipFlag.
     */
    TooltipFlag NORMAL = new TooltipFlag() { };
}
