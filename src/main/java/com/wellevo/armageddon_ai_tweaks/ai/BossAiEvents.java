/*
 * Drives combat for entity types registered under the "armageddon_mod" namespace that have an
 * entry in BossPlans. When such a PathfinderMob joins a server level, its melee and retaliation
 * goals are replaced with SmartMeleeGoal and BossTargetGoal, and a few attributes are raised.
 * Damage events add threat to that BossTargetGoal. Each living tick compares an attack timer,
 * stored under "IA" in the mob's persistent data, with the plan's attack ticks to rewind, warn, or
 * jump it ahead. A lock time, hold counter and warned tick in the same tag gate those moves, and
 * plans and paths are cached per EntityType in static maps shared by every handler.
 */
package com.wellevo.armageddon_ai_tweaks.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.wellevo.armageddon_ai_tweaks.Armageddon_ai_tweaks;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = Armageddon_ai_tweaks.MODID)
public final class BossAiEvents {
    private BossAiEvents() {
    }

    /**
     * Only entity types whose registry id has this namespace can get a plan; all other types are
     * cached as having none.
     */
    private static final String NAMESPACE = "armageddon_mod";
    /**
     * Persistent-data keys: IA is the attack timer the plan ticks are compared against, aat_lock a
     * game time before which no attack is picked, aat_hold how many times in a row the timer was
     * rewound, and aat_warned the attack tick last telegraphed.
     */
    private static final String KEY_IA = "IA";
    private static final String KEY_LOCK = "aat_lock";
    private static final String KEY_HOLD = "aat_hold";
    private static final String KEY_WARNED = "aat_warned";

    /**
     * Lock applied after the timer wraps back to the plan's reset point.
     */
    private static final int WRAP_LOCK = 40;
    private static final double MAX_DIRECT_RANGE = 14.0;
    /**
     * A roll bounded by this value must come up zero before an attack is picked, so on average one
     * eligible tick in twenty acts.
     */
    private static final int ACT_CHANCE = 20;
    /**
     * Upper bound of random ticks added to each lock, scaled per path by JITTER_SCALE and never
     * below 1.
     */
    private static final int LOCK_JITTER = 60;
    /**
     * Attacks fewer than this many ticks past IA are waited out; farther ones make IA jump.
     */
    private static final int NATURAL_WINDOW = 30;
    /**
     * How far below the next attack's tick IA is set on each hold.
     */
    private static final int HOLD_STEP = 8;
    private static final int MAX_HOLDS = 6;
    private static final float STEP_HEIGHT = 1.1f;

    /**
     * A null plan is cached too, so the registry lookup runs once per type; PATH_CACHE gets
     * entries only for types in the namespace.
     */
    private static final Map<EntityType<?>, BossPlans.BossPlan> PLAN_CACHE = new HashMap<>();
    private static final Map<EntityType<?>, String> PATH_CACHE = new HashMap<>();

    private static BossPlans.BossPlan planFor(EntityType<?> type) {
        if (PLAN_CACHE.containsKey(type)) return PLAN_CACHE.get(type);
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        BossPlans.BossPlan plan = null;
        if (id != null && id.m_135827_().equals(NAMESPACE)) {
            plan = BossPlans.PLANS.get(id.m_135815_());
            PATH_CACHE.put(type, id.m_135815_());
        }
        PLAN_CACHE.put(type, plan);
        return plan;
    }

    /**
     * Null for types outside the namespace, and filled only by planFor, which each handler calls
     * first.
     */
    private static String pathFor(EntityType<?> type) {
        return PATH_CACHE.get(type);
    }

    private static final String KEY_TUNED = "aat_tuned";

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof PathfinderMob mob)) return;
        BossPlans.BossPlan plan = planFor(mob.m_6095_());
        if (plan == null) return;

        // Melee goals are collected before removal so the available-goal collection is not changed
        // while it is iterated.
        List<WrappedGoal> meleeGoals = new ArrayList<>();
        for (WrappedGoal wrapped : mob.f_21345_.m_148105_()) {
            if (wrapped.m_26015_() instanceof MeleeAttackGoal) meleeGoals.add(wrapped);
        }
        String path = pathFor(mob.m_6095_());
        // A mob with no MeleeAttackGoal keeps its goals and gets no SmartMeleeGoal.
        if (!meleeGoals.isEmpty()) {
            for (WrappedGoal wrapped : meleeGoals) mob.f_21345_.m_25363_(wrapped.m_26015_());
            int interval = BossPlans.MELEE_INTERVAL.getOrDefault(path, SmartMeleeGoal.DEFAULT_INTERVAL);
            mob.f_21345_.m_25352_(1, new SmartMeleeGoal(mob, plan.meleeSpeed(), interval));
        }

        // Copied into a new list because goals are removed inside the loop.
        List<WrappedGoal> targets = new ArrayList<>(mob.f_21346_.m_148105_());
        for (WrappedGoal wrapped : targets) {
            // Any earlier BossTargetGoal is removed as well, so a mob that joins again ends up
            // with exactly one.
            if (wrapped.m_26015_() instanceof HurtByTargetGoal || wrapped.m_26015_() instanceof BossTargetGoal) {
                mob.f_21346_.m_25363_(wrapped.m_26015_());
            }
        }
        mob.f_21346_.m_25352_(0, new BossTargetGoal(mob));

        AttributeInstance follow = mob.m_21051_(Attributes.f_22277_);
        // This attribute is raised to at least 48.0 and never lowered; the step height below is
        // handled the same way.
        if (follow != null && follow.m_22115_() < 48.0) follow.m_22100_(48.0);
        if (mob.m_274421_() < STEP_HEIGHT) mob.m_274367_(STEP_HEIGHT);

        // Speed is scaled only once per mob, tracked in its persistent data
        Double speedMult = BossPlans.SPEED_MULT.get(path);
        if (speedMult != null && !mob.getPersistentData().m_128471_(KEY_TUNED)) {
            AttributeInstance moveSpeed = mob.m_21051_(Attributes.f_22279_);
            // A value of 0.25 with a multiplier of 1.2 becomes 0.3.
            if (moveSpeed != null) moveSpeed.m_22100_(moveSpeed.m_22115_() * speedMult);
            mob.getPersistentData().m_128379_(KEY_TUNED, true);
        }
    }

    /**
     * Roulette pick: with weights 1.0 and 1.5 (total 2.5) and a scaled roll of 2.0, subtracting
     * 1.0 leaves 1.0, then subtracting 1.5 leaves -0.5, so the second attack wins. The final
     * return covers a roll left just above zero by rounding.
     */
    private static BossPlans.Attack weightedPick(List<BossPlans.Attack> options, Mob mob, double dist) {
        double[] weights = new double[options.size()];
        double total = 0.0;
        for (int i = 0; i < weights.length; i++) {
            weights[i] = weigh(options.get(i), mob, dist);
            total += weights[i];
        }
        double roll = mob.m_217043_().m_188500_() * total;
        for (int i = 0; i < weights.length; i++) {
            roll -= weights[i];
            if (roll <= 0) return options.get(i);
        }
        return options.get(options.size() - 1);
    }

    private static double weigh(BossPlans.Attack attack, Mob mob, double dist) {
        // Fraction of health missing; the max with 1.0 keeps the divisor at 1.0 or more, which
        // rules out division by zero.
        double missingHp = 1.0 - (mob.m_21223_() / Math.max(mob.m_21233_(), 1.0f));
        // At half health, an attack with 60 lock ticks weighs 1 + 0.5 × 0.6 = 1.3, and a CLOSE
        // attack within 0.6 of its range raises that to 1.95.
        double weight = 1.0 + missingHp * (attack.lockTicks() / 100.0);
        if (attack.kind() == BossPlans.Kind.CLOSE && dist <= attack.range() * 0.6) weight *= 1.5;
        else if (attack.kind() == BossPlans.Kind.FAR && dist >= attack.range() * 1.5) weight *= 1.5;
        return weight;
    }

    @SubscribeEvent
    public static void onBossDamaged(LivingDamageEvent event) {
        // Threat equal to the damage amount comes only from living attackers that are players, or
        // mobs whose current target is this boss. One damage type is ignored, and nothing happens
        // when the boss has no BossTargetGoal.
        if (event.getEntity().m_9236_().m_5776_() || !(event.getEntity() instanceof Mob mob)) return;
        if (planFor(mob.m_6095_()) == null || event.getSource().m_276093_(DamageTypes.f_268440_)) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (!(attacker instanceof Player) && !(attacker instanceof Mob fighter && fighter.m_5448_() == mob)) return;
        BossTargetGoal goal = BossTargetGoal.of(mob);
        if (goal != null) goal.addThreat(attacker, event.getAmount());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().m_5776_() || mob.m_21224_()) return;
        BossPlans.BossPlan plan = planFor(mob.m_6095_());
        if (plan == null) return;
        String path = pathFor(mob.m_6095_());

        // Caps an effect's amplifier per path: a level of 4 with a cap of 1 is removed and
        // re-added at 1 with the same remaining duration.
        Integer slowCap = BossPlans.SKILL_SLOW_CAP.get(path);
        if (slowCap != null) {
            MobEffectInstance slow = mob.m_21124_(MobEffects.f_19597_);
            if (slow != null && slow.m_19564_() > slowCap) {
                int duration = slow.m_19557_();
                mob.m_21195_(MobEffects.f_19597_);
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, slowCap, true, false));
            }
        }

        LivingEntity target = mob.m_5448_();
        // Without a target, only the cap above runs each tick.
        if (target == null) return;
        CompoundTag data = mob.getPersistentData();

        BossPlans.PhaseShift shift = BossPlans.LOW_HEALTH.get(path);
        // Below half health, while the shift flag is false, every tick pushes the lock to now plus
        // shift.lockTicks and stops. Once the flag is set, the shift's plan replaces the normal
        // one.
        if (shift != null && mob.m_21223_() < mob.m_21233_() / 2.0f) {
            if (!data.m_128471_(shift.flag())) {
                data.m_128356_(KEY_LOCK, mob.m_9236_().m_46467_() + shift.lockTicks());
                return;
            }
            plan = shift.plan();
        }

        double ia = data.m_128459_(KEY_IA);
        double dist = mob.m_20270_(target);
        int[] telegraphed = BossPlans.TELEGRAPHED.get(path);

        if (telegraphed != null) telegraph(mob, data, ia, telegraphed);

        // The next attack is the first in list order whose tick lies strictly after IA.
        BossPlans.Attack next = null;
        for (BossPlans.Attack attack : plan.attacks()) {
            if (attack.tick() > ia) {
                next = attack;
                break;
            }
        }
        // An attack is about to fire out of range: rewind the timer and reposition, a limited number of times
        if (next != null && next.tick() - ia <= 3) {
            // With next at 100, IA at 98, out of range and 2 holds used, IA becomes 100 − 1 − 8 =
            // 91 and holds becomes 3. Being in range resets holds to 0, and after MAX_HOLDS
            // nothing is rewound. Every branch returns, so no new attack is picked within 3 ticks
            // of the next one.
            if (!next.matches(dist) && data.m_128451_(KEY_HOLD) < MAX_HOLDS) {
                SmartMeleeGoal goal = SmartMeleeGoal.of(mob);
                if (goal != null) goal.holdRange(next.kind(), next.range(), 12);
                data.m_128347_(KEY_IA, next.tick() - 1 - HOLD_STEP);
                data.m_128405_(KEY_HOLD, data.m_128451_(KEY_HOLD) + 1);
            } else if (next.matches(dist)) data.m_128405_(KEY_HOLD, 0);
            return;
        }

        long time = mob.m_9236_().m_46467_();
        // Picking is skipped while locked, beyond MAX_DIRECT_RANGE, or when the chance roll fails.
        if (time < data.m_128454_(KEY_LOCK)) return;
        if (dist > MAX_DIRECT_RANGE) return;
        if (mob.m_217043_().m_188503_(ACT_CHANCE) != 0) return;

        List<BossPlans.Attack> valid = new ArrayList<>();
        for (BossPlans.Attack attack : plan.attacks()) {
            // Only attacks more than one tick past IA that match the current distance qualify.
            if (attack.tick() > ia + 1 && attack.matches(dist)) valid.add(attack);
        }
        if (valid.isEmpty()) {
            // When nothing qualifies and IA has passed the plan's last tick, the timer wraps to
            // resetAt and picking is locked for WRAP_LOCK ticks.
            if (ia > plan.lastTick()) {
                data.m_128347_(KEY_IA, plan.resetAt());
                data.m_128356_(KEY_LOCK, time + WRAP_LOCK);
            }
            return;
        }

        BossPlans.Attack chosen = weightedPick(valid, mob, dist);
        data.m_128405_(KEY_HOLD, 0);
        // A JITTER_SCALE of 0.5 gives a bound of 30; the max keeps it at least 1 for the random
        // bound.
        int jitterMax = Math.max(1, (int) Math.round(LOCK_JITTER * BossPlans.JITTER_SCALE.getOrDefault(path, 1.0)));
        long lock = chosen.lockTicks() + mob.m_217043_().m_188503_(jitterMax);

        // Near attacks play out naturally; far ones jump the timer, leaving room for a telegraph if needed
        if (chosen.tick() - ia < NATURAL_WINDOW) {
            // With IA at 50 and the attack at 70, the lock ends 20 ticks plus the attack's lock
            // and jitter from now, so the timer reaches the attack before a new pick.
            data.m_128356_(KEY_LOCK, time + (long) (chosen.tick() - ia) + lock);
        } else {
            // With IA at 10 and a telegraphed attack at 100, IA becomes 99 minus TELEGRAPH_TICKS,
            // so the warning window below still plays. The lock covers that lead, the extra tick,
            // and the attack's lock.
            int lead = isTelegraphed(telegraphed, chosen.tick()) ? BossPlans.TELEGRAPH_TICKS : 0;
            data.m_128347_(KEY_IA, chosen.tick() - 1 - lead);
            data.m_128356_(KEY_LOCK, time + 1 + lead + lock);
        }
    }

    /**
     * Linear search; false when the path has no telegraphed ticks.
     */
    private static boolean isTelegraphed(int[] telegraphed, int tick) {
        if (telegraphed == null) return false;
        for (int attackTick : telegraphed) if (attackTick == tick) return true;
        return false;
    }

    /**
     * Warns once per telegraphed tick while IA is within TELEGRAPH_TICKS before it. KEY_WARNED
     * remembers that tick so later ticks do not re-apply the effects. Effect length is the ticks
     * left, rounded up.
     */
    private static void telegraph(Mob mob, CompoundTag data, double ia, int[] telegraphed) {
        int warned = data.m_128451_(KEY_WARNED);
        for (int attackTick : telegraphed) {
            if (ia >= attackTick - BossPlans.TELEGRAPH_TICKS && ia < attackTick) {
                // Already warned for this attack inside its window, so nothing is re-applied and
                // later ticks are not checked.
                if (warned == attackTick) return;
                data.m_128405_(KEY_WARNED, attackTick);
                // With IA at 97.5 and the attack at 100, both effects last 3 ticks.
                int left = (int) Math.ceil(attackTick - ia);
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, left, 10, false, false));
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, left, 0, false, false));
                // Particles and sound appear at the player found within 24.0 of the mob, and only
                // when that player also passes the AABB check built with 12.0 around the mob's
                // position.
                if (mob.m_9236_() instanceof ServerLevel level) {
                    Player landing = level.m_45930_(mob, 24.0);
                    if (landing != null && new AABB(mob.m_20183_()).m_82400_(12.0).m_82390_(landing.m_20182_())) {
                        level.m_8767_(ParticleTypes.f_123789_, landing.m_20185_(), landing.m_20186_() + 0.1,
                                landing.m_20189_(), 60, 0.7, 0.05, 0.7, 0.02);
                        level.m_6263_(null, landing.m_20185_(), landing.m_20186_(), landing.m_20189_(),
                                SoundEvents.f_11851_, SoundSource.HOSTILE, 1.0f, 0.8f);
                    }
                }
                return;
            }
            // Cleared once the window has passed, so the same attack warns again after the timer
            // wraps.
            if (warned == attackTick) data.m_128473_(KEY_WARNED);
        }
    }
}
