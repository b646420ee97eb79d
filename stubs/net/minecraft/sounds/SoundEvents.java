// Stand-in for Minecraft 1.20.1 (no registry serves it): sound events, named by their ids.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** ENDERMAN_STARE */
    public static final ResourceLocation f_11851_ = new ResourceLocation("minecraft", "entity.enderman.stare");

    private SoundEvents() {}
}
