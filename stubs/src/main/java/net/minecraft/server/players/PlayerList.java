/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

/** The players that are online. */
public class PlayerList {
    /**
     * The game's getPlayers hands out this live list, not a copy.
     */
    private final List<ServerPlayer> players = new ArrayList<>();

    public void add(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    public void remove(ServerPlayer player) { players.remove(player); }

    /** getPlayers: list of all online players (a copy, so callers may log players in or out meanwhile) */
    public List<ServerPlayer> m_11314_() { return List.copyOf(players); }
}
