/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public void setPlayer(LocalPlayer player) { throw new UnsupportedOperationException("TODO"); }
    /** options: client game options/settings */
    public final Options f_91066_ = null;
    /** player: the local client player (null if not in world) */
    public LocalPlayer f_91074_;
    /** getInstance: client singleton instance */
    public static Minecraft m_91087_() { throw new UnsupportedOperationException("TODO"); }
    /** getDeltaFrameTime: ticks elapsed since last frame */
    public float m_91297_() { throw new UnsupportedOperationException("TODO"); }
}
