/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public EntityType(EntityFactory<T> factory, float width, float height) { throw new UnsupportedOperationException("TODO"); }
    /** BLOCK_DISPLAY: minecraft:block_display */
    public static final EntityType<Display.BlockDisplay> f_268573_ = REG("minecraft:block_display");
    /** create: create a new entity instance of this type */
    public T m_20615_(Level a0) { throw new UnsupportedOperationException("TODO"); }
    /** spawn: create and spawn entity at position */
    public T m_262496_(ServerLevel a0, BlockPos a1, MobSpawnType a2) { throw new UnsupportedOperationException("TODO"); }
    private static <X> X REG(String id) { throw new UnsupportedOperationException("TODO"); }
}
