// Stand-in for Minecraft 1.20.1 (no registry serves it): a namespaced id, equal by namespace and path.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public String m_135827_() { return namespace; }

    public String m_135815_() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
