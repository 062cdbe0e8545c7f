/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetTitleTextPacket implements Packet<Object> {
    private final Component text;

    public ClientboundSetTitleTextPacket(Component text) { this.text = text; }

    public Component getText() { return text; }
}
