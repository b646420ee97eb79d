// Stand-in for Minecraft 1.20.1 (no registry serves it): entities here have no facing, so looking does nothing.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    /** setLookAt */
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {}
}
