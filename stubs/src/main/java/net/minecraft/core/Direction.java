/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public enum Axis { X, Y, Z }

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX() { return stepX; }

    public int getStepY() { return stepY; }

    public int getStepZ() { return stepZ; }

    /** getNearest: the direction whose step best matches the vector */
    public static Direction m_122372_(float x, float y, float z) {
        Direction best = NORTH;
        // A zero vector gives DOWN here; the game's start just above zero gives NORTH.
        float bestDot = Float.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            float dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    /** getOpposite */
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }

    /** getAxis */
    public Axis m_122434_() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }

    /** The horizontal direction a quarter turn clockwise seen from above (north -> east). */
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** The horizontal direction a quarter turn counter-clockwise seen from above (north -> west). */
    public Direction getCounterClockWise() { return getClockWise().m_122424_(); }
}
