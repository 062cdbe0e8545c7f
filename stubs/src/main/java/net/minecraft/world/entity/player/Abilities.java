/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.player;

/** What a player may do: set by the game mode (creative: instabuild, invulnerable). */
public class Abilities {
    /** Takes no damage. */
    public boolean invulnerable;
    /** Creative building: blocks and items are not used up. */
    public boolean instabuild;
    /** flying: whether the player is currently flying */
    public boolean f_35935_;
}
