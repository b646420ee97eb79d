// Stand-in for Minecraft 1.20.1 (no registry serves it): damage types, named by their ids.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    /** THORNS */
    public static final ResourceLocation f_268440_ = new ResourceLocation("minecraft", "thorns");
    public static final ResourceLocation PLAYER_ATTACK = new ResourceLocation("minecraft", "player_attack");
    public static final ResourceLocation MOB_ATTACK = new ResourceLocation("minecraft", "mob_attack");

    private DamageTypes() {}
}
