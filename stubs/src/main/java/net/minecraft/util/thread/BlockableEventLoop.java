/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.util.thread;

import java.util.ArrayList;
import java.util.List;

/** A queue of tasks that the owner runs on its own thread once each is due. */
public abstract class BlockableEventLoop<R extends Runnable> {
    private final List<R> pending = new ArrayList<>();

    /** tell: queue task on event loop thread */
    public void m_6937_(R a0) {
        synchronized (pending) {
            pending.add(a0);
        }
    }

    /** Whether a queued task may run now. */
    protected abstract boolean shouldRun(R task);

    /** Runs every due task in queue order, also those that running tasks queue and that are due at once. */
    protected void runAllTasks() {
        while (true) {
            List<R> due = new ArrayList<>();
            synchronized (pending) {
                pending.removeIf(task -> shouldRun(task) && due.add(task));
            }
            if (due.isEmpty()) return;
            due.forEach(Runnable::run);
        }
    }
}
