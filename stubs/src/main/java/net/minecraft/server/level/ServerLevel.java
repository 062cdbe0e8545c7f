/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The server's overworld: the flat level of Level, with its server, seed, saved data and tick. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, long seed) {
        super(Level.f_46428_, RandomSource.m_216335_(seed), false);
        this.server = server;
        this.seed = seed;
    }

    /** One tick: game and day time advance, every entity ticks once, removed ones leave. */
    public void tick() {
        gameTime++;
        dayTime++;
        List<Entity> all = getAllEntities();
        for (Entity entity : all) {
            if (!entity.m_213877_()) entity.tick();
        }
        for (Entity entity : getAllEntities()) {
            if (entity.m_213877_()) removeEntity(entity);
        }
    }

    /** players: players in this level */
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Player p : players0()) if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    /** getSeed: world seed */
    public long m_7328_() { return seed; }

    /** getServer: owning Minecraft server */
    public MinecraftServer m_7654_() { return server; }

    /** setDayTime: set time of day */
    public void m_8615_(long time) { this.dayTime = time; }

    /** sendParticles: particles for the clients near them; nothing is shown here. Returns the count. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // The count is returned as given; the game returns how many players the particles were
        // sent to.
        return count;
    }

    /** getEntity: entity by UUID */
    public Entity m_8791_(UUID uuid) {
        for (Entity e : getAllEntities()) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    /** getDataStorage: saved data storage of level */
    public DimensionDataStorage m_8895_() { return dataStorage; }
}
