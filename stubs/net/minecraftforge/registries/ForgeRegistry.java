// Stand-in for Forge 47 (no registry serves it): values registered under ResourceLocations.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    public void register(ResourceLocation key, V value) { keys.put(value, key); }

    /** The value's key, or null if unregistered. */
    public ResourceLocation getKey(V value) { return keys.get(value); }
}
