// Stand-in for Minecraft: net.minecraft.advancements.AdvancementProgress, which criteria of an advancement a player has.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) { this.criteria = advancement.getCriteria(); }

    /** isDone: every criterion is granted (an advancement without criteria is never done). */
    public boolean m_8193_() { return !criteria.isEmpty() && done.containsAll(criteria); }

    /** getRemainingCriteria */
    public Iterable<String> m_8219_() {
        List<String> left = new ArrayList<>(criteria);
        left.removeAll(done);
        return left;
    }

    /** Grants one criterion; true when it was not granted before. */
    public boolean grant(String criterion) { return criteria.contains(criterion) && done.add(criterion); }

    /** The granted criteria (for saving). */
    public Set<String> granted() { return done; }
}
