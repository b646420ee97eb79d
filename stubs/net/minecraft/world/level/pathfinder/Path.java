// Stand-in for Minecraft 1.20.1 (no registry serves it): a found path, and whether it ends at its target.
package net.minecraft.world.level.pathfinder;

public record Path(boolean reachesTarget) {
    /** canReach */
    public boolean m_77403_() { return reachesTarget; }
}
