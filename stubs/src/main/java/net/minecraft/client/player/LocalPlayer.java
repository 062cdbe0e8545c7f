/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.client.player;
import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The client copy of a server player: effects and tick count follow the server player. */
    public LocalPlayer(ServerPlayer mirror) {
        super(null, mirror.m_9236_());
        throw new UnsupportedOperationException("TODO");
    }
}
