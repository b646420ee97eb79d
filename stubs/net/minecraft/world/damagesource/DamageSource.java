// Stand-in for Minecraft 1.20.1 (no registry serves it): a damage type and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceLocation type;
    private final Entity entity;

    public DamageSource(ResourceLocation type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    /** is(damage type) */
    public boolean m_276093_(ResourceLocation key) { return type.equals(key); }

    /** getEntity: who caused it, or null */
    public Entity m_7639_() { return entity; }
}
