// Stand-in for Minecraft 1.20.1 (no registry serves it): runs a mob's goals by priority (no goal flags here).
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() { return goals; }

    /** addGoal */
    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    /** removeGoal: stops it if it runs */
    public void m_25363_(Goal goal) {
        goals.removeIf(wrapped -> {
            if (wrapped.m_26015_() != goal) return false;
            wrapped.stop();
            return true;
        });
    }

    /** Stops goals that can't continue, starts those that can be used, then ticks the running ones. */
    public void tick() {
        List<WrappedGoal> byPriority = goals.stream().sorted(Comparator.comparingInt(WrappedGoal::priority)).toList();
        for (WrappedGoal wrapped : byPriority) {
            if (wrapped.running && !wrapped.m_26015_().m_8045_()) wrapped.stop();
        }
        for (WrappedGoal wrapped : byPriority) {
            if (!wrapped.running && goals.contains(wrapped) && wrapped.m_26015_().m_8036_()) wrapped.start();
        }
        for (WrappedGoal wrapped : byPriority) {
            if (wrapped.running) wrapped.m_26015_().m_8037_();
        }
    }
}
