// Stand-in for armageddon_mod (no registry serves it): one class for its bosses, as this mod sees them. It has
// a melee goal and a hurt-by target goal, counts its attack timer IA in persistent data while it has a target,
// and sets its Phase2 flag a short transition after dropping below half health. Its skills are not rebuilt.
package armageddon_mod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

public class BossEntity extends PathfinderMob {
    private static final int PHASE_TRANSITION = 40;
    private int transition;

    public BossEntity(EntityType<? extends BossEntity> type, Level level) {
        super(type, level);
        width = 1.4f;
        height = 2.9f;
        maxHealth = 300;
        setHealth(300);
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        CompoundTag data = getPersistentData();
        if (m_5448_() != null) data.m_128347_("IA", data.m_128459_("IA") + 1);
        if (m_21223_() < m_21233_() / 2 && !data.m_128471_("Phase2") && ++transition >= PHASE_TRANSITION) {
            data.m_128379_("Phase2", true);
        }
    }
}
