// Stand-in for Minecraft 1.20.1 (no registry serves it): math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /** clamp */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
