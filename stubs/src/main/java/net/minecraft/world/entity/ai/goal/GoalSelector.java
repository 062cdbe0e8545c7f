/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a mob's goals each tick: running goals that can no longer continue stop; idle goals that
 * can be used start when the controls they need are free, or held by a goal of a larger priority
 * number (that goal is stopped); then every running goal ticks. A smaller number wins.
 */
public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> lockedFlags = new EnumMap<>(Goal.Flag.class);

    /** addGoal: add AI goal with priority */
    public void m_25352_(int a0, Goal a1) {
        entries.add(new Entry(a0, a1));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** One tick of the goals. */
    public void tick() {
        for (Entry e : List.copyOf(entries)) {
            if (e.running && !e.goal.m_8045_()) stop(e);
        }
        for (Entry e : List.copyOf(entries)) {
            if (e.running || !canTakeFlags(e) || !e.goal.m_8036_()) continue;
            for (Goal.Flag flag : e.goal.getFlags()) {
                Entry holder = lockedFlags.get(flag);
                if (holder != null && holder != e) stop(holder);
                lockedFlags.put(flag, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : List.copyOf(entries)) {
            if (e.running) e.goal.m_8037_();
        }
    }

    private boolean canTakeFlags(Entry e) {
        for (Goal.Flag flag : e.goal.getFlags()) {
            Entry holder = lockedFlags.get(flag);
            // The real selector keeps a holder whose isInterruptable is false; here any holder
            // with a larger number gives way.
            if (holder != null && holder != e && holder.priority <= e.priority) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        lockedFlags.values().removeIf(holder -> holder == e);
        e.goal.m_8041_();
    }
}
