/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

/** A task with the server tick it was meant for; the game's server would run it as soon as it has time, whatever its tick. */
public class TickTask implements Runnable {
    private final Runnable runnable;

    /**
     * The tick is ignored.
     */
    public TickTask(int tick, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() { runnable.run(); }
}
