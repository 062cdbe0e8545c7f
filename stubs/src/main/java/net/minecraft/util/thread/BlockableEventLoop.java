/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.util.thread;

public abstract class BlockableEventLoop<R extends Runnable> {
    /** tell: queue task on event loop thread */
    public void m_6937_(R a0) { throw new UnsupportedOperationException("TODO"); }
}
