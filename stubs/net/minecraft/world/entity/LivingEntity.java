// Stand-in for Minecraft 1.20.1 (no registry serves it): health, attributes, effects and the Forge living events.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final RandomSource random = new RandomSource();
    protected float maxHealth = 20;
    private float health = 20;
    private LivingEntity lastHurtBy;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    protected void addAttribute(Attribute attribute) { attributes.put(attribute, new AttributeInstance(attribute)); }

    /** getAttribute, or null when the entity lacks it */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public RandomSource m_217043_() { return random; }

    public float m_21223_() { return health; }

    public float m_21233_() { return maxHealth; }

    /**
     * Only the upper bound is applied here, so health can go below zero, unlike Minecraft, which
     * clamps it between 0 and the maximum.
     */
    public void setHealth(float value) { health = Math.min(value, maxHealth); }

    /** isDeadOrDying */
    public boolean m_21224_() { return health <= 0; }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public void m_21195_(MobEffect effect) { effects.remove(effect); }

    /** addEffect: here the new instance replaces an active one of the same effect. */
    public void m_7292_(MobEffectInstance instance) { effects.put(instance.effect(), instance); }

    /** swing: only an animation, drawn by clients. */
    public void m_6674_(InteractionHand hand) {}

    /**
     * The attacker is never cleared in this stub, unlike Minecraft, which forgets it after 100
     * ticks or when it dies.
     */
    public LivingEntity getLastHurtByMob() { return lastHurtBy; }

    /**
     * Here the full event amount comes straight off health, with no invulnerability ticks after a
     * hit, no armor and no cancelling, unlike Minecraft.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (m_21224_()) return false;
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        health -= event.getAmount();
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtBy = attacker;
        return true;
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        effects.values().removeIf(effect -> !effect.tick());
        serverAiStep();
        super.tick();
    }

    protected void serverAiStep() {}
}
