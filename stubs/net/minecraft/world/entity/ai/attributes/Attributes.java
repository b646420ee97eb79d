// Stand-in for Minecraft 1.20.1 (no registry serves it): the attributes mobs carry here.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /** FOLLOW_RANGE */
    public static final Attribute f_22277_ = new Attribute("follow_range", 16.0);
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new Attribute("movement_speed", 0.25);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 2.0);

    private Attributes() {}
}
