// Stand-in for Minecraft 1.20.1 (no registry serves it): an entity on a flat world whose ground is y = 0.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Vec3 motion = new Vec3(0, 0, 0);
    private boolean onGround;
    private float maxUpStep = 0.6f;
    protected float width = 0.6f;
    protected float height = 1.8f;
    /** hasImpulse */
    public boolean f_19812_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }

    public EntityType<?> m_6095_() { return type; }

    public float m_274421_() { return maxUpStep; }

    public void m_274367_(float step) { maxUpStep = step; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    /** distanceToSqr */
    public double m_20280_(Entity o) { return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z); }

    /** distanceTo */
    public float m_20270_(Entity o) { return (float) Math.sqrt(m_20280_(o)); }

    public UUID m_20148_() { return uuid; }

    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public float m_20205_() { return width; }

    public Vec3 m_20184_() { return motion; }

    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }

    public boolean m_20096_() { return onGround; }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Here tick only applies motion; in Minecraft, Entity.tick runs baseTick, and living entities
     * move through their own travel step.
     */
    public void tick() { move(); }

    /** Motion with gravity; on the ground, sliding slows down. */
    protected void move() {
        // No blocks or collisions: the ground is the plane y = 0, unlike Minecraft, where movement
        // collides with the world's blocks.
        x += motion.f_82479_;
        y += motion.f_82480_;
        z += motion.f_82481_;
        onGround = y <= 0;
        if (onGround) {
            y = 0;
            motion = new Vec3(motion.f_82479_ * 0.5, 0, motion.f_82481_ * 0.5);
        } else {
            motion = new Vec3(motion.f_82479_ * 0.91, motion.f_82480_ - 0.08, motion.f_82481_ * 0.91);
        }
    }
}
