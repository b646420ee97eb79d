// Stand-in for Minecraft 1.20.1 (no registry serves it): an active effect whose duration counts down.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect effect() { return effect; }

    /** getAmplifier */
    public int m_19564_() { return amplifier; }

    /** getDuration: ticks left */
    public int m_19557_() { return duration; }

    /** One tick passes; false once it has run out. */
    public boolean tick() { return --duration > 0; }
}
