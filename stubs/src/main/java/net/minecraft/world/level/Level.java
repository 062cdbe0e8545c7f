/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A flat world: bedrock at y=-64, stone up to 59, dirt 60-62, grass block at 63, air above; blocks
 * set on top of that are kept in a map by packed position. All chunks count as loaded. It also keeps
 * the block entities, the entities, the game and day time and a seeded random.
 */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD: minecraft:overworld */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;
    /** The top of the generated ground (the grass block). */
    public static final int GROUND_Y = 63;
    private static final int WORLD_LIMIT = 30_000_000;

    /** random: the level's random number source */
    public final RandomSource f_46441_;
    /** isClientSide: true if this level is the client-side copy */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected long gameTime;
    protected long dayTime;

    /** Blocks that differ from the generated ground, by packed position. */
    private final Map<Long, BlockState> blocks = new HashMap<>();
    /** Per column (packed x, z): the highest y ever set, so surface scans start above it. */
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<Entity> entitySet = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Holder<Biome> plains = new Holder.Reference<>(Biome.PLAINS);
    /** Biomes set per column (packed x, z); the rest is plains. */
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, RandomSource random, boolean clientSide) {
        this.dimension = dimension;
        this.f_46441_ = random;
        this.f_46443_ = clientSide;
    }

    // ---- blocks ----

    /** The generated ground at a height. */
    private static BlockState generatedState(int y) {
        Block block;
        if (y == MIN_Y) block = Blocks.f_50752_;
        else if (y > MIN_Y && y < 60) block = Blocks.f_50069_;
        else if (y >= 60 && y < GROUND_Y) block = Blocks.f_50493_;
        else if (y == GROUND_Y) block = Blocks.f_50440_;
        else block = Blocks.f_50016_;
        return block.m_49966_();
    }

    private static long columnKey(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    /** getBlockState: block state at position */
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        // Outside the height this stub answers air, while the game answers void air.
        if (y < MIN_Y || y >= MAX_Y) return Blocks.f_50016_.m_49966_();
        BlockState set = blocks.get(pos.m_121878_());
        return set != null ? set : generatedState(y);
    }

    /**
     * setBlock: set block state with update flags (64 = moved by a piston). The old block's
     * onRemove runs first; a block entity is made for a new EntityBlock block and dropped with its
     * block. False when outside the world or nothing changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46739_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        long key = pos.m_121878_();
        if (state == generatedState(pos.m_123342_())) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
            columnTops.merge(columnKey(pos.m_123341_(), pos.m_123343_()), pos.m_123342_(), Math::max);
        }
        // Flags other than 64 do nothing here, and the new block's onPlace never runs. In the
        // game, flag 1 updates the neighbours and onPlace follows the change.
        if (!f_46443_) old.onRemove(this, pos, state, (flags & 64) != 0);
        BlockEntity existing = blockEntities.get(key);
        if (state.m_155947_()) {
            if (existing == null || !old.m_60713_(state.m_60734_())) {
                BlockEntity created = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (created != null) {
                    created.f_58857_ = this;
                    blockEntities.put(key, created);
                } else {
                    blockEntities.remove(key);
                }
            }
        } else if (existing != null) {
            blockEntities.remove(key);
        }
        return true;
    }

    /** removeBlock: remove block, replacing with air */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    /** destroyBlock: break block, optionally dropping items */
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }

    /**
     * destroyBlock: break block, optionally dropping its item at the block centre, attributed to
     * entity. False for air.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (drop && !f_46443_) {
            // This is the block's own item, not its loot table: glass drops glass here and nothing
            // in the game.
            ItemStack stack = new ItemStack(Item.byBlock(state.m_60734_()));
            if (!stack.m_41619_()) {
                ItemEntity item = new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
                item.m_32060_();
                m_7967_(item);
            }
        }
        // This is always air here. The game leaves the block's fluid, so a waterlogged block
        // becomes water.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** getBlockEntity: block entity at position */
    public BlockEntity m_7702_(BlockPos pos) {
        return m_46739_(pos) ? blockEntities.get(pos.m_121878_()) : null;
    }

    /** Drops the block entity at a position (its block's onRemove does this). */
    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos.m_121878_()); }

    /** The block entities in one chunk column, by position. */
    public Map<BlockPos, BlockEntity> blockEntitiesInChunk(int chunkX, int chunkZ) {
        Map<BlockPos, BlockEntity> out = new LinkedHashMap<>();
        for (BlockEntity be : blockEntities.values()) {
            BlockPos p = be.f_58858_;
            if (p.m_123341_() >> 4 == chunkX && p.m_123343_() >> 4 == chunkZ) out.put(p, be);
        }
        return out;
    }

    /** Where scans down a column start: the highest block that may not be air. */
    private int columnTop(int x, int z) {
        return Math.min(MAX_Y - 1, Math.max(GROUND_Y, columnTops.getOrDefault(columnKey(x, z), MIN_Y)));
    }

    /** getHeight: the y just above the highest block of the column that counts for the heightmap type */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = columnTop(x, z); y >= MIN_Y; y--) {
            if (type.isOpaque(m_8055_(cursor.m_122178_(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    /** canSeeSky: whether nothing above (or at) the position keeps the sky light off it */
    public boolean m_45527_(BlockPos pos) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int x = pos.m_123341_(), z = pos.m_123343_();
        for (int y = Math.max(pos.m_123342_(), MIN_Y); y <= columnTop(x, z); y++) {
            BlockState state = m_8055_(cursor.m_122178_(x, y, z));
            if (state.m_60795_()) continue;
            if ((state.canOcclude() && state.m_280296_()) || !state.m_60819_().m_76178_() || state.m_60734_() instanceof LeavesBlock) return false;
        }
        return true;
    }

    /**
     * clip: walks the ray from..to block by block and returns the first hit on a block's shape (as
     * the context picks it) or on a fluid it stops at; a miss ends at 'to'.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int endX = (int) Math.floor(to.f_82479_), endY = (int) Math.floor(to.f_82480_), endZ = (int) Math.floor(to.f_82481_);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dx);
        double deltaY = stepY == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dy);
        double deltaZ = stepZ == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dz);
        double maxX = stepX == 0 ? Double.POSITIVE_INFINITY : deltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double maxY = stepY == 0 ? Double.POSITIVE_INFINITY : deltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double maxZ = stepZ == 0 ? Double.POSITIVE_INFINITY : deltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        int limit = Math.abs(endX - x) + Math.abs(endY - y) + Math.abs(endZ - z) + 1;
        for (int i = 0; i <= limit; i++) {
            BlockHitResult hit = clipBlock(context, from, to, new BlockPos(x, y, z));
            if (hit != null) return hit;
            if (x == endX && y == endY && z == endZ) break;
            if (maxX < maxY && maxX < maxZ) {
                if (maxX > 1.0) break;
                x += stepX;
                maxX += deltaX;
            } else if (maxY < maxZ) {
                if (maxY > 1.0) break;
                y += stepY;
                maxY += deltaY;
            } else {
                if (maxZ > 1.0) break;
                z += stepZ;
                maxZ += deltaZ;
            }
        }
        Direction facing = Direction.m_122372_((float) -dx, (float) -dy, (float) -dz);
        return BlockHitResult.miss(to, facing, BlockPos.m_274446_(to));
    }

    /** The ray's hit inside one block position: the nearer of the block's shape and its fluid, or null. */
    private BlockHitResult clipBlock(ClipContext context, Vec3 from, Vec3 to, BlockPos pos) {
        BlockState state = m_8055_(pos);
        VoxelShape shape = context.getBlockShape(state, this, pos);
        BlockHitResult blockHit = shape.clip(from, to, pos);
        FluidState fluid = state.m_60819_();
        BlockHitResult fluidHit = context.stopsAt(fluid) ? Shapes.block().clip(from, to, pos) : null;
        if (blockHit == null) return fluidHit;
        if (fluidHit == null) return blockHit;
        return from.m_82557_(blockHit.m_82450_()) <= from.m_82557_(fluidHit.m_82450_()) ? blockHit : fluidHit;
    }

    /** getMinBuildHeight: lowest buildable Y of the level */
    public int m_141937_() { return MIN_Y; }

    /** getMaxBuildHeight: upper build limit Y of the level */
    public int m_151558_() { return MAX_Y; }

    /** isInWorldBounds: whether position is inside world height and border limits */
    public boolean m_46739_(BlockPos pos) {
        int y = pos.m_123342_();
        // x or z of -30,000,000 is out here but in for the game, whose range is -30,000,000
        // inclusive to 30,000,000 exclusive.
        return y >= MIN_Y && y < MAX_Y && Math.abs(pos.m_123341_()) < WORLD_LIMIT && Math.abs(pos.m_123343_()) < WORLD_LIMIT;
    }

    /** getChunk: chunk at chunk coordinates */
    public LevelChunk m_6325_(int chunkX, int chunkZ) { return new LevelChunk(this, chunkX, chunkZ); }

    /** hasChunkAt: every chunk is loaded */
    public boolean m_46805_(BlockPos pos) { return true; }

    /** hasChunk: every chunk is loaded */
    public boolean m_7232_(int chunkX, int chunkZ) { return true; }

    /** getBiome: the biome set for the position's column, plains unless set */
    public Holder<Biome> m_204166_(BlockPos pos) { return biomes.getOrDefault(columnKey(pos.m_123341_(), pos.m_123343_()), plains); }

    /** Sets the biome of every column from x1, z1 to x2, z2 (as /fillbiome); the number of columns. */
    public int fillBiome(int x1, int z1, int x2, int z2, Biome biome) {
        // Biomes are kept per block column here. The game keeps them per 4x4x4 cell, so /fillbiome
        // there also works in y.
        Holder<Biome> holder = new Holder.Reference<>(biome);
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) biomes.put(columnKey(x, z), holder);
        }
        return (Math.abs(x2 - x1) + 1) * (Math.abs(z2 - z1) + 1);
    }

    // ---- time ----

    /** isDay: whether it is daytime (the first 13000 ticks of each day) */
    public boolean m_46461_() { return dayTime % 24000L < 13000L; }

    /** getGameTime: total game ticks elapsed */
    public long m_46467_() { return gameTime; }

    /** getDayTime: current time of day in ticks */
    public long m_46468_() { return dayTime; }

    /** dimension: dimension resource key of this level */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** isClientSide: whether this is the client-side level */
    public boolean m_5776_() { return f_46443_; }

    // ---- entities ----

    /** addFreshEntity: adds the entity unless EntityJoinLevelEvent is canceled or it is already here */
    public boolean m_7967_(Entity entity) {
        if (entity == null || entitySet.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false))) return false;
        entitySet.add(entity);
        entities.add(entity);
        return true;
    }

    /** Takes the entity out of the level and posts EntityLeaveLevelEvent. */
    public void removeEntity(Entity entity) {
        if (!entitySet.remove(entity)) return;
        entities.remove(entity);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** Every entity in the level, in the order they joined (a copy). */
    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    /** The players in the level. */
    protected List<Player> players0() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    /** getEntities: entities whose box touches the area, but the one left out, that match */
    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e != except && !e.m_213877_() && e.m_20191_().intersects(area) && filter.test(e)) out.add(e);
        }
        return out;
    }

    /** getEntitiesOfClass: entities of a class whose box touches the area and that match */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(area)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    /** getEntitiesOfClass: entities of a class inside the area, spectators left out */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) { return m_6443_(type, area, e -> !e.m_5833_()); }

    /** getNearestPlayer: nearest non-spectator player to entity within distance (any distance if negative) */
    public Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player p : players0()) {
            if (p.m_5833_()) continue;
            double d = p.m_20275_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            if ((distance < 0.0 || d < distance * distance) && d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    /** hasNearbyAlivePlayer: whether a living non-spectator player is within range */
    public boolean m_45914_(double x, double y, double z, double range) {
        for (Player p : players0()) {
            if (p.m_5833_() || !p.m_6084_()) continue;
            if (range < 0.0 || p.m_20275_(x, y, z) < range * range) return true;
        }
        return false;
    }

    /** getPlayerByUUID: player with given UUID or null */
    public Player m_46003_(UUID uuid) {
        for (Player p : players0()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    // ---- effects ----

    /**
     * playSound: every ServerPlayer in the level within 16 * max(volume, 1) blocks of the block's
     * centre is told "[sound] <id> at x y z".
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The player argument is ignored, so that player is told too. The game leaves that player
        // out, since its client plays the sound itself.
        if (f_46443_) return;
        double range = 16.0 * Math.max(volume, 1.0F);
        double cx = pos.m_123341_() + 0.5, cy = pos.m_123342_() + 0.5, cz = pos.m_123343_() + 0.5;
        for (Player p : players0()) {
            if (p instanceof ServerPlayer sp && sp.m_20275_(cx, cy, cz) <= range * range) {
                sp.print("[sound] " + sound.getLocation() + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
            }
        }
    }

    /** levelEvent: a world event for clients (break particles, sounds); nothing is shown here */
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    /** destroyBlockProgress: crack animation for clients; nothing is shown here */
    public void m_6801_(int breakerId, BlockPos pos, int progress) {
    }

    /**
     * addParticle: a client-side particle; the integrated client shows it to every player in the
     * level within 32 blocks as "[particle] <id> at x y z".
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Particles are shown even from a server level here. In the game, a server level's
        // addParticle does nothing and only the client level shows particles.
        Object id = particle instanceof ParticleType<?> type ? ForgeRegistries.PARTICLE_TYPES.getKey(type) : particle;
        for (Player p : players0()) {
            if (p instanceof ServerPlayer sp && sp.m_20275_(x, y, z) <= 32.0 * 32.0) {
                sp.print(String.format(java.util.Locale.ROOT, "[particle] %s at %.2f %.2f %.2f", id, x, y, z));
            }
        }
    }

    /**
     * Blows up the blocks and hurts the entities around a point: collects the blocks (resistance
     * aware) and the entities, posts ExplosionEvent.Detonate (listeners may take blocks
     * out), plays the explosion sound, then destroys the remaining blocks and hurts the entities.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        if (f_46443_) return explosion;
        // No ExplosionEvent.Start is posted here. In Forge it comes first and can cancel the whole
        // explosion.
        explosion.collectBlocks();
        List<Entity> affected = explosion.collectEntities();
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion));
        m_5594_(null, BlockPos.m_274446_(explosion.getPosition()), SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, 1.0F);
        explosion.finish(affected);
        return explosion;
    }
}
