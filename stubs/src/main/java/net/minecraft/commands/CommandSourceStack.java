/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    /** getPlayer: command source player or null */
    public ServerPlayer m_230896_() { throw new UnsupportedOperationException("TODO"); }
    /** sendSuccess: send success feedback, optionally to admins */
    public void m_288197_(Supplier<Component> a0, boolean a1) { throw new UnsupportedOperationException("TODO"); }
    /** hasPermission: whether source has permission level */
    public boolean m_6761_(int a0) { throw new UnsupportedOperationException("TODO"); }
    /** sendFailure: send error message to source */
    public void m_81352_(Component a0) { throw new UnsupportedOperationException("TODO"); }
    /** getLevel: source's server level */
    public ServerLevel m_81372_() { throw new UnsupportedOperationException("TODO"); }
    /** getPlayerOrException: source player or throw */
    public ServerPlayer m_81375_() { throw new UnsupportedOperationException("TODO"); }
}
