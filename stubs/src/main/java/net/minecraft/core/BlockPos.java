/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class BlockPos extends Vec3i {
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public BlockPos(int x, int y, int z) { super(x, y, z); }


    /** asLong: x in the top 26 bits, z in the next 26, y in the low 12 */
    public long m_121878_() {
        return ((long) x & ((1L << XZ_BITS) - 1)) << (XZ_BITS + Y_BITS)
                | ((long) z & ((1L << XZ_BITS) - 1)) << Y_BITS
                | ((long) y & ((1L << Y_BITS) - 1));
    }

    /** of: unpack a position packed by asLong */
    public static BlockPos m_122022_(long packed) {
        int px = (int) (packed << (64 - XZ_BITS - XZ_BITS - Y_BITS) >> (64 - XZ_BITS));
        int pz = (int) (packed << (64 - XZ_BITS - Y_BITS) >> (64 - XZ_BITS));
        int py = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        return new BlockPos(px, py, pz);
    }

    /** containing: the block holding a point */
    public static BlockPos m_274446_(Position p) {
        return new BlockPos((int) Math.floor(p.x()), (int) Math.floor(p.y()), (int) Math.floor(p.z()));
    }

    /** betweenClosed: every position of the box between two corners, inclusive (one mutable cursor) */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
        int x1 = Math.max(a.x, b.x), y1 = Math.max(a.y, b.y), z1 = Math.max(a.z, b.z);
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private long index;
            private final long total = (long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1);

            @Override
            public boolean hasNext() { return index < total; }

            @Override
            public BlockPos next() {
                if (!hasNext()) throw new NoSuchElementException();
                long i = index++;
                int w = x1 - x0 + 1, h = y1 - y0 + 1;
                return cursor.m_122178_(x0 + (int) (i % w), y0 + (int) ((i / w) % h), z0 + (int) (i / w / h));
            }
        };
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    /** relative(Direction, int) */
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }

    /** relative(Direction) */
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }

    /** north() */
    public BlockPos m_122012_() { return m_122013_(1); }

    /** north(int) */
    public BlockPos m_122013_(int n) { return m_7918_(0, 0, -n); }

    /** south() */
    public BlockPos m_122019_() { return m_122020_(1); }

    /** south(int) */
    public BlockPos m_122020_(int n) { return m_7918_(0, 0, n); }

    /** west() */
    public BlockPos m_122024_() { return m_122025_(1); }

    /** west(int) */
    public BlockPos m_122025_(int n) { return m_7918_(-n, 0, 0); }

    /** east() */
    public BlockPos m_122029_() { return m_122030_(1); }

    /** east(int) */
    public BlockPos m_122030_(int n) { return m_7918_(n, 0, 0); }

    /** above() */
    public BlockPos m_7494_() { return m_6630_(1); }

    /** above(int) */
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }

    /** below() */
    public BlockPos m_7495_() { return m_6625_(1); }

    /** below(int) */
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }

    /** immutable */
    public BlockPos m_7949_() { return this; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    }
}
