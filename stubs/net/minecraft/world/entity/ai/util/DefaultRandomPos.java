// Stand-in for Minecraft 1.20.1 (no registry serves it): random spots for a mob to walk to.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {}

    /** getPosAway: a random spot on the ground, 1 to radius from the mob, on the side facing away from the point. */
    public static Vec3 m_148407_(PathfinderMob mob, int radius, int vertical, Vec3 awayFrom) {
        RandomSource random = mob.m_217043_();
        double dx = mob.m_20185_() - awayFrom.f_82479_;
        double dz = mob.m_20189_() - awayFrom.f_82481_;
        double angle = dx == 0 && dz == 0 ? random.m_188500_() * 2 * Math.PI
                : Math.atan2(dz, dx) + (random.m_188500_() - 0.5) * Math.PI / 2;
        double distance = 1 + random.m_188500_() * (radius - 1);
        return new Vec3(mob.m_20185_() + Math.cos(angle) * distance, 0, mob.m_20189_() + Math.sin(angle) * distance);
    }
}
