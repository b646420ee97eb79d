// Stand-in for Minecraft 1.20.1 (no registry serves it): a goal with its priority and whether it runs.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** getGoal */
    public Goal m_26015_() { return goal; }

    public int priority() { return priority; }

    void start() {
        running = true;
        goal.m_8056_();
    }

    void stop() {
        if (!running) return;
        running = false;
        goal.m_8041_();
    }

    @Override
    public String toString() { return priority + " " + goal.getClass().getSimpleName(); }
}
