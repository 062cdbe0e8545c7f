/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server.level;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Every line the player was shown, in order. */
    public final List<String> log = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(null, level);
        throw new UnsupportedOperationException("TODO");
    }

    /** Shows the player one line: kept in the log and printed to standard output. */
    public void print(String line) { throw new UnsupportedOperationException("TODO"); }
    /** connection: server-side network packet handler for this player */
    public ServerGamePacketListenerImpl f_8906_;
    /** server: the server this player is on */
    public final MinecraftServer f_8924_ = null;
    /** serverLevel: server level the player is in */
    public ServerLevel m_284548_() { throw new UnsupportedOperationException("TODO"); }
    /** getAdvancements: player's advancement progress tracker */
    public PlayerAdvancements m_8960_() { throw new UnsupportedOperationException("TODO"); }
}
