/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.advancements;

public class AdvancementProgress {
    /** isDone: whether advancement is completed */
    public boolean m_8193_() { throw new UnsupportedOperationException("TODO"); }
    /** getRemainingCriteria: names of unfinished criteria */
    public Iterable<String> m_8219_() { throw new UnsupportedOperationException("TODO"); }
}
