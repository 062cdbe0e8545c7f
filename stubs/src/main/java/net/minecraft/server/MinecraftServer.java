/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/** The integrated server: one overworld, the players, the advancements and the command tree. */
public class MinecraftServer {
    /** Seed of the (flat) overworld; fixed so that runs repeat. */
    public static final long SEED = 20230612L;
    private static final int TICK_TIMES = 100;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final long[] tickTimes = new long[TICK_TIMES];
    private int tickCount;

    public MinecraftServer() {
        // Only the overworld exists here; the game also loads the Nether and the End.
        levels.put(Level.f_46428_, new ServerLevel(this, SEED));
    }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() { return commands; }

    /** One server tick: ServerTickEvent START, the level's tick, ServerTickEvent END. */
    public void tickServer() {
        long start = System.nanoTime();
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        tickTimes[tickCount % TICK_TIMES] = System.nanoTime() - start;
    }

    /** Posts ServerStoppingEvent. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        // Shutting down unloads every entity, as the game's chunk unloading does.
        for (ServerLevel level : levels.values()) level.getAllEntities().forEach(level::removeEntity);
    }

    /** overworld: get the overworld server level */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getAllLevels: all loaded server levels (dimensions) */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    /** getLevel: get server level for a dimension key */
    public ServerLevel m_129880_(ResourceKey<Level> a0) { return levels.get(a0); }

    /** getAdvancements: server advancement manager */
    public ServerAdvancementManager m_129889_() { return advancements; }

    /** getAverageTickTime: average server tick time in milliseconds (MSPT), over the last 100 ticks */
    public float m_129903_() {
        int n = Math.min(tickCount, TICK_TIMES);
        if (n == 0) return 0.0F;
        long total = 0;
        for (long t : tickTimes) total += t;
        return (float) (total / (double) n / 1_000_000.0);
    }

    /** getTickCount: number of ticks the server has run */
    public int m_129921_() { return tickCount; }

    /** getPlayerList: server's player list */
    public PlayerList m_6846_() { return playerList; }
}
