// Stand-in for Minecraft 1.20.1 (no registry serves it): a seedable random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    /** nextDouble */
    public double m_188500_() { return nextDouble(); }

    /** nextInt(bound) */
    public int m_188503_(int bound) { return nextInt(bound); }
}
