// Stand-in for Minecraft 1.20.1 (no registry serves it): a flat world holding entities and its game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    private final boolean clientSide;
    protected final List<Entity> entities = new ArrayList<>();
    /** The particles and sounds this level was asked for: there is no renderer or audio here. */
    public final List<String> received = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    /** isClientSide */
    public boolean m_5776_() { return clientSide; }

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }

    /** Advances the time, ticks every entity, then drops the dead. */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) entity.tick();
        entities.removeIf(entity -> entity instanceof LivingEntity living && living.m_21224_());
    }

    /** getNearestPlayer within maxDistance, or null */
    public Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        for (Player player : m_45976_(Player.class, from.m_20191_().m_82400_(maxDistance))) {
            if (from.m_20280_(player) <= maxDistance * maxDistance
                    && (nearest == null || from.m_20280_(player) < from.m_20280_(nearest))) nearest = player;
        }
        return nearest;
    }

    /** getEntitiesOfClass: those whose box meets the given one */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).filter(e -> e.m_20191_().intersects(box)).map(type::cast).toList();
    }

    /** playSound */
    public void m_6263_(Player except, double x, double y, double z, ResourceLocation sound, SoundSource source,
                        float volume, float pitch) {
        received.add(String.format("sound %s (%s) at %.1f %.1f %.1f", sound, source, x, y, z));
    }
}
