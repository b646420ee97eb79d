// Stand-in for Minecraft 1.20.1 (no registry serves it): the effects the mod uses.
package net.minecraft.world.effect;

public final class MobEffects {
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    /** GLOWING */
    public static final MobEffect f_19619_ = new MobEffect("glowing");

    private MobEffects() {}
}
