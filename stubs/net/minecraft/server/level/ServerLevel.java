// Stand-in for Minecraft 1.20.1 (no registry serves it): the server side of a level.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    /** sendParticles */
    public int m_8767_(ResourceLocation particle, double x, double y, double z, int count, double dx, double dy, double dz,
                       double speed) {
        received.add(String.format("particles %s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
        return count;
    }

    /** getEntity(uuid), or null */
    public Entity m_8791_(UUID id) {
        return entities.stream().filter(e -> e.m_20148_().equals(id)).findFirst().orElse(null);
    }
}
