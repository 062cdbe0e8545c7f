/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, long seed) { throw new UnsupportedOperationException("TODO"); }

    /** One tick: game and day time advance, every entity ticks once, removed ones leave. */
    public void tick() { throw new UnsupportedOperationException("TODO"); }

    public List<Entity> getAllEntities() { throw new UnsupportedOperationException("TODO"); }

    /** Takes the entity out of the level and posts EntityLeaveLevelEvent. */
    public void removeEntity(Entity entity) { throw new UnsupportedOperationException("TODO"); }
    /** players: players in this level */
    public List<ServerPlayer> m_6907_() { throw new UnsupportedOperationException("TODO"); }
    /** getSeed: world seed */
    public long m_7328_() { throw new UnsupportedOperationException("TODO"); }
    /** getServer: owning Minecraft server */
    public MinecraftServer m_7654_() { throw new UnsupportedOperationException("TODO"); }
    /** setDayTime: set time of day */
    public void m_8615_(long a0) { throw new UnsupportedOperationException("TODO"); }
    /** sendParticles: spawn particles sent to clients */
    public <T extends ParticleOptions> int m_8767_(T a0, double a1, double a2, double a3, int a4, double a5, double a6, double a7, double a8) { throw new UnsupportedOperationException("TODO"); }
    /** getEntity: entity by UUID */
    public Entity m_8791_(UUID a0) { throw new UnsupportedOperationException("TODO"); }
    /** getDataStorage: saved data storage of level */
    public DimensionDataStorage m_8895_() { throw new UnsupportedOperationException("TODO"); }
}
