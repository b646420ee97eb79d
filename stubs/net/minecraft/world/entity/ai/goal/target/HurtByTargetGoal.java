// Stand-in for Minecraft 1.20.1 (no registry serves it): targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    /**
     * toIgnoreDamage is ignored here, unlike Minecraft, which does not target attackers of those
     * classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob, true, false); }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.getLastHurtByMob();
        return attacker != f_26135_.m_5448_() && m_26150_(attacker, TargetingConditions.m_148352_());
    }

    @Override
    public void m_8056_() { f_26135_.m_6710_(f_26135_.getLastHurtByMob()); }
}
