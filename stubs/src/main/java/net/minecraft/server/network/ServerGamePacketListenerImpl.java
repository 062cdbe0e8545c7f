/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    /** send: send packet to client */
    public void m_9829_(Packet<?> a0) { throw new UnsupportedOperationException("TODO"); }
}
