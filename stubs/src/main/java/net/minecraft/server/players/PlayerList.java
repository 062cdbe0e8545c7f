/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server.players;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    /** getPlayers: list of all online players */
    public List<ServerPlayer> m_11314_() { throw new UnsupportedOperationException("TODO"); }
}
