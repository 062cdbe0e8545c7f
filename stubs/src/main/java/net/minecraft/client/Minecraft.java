/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

/** The client side of the integrated stand-in: options, the local player and the frame clock. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Ticks that passed during the frame being drawn; {@link Screenshot} sets it per frame. */
    private float deltaFrameTime;

    /** Sets the client player (the host's Main hands in the mirror of the joined server player). */
    public void setPlayer(LocalPlayer player) { this.f_91074_ = player; }

    /** Called by {@link Screenshot} before each frame it draws. */
    void setDeltaFrameTime(float ticks) { this.deltaFrameTime = ticks; }

    /** options: client game options/settings */
    public final Options f_91066_ = new Options();
    /** player: the local client player (null if not in world) */
    public LocalPlayer f_91074_;
    /** getInstance: client singleton instance */
    public static Minecraft m_91087_() { return INSTANCE; }
    /** getDeltaFrameTime: ticks elapsed since last frame */
    public float m_91297_() { return deltaFrameTime; }
}
