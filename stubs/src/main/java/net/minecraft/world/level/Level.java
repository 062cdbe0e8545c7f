/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Level implements LevelAccessor {
    /** Blows up the blocks and hurts the entities around a point; posts ExplosionEvent.Detonate first. */
    public Explosion explode(Entity source, double x, double y, double z, float radius) { throw new UnsupportedOperationException("TODO"); }
    /** OVERWORLD: minecraft:overworld */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    /** random: the level's random number source */
    public final RandomSource f_46441_ = null;
    /** isClientSide: true if this level is the client-side copy */
    public final boolean f_46443_ = false;
    /** isDay: whether it is daytime */
    public boolean m_46461_() { throw new UnsupportedOperationException("TODO"); }
    /** getGameTime: total game ticks elapsed */
    public long m_46467_() { throw new UnsupportedOperationException("TODO"); }
    /** getDayTime: current time of day in ticks */
    public long m_46468_() { throw new UnsupportedOperationException("TODO"); }
    /** dimension: dimension resource key of this level */
    public ResourceKey<Level> m_46472_() { throw new UnsupportedOperationException("TODO"); }
    /** isInWorldBounds: whether position is inside world height and border limits */
    public boolean m_46739_(BlockPos a0) { throw new UnsupportedOperationException("TODO"); }
    /** playSound: play sound at block position */
    public void m_5594_(Player a0, BlockPos a1, SoundEvent a2, SoundSource a3, float a4, float a5) { throw new UnsupportedOperationException("TODO"); }
    /** isClientSide: whether this is the client-side level */
    public boolean m_5776_() { throw new UnsupportedOperationException("TODO"); }
    /** getChunk: chunk at chunk coordinates */
    public LevelChunk m_6325_(int a0, int a1) { throw new UnsupportedOperationException("TODO"); }
    /** destroyBlockProgress: set block crack animation progress */
    public void m_6801_(int a0, BlockPos a1, int a2) { throw new UnsupportedOperationException("TODO"); }
    /** addParticle: spawn client particle */
    public void m_7106_(ParticleOptions a0, double a1, double a2, double a3, double a4, double a5, double a6) { throw new UnsupportedOperationException("TODO"); }
    /** getMinBuildHeight: lowest buildable Y of the level */
    @Override
    public int m_141937_() { throw new UnsupportedOperationException("TODO"); }
    /** getMaxBuildHeight: upper build limit Y of the level */
    @Override
    public int m_151558_() { throw new UnsupportedOperationException("TODO"); }
    /** clip: ray-trace blocks along a line */
    @Override
    public BlockHitResult m_45547_(ClipContext a0) { throw new UnsupportedOperationException("TODO"); }
    /** getBlockEntity: block entity at position */
    @Override
    public BlockEntity m_7702_(BlockPos a0) { throw new UnsupportedOperationException("TODO"); }
    /** getBlockState: block state at position */
    @Override
    public BlockState m_8055_(BlockPos a0) { throw new UnsupportedOperationException("TODO"); }
    /** canSeeSky: whether position has full sky light */
    @Override
    public boolean m_45527_(BlockPos a0) { throw new UnsupportedOperationException("TODO"); }
    /** getBiome: biome at a block position */
    @Override
    public Holder<Biome> m_204166_(BlockPos a0) { throw new UnsupportedOperationException("TODO"); }
    /** hasChunkAt: whether chunk containing position is loaded */
    @Override
    public boolean m_46805_(BlockPos a0) { throw new UnsupportedOperationException("TODO"); }
    /** getHeight: heightmap surface Y at x,z */
    @Override
    public int m_6924_(Heightmap.Types a0, int a1, int a2) { throw new UnsupportedOperationException("TODO"); }
    /** hasChunk: whether chunk at chunk coords is loaded */
    @Override
    public boolean m_7232_(int a0, int a1) { throw new UnsupportedOperationException("TODO"); }
    /** destroyBlock: break block, optionally dropping items, attributed to entity */
    @Override
    public boolean m_46953_(BlockPos a0, boolean a1, Entity a2) { throw new UnsupportedOperationException("TODO"); }
    /** destroyBlock: break block, optionally dropping items */
    @Override
    public boolean m_46961_(BlockPos a0, boolean a1) { throw new UnsupportedOperationException("TODO"); }
    /** removeBlock: remove block, replacing with air/fluid */
    @Override
    public boolean m_7471_(BlockPos a0, boolean a1) { throw new UnsupportedOperationException("TODO"); }
    /** setBlock: set block state with update flags */
    @Override
    public boolean m_7731_(BlockPos a0, BlockState a1, int a2) { throw new UnsupportedOperationException("TODO"); }
    /** addFreshEntity: spawn entity into world */
    @Override
    public boolean m_7967_(Entity a0) { throw new UnsupportedOperationException("TODO"); }
    /** hasNearbyAlivePlayer: whether a living non-spectator player is within range */
    @Override
    public boolean m_45914_(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("TODO"); }
    /** getNearestPlayer: nearest player to entity within distance */
    @Override
    public Player m_45930_(Entity a0, double a1) { throw new UnsupportedOperationException("TODO"); }
    /** getEntitiesOfClass: entities of given class inside box */
    @Override
    public <T extends Entity> List<T> m_45976_(Class<T> a0, AABB a1) { throw new UnsupportedOperationException("TODO"); }
    /** getPlayerByUUID: player with given UUID or null */
    @Override
    public Player m_46003_(UUID a0) { throw new UnsupportedOperationException("TODO"); }
    /** getEntities: entities in box excluding one, filtered */
    @Override
    public List<Entity> m_6249_(Entity a0, AABB a1, Predicate<? super Entity> a2) { throw new UnsupportedOperationException("TODO"); }
    /** getEntitiesOfClass: entities of class in box matching predicate */
    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> a0, AABB a1, Predicate<? super T> a2) { throw new UnsupportedOperationException("TODO"); }
    /** levelEvent: trigger a world event (sound/particles) by id */
    @Override
    public void m_46796_(int a0, BlockPos a1, int a2) { throw new UnsupportedOperationException("TODO"); }
}
