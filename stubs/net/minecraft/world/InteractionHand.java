// Stand-in for Minecraft 1.20.1 (no registry serves it).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
