// Stand-in for Minecraft 1.20.1 (no registry serves it): sound channels.
package net.minecraft.sounds;

public enum SoundSource { HOSTILE }
