// Stand-in for Minecraft 1.20.1 (no registry serves it): walks a mob straight across the flat world.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private double speed;
    private double stopAt;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /** createPath: with no blocks, only a target standing higher than the mob can step is out of reach. */
    public Path m_6570_(Entity target, int accuracy) {
        return new Path(target.m_20186_() - mob.m_20186_() <= mob.m_274421_());
    }

    /** isDone */
    public boolean m_26571_() { return destination == null; }

    /** moveTo(entity, speed): walks until the two touch. */
    public void m_5624_(Entity target, double speed) {
        m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
        stopAt = (mob.m_20205_() + target.m_20205_()) / 2;
    }

    /** moveTo(x, y, z, speed) */
    public void m_26519_(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        this.speed = speed;
        stopAt = 0;
    }

    /** stop */
    public void m_26573_() { destination = null; }

    /** One step of speed × MOVEMENT_SPEED toward the destination. */
    public void tick() {
        if (destination == null) return;
        double dx = destination.f_82479_ - mob.m_20185_();
        double dz = destination.f_82481_ - mob.m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        double step = speed * mob.m_21051_(Attributes.f_22279_).m_22115_();
        if (length - stopAt <= step) {
            destination = null;
            step = Math.max(length - stopAt, 0);
        }
        if (length > 0) mob.setPos(mob.m_20185_() + dx / length * step, mob.m_20186_(), mob.m_20189_() + dz / length * step);
    }
}
