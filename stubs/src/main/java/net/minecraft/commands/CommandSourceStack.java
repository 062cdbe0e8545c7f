/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.commands;

import java.util.function.Supplier;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: here always a player, with a permission level (4 = operator). */
public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return player.f_8924_; }

    /** getPlayer: command source player or null */
    public ServerPlayer m_230896_() { return player; }

    /**
     * sendSuccess: the feedback goes to the source's chat; when it is meant for the admins too, every
     * other player on the server sees it in the grey "[name: text]" form.
     */
    public void m_288197_(Supplier<Component> a0, boolean a1) {
        String text = a0.get().getString();
        player.print("[chat] " + text);
        if (a1) {
            // Every other player sees it here; the game sends it only to operators, and logs it.
            for (ServerPlayer other : getServer().m_6846_().m_11314_()) {
                if (other != player) other.print("[chat] [" + player.getPlayerName() + ": " + text + "]");
            }
        }
    }

    /** hasPermission: whether source has permission level */
    public boolean m_6761_(int a0) { return permissionLevel >= a0; }

    /** sendFailure: send error message to source */
    public void m_81352_(Component a0) { player.print("[chat] error: " + a0.getString()); }

    /** getLevel: source's server level */
    public ServerLevel m_81372_() { return player.m_284548_(); }

    /** getPlayerOrException: source player or throw */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
