/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One player's progress on one advancement: which criteria are done. */
public class AdvancementProgress {
    private final Map<String, Boolean> done = new LinkedHashMap<>();

    public AdvancementProgress(Iterable<String> criteria) {
        for (String c : criteria) done.put(c, false);
    }

    /** Marks a criterion done; true when it exists and was not done before. */
    public boolean grantProgress(String criterion) {
        if (!Boolean.FALSE.equals(done.get(criterion))) return false;
        done.put(criterion, true);
        return true;
    }

    /** isDone: whether advancement is completed */
    public boolean m_8193_() { return !done.isEmpty() && !done.containsValue(false); }

    /** getRemainingCriteria: names of unfinished criteria */
    public Iterable<String> m_8219_() {
        List<String> out = new ArrayList<>();
        done.forEach((name, isDone) -> { if (!isDone) out.add(name); });
        return out;
    }
}
