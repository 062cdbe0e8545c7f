/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.client;

public class Options {
    /** hideGui: whether the HUD is hidden (F1) */
    public boolean f_92062_;
}
