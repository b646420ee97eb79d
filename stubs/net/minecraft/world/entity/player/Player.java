// Stand-in for Minecraft 1.20.1 (no registry serves it): a player, moved only by whoever plays it.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;

    public Player(Level level, String name) {
        super(null, level);
        this.name = name;
    }

    /** A player's movement comes from its client, not from the server. */
    @Override
    protected void move() {}

    @Override
    public String toString() { return name; }
}
