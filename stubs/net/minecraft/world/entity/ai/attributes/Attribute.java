// Stand-in for Minecraft 1.20.1 (no registry serves it): an attribute with its default base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {}
