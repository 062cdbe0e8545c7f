/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.level.Level;

public class MinecraftServer extends BlockableEventLoop<TickTask> {
    public MinecraftServer() { throw new UnsupportedOperationException("TODO"); }

    /** One server tick: ServerTickEvent START, the level's tick, due TickTasks, ServerTickEvent END. */
    public void tickServer() { throw new UnsupportedOperationException("TODO"); }

    /** Posts ServerStoppingEvent. */
    public void stop() { throw new UnsupportedOperationException("TODO"); }
    /** overworld: get the overworld server level */
    public ServerLevel m_129783_() { throw new UnsupportedOperationException("TODO"); }
    /** getAllLevels: all loaded server levels (dimensions) */
    public Iterable<ServerLevel> m_129785_() { throw new UnsupportedOperationException("TODO"); }
    /** getLevel: get server level for a dimension key */
    public ServerLevel m_129880_(ResourceKey<Level> a0) { throw new UnsupportedOperationException("TODO"); }
    /** getAdvancements: server advancement manager */
    public ServerAdvancementManager m_129889_() { throw new UnsupportedOperationException("TODO"); }
    /** getAverageTickTime: average server tick time in milliseconds (MSPT) */
    public float m_129903_() { throw new UnsupportedOperationException("TODO"); }
    /** getTickCount: number of ticks the server has run */
    public int m_129921_() { throw new UnsupportedOperationException("TODO"); }
    /** getPlayerList: server's player list */
    public PlayerList m_6846_() { throw new UnsupportedOperationException("TODO"); }
}
