/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;

/** The player's connection: what a client would show from each packet is printed to the player. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /** send: send packet to client; title timings change nothing in a printed log */
    public void m_9829_(Packet<?> a0) {
        // Packets other than title and subtitle are dropped; the game sends every packet to the
        // client.
        if (a0 instanceof ClientboundSetTitleTextPacket title) {
            player.print("[title] " + title.getText().getString());
        } else if (a0 instanceof ClientboundSetSubtitleTextPacket subtitle) {
            player.print("[subtitle] " + subtitle.getText().getString());
        }
    }
}
