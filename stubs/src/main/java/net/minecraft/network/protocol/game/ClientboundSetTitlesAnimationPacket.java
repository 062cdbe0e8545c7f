/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Title timing; the host prints titles as lines, which have no timing, so it carries nothing. */
public class ClientboundSetTitlesAnimationPacket implements Packet<Object> {
    public ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {
    }
}
