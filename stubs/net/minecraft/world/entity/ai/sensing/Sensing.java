// Stand-in for Minecraft 1.20.1 (no registry serves it): the flat world has no blocks, so everyone is seen.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;

public class Sensing {
    /** hasLineOfSight */
    public boolean m_148306_(Entity entity) { return true; }
}
