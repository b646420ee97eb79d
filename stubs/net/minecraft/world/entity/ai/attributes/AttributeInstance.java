// Stand-in for Minecraft 1.20.1 (no registry serves it): an entity's value of one attribute (no modifiers here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double base;

    public AttributeInstance(Attribute attribute) { base = attribute.defaultValue(); }

    /** getBaseValue */
    public double m_22115_() { return base; }

    /** setBaseValue */
    public void m_22100_(double value) { base = value; }
}
