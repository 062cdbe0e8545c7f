/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.player;

public class Abilities {
    /** flying: whether the player is currently flying */
    public boolean f_35935_;
}
