// Stand-in for Minecraft 1.20.1 (no registry serves it): who may be targeted: alive, not the attacker, within range.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1;

    /** forCombat */
    public static TargetingConditions m_148352_() { return new TargetingConditions(); }

    /** ignoreLineOfSight: the flat world has nothing to block sight anyway. */
    public TargetingConditions m_148355_() { return this; }

    /** range */
    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    public boolean test(LivingEntity attacker, LivingEntity target) {
        return target != attacker && !target.m_21224_() && (range < 0 || attacker.m_20280_(target) <= range * range);
    }
}
