// Stand-in for Minecraft 1.20.1 (no registry serves it): a goal that picks the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    /** the mob */
    protected final Mob f_26135_;

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) { this.f_26135_ = mob; }

    /** getFollowDistance: the FOLLOW_RANGE value */
    protected double m_7623_() { return f_26135_.m_21051_(Attributes.f_22277_).m_22115_(); }

    /** canAttack */
    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        return target != null && conditions.test(f_26135_, target);
    }

    @Override
    public boolean m_8045_() {
        return m_26150_(f_26135_.m_5448_(), TargetingConditions.m_148352_().m_26883_(m_7623_()));
    }

    @Override
    public void m_8041_() { f_26135_.m_6710_(null); }
}
