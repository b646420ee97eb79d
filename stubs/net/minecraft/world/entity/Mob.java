// Stand-in for Minecraft 1.20.1 (no registry serves it): a mob with goal selectors, a target and navigation.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    private final Sensing sensing = new Sensing();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        addAttribute(Attributes.f_22277_);
        addAttribute(Attributes.f_22279_);
        addAttribute(Attributes.ATTACK_DAMAGE);
    }

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public PathNavigation m_21573_() { return navigation; }

    public LookControl m_21563_() { return lookControl; }

    public Sensing m_21574_() { return sensing; }

    /** doHurtTarget */
    public boolean m_7327_(Entity victim) {
        // This stub reads the base value and only deals damage, unlike Minecraft, which uses the
        // modified attribute value and adds enchantment damage, knockback and fire.
        float damage = (float) m_21051_(Attributes.ATTACK_DAMAGE).m_22115_();
        return victim instanceof LivingEntity living && living.hurt(new DamageSource(DamageTypes.MOB_ATTACK, this), damage);
    }

    @Override
    protected void serverAiStep() {
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }
}
