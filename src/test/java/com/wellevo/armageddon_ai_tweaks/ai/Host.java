/*
 * Builds the test world the tests share: each Host loads the mod through ModLoader and owns one
 * ServerLevel, and entity types are registered in ForgeRegistries before spawning there. Entities
 * join through addFreshEntity, so the mod's join handling runs as it does in play, and tick
 * advances only this level.
 */
package com.wellevo.armageddon_ai_tweaks.ai;

import java.util.List;
import java.util.function.BiFunction;

import armageddon_mod.BossEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The host's part for tests: the mod loaded as Forge loads it, a server level, bosses and players. */
final class Host {
    final ServerLevel level = new ServerLevel();

    Host() {
        try {
            // A loading failure is rethrown unchecked, so tests need no throws clause.
            ModLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The namespace and path given here decide whether the mod treats the entity as a boss and
     * which plan it uses.
     */
    static <T extends Entity> EntityType<T> register(String namespace, String path, BiFunction<EntityType<T>, Level, T> factory) {
        EntityType<T> type = new EntityType<>(factory);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(namespace, path), type);
        return type;
    }

    <T extends Entity> T spawn(EntityType<T> type, double x) {
        T entity = type.create(level);
        entity.setPos(x, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    BossEntity boss(String path, double x) {
        return spawn(register("armageddon_mod", path, BossEntity::new), x);
    }

    Player player(double x, double z) {
        Player player = new Player(level, "player");
        player.setPos(x, 0, z);
        level.addFreshEntity(player);
        return player;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    static CompoundTag data(Entity entity) {
        return entity.getPersistentData();
    }

    /**
     * Each goal prints as its priority and name, such as 1 SmartMeleeGoal.
     */
    static List<String> goals(GoalSelector selector) {
        return selector.m_148105_().stream().map(Object::toString).toList();
    }
}
