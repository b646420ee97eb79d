// Stand-in for Minecraft 1.20.1 (no registry serves it): particle types, named by their ids.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    /** REVERSE_PORTAL */
    public static final ResourceLocation f_123789_ = new ResourceLocation("minecraft", "reverse_portal");

    private ParticleTypes() {}
}
