package com.wellevo.armageddon_ai_tweaks.ai;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;

/**
 * Boss melee: paced swings with a windup, leaps at targets that stay out of
 * reach, and distance holding requested through {@link #holdRange}.
 */
public class SmartMeleeGoal extends MeleeAttackGoal {

    /** Default ticks between swings. */
    public static final int DEFAULT_INTERVAL = 35;

    /**
     * The swing takes this many ticks from start to contact; the reach test runs
     * when it ends, so a target that backs out of range mid-swing is a miss.
     */
    private static final int WINDUP = 10;

    /** Slack on the reach test at contact. */
    private static final double HIT_GRACE = 1.2;

    /** Sprint multiplier for FAR spacing retreats. */
    private static final double RETREAT_SPEED = 1.15;
    /** Sprint multiplier for CLOSE spacing re-engages. */
    private static final double CLOSE_SPEED = 1.25;
    /** Ticks between repaths during a spacing window. */
    private static final int SPACING_REPATH = 5;
    /** Minimum ticks between gap-close leaps. */
    private static final int LEAP_COOLDOWN = 200;
    /** Ticks of continuous kiting before a leap is considered. */
    private static final int KITE_TICKS = 40;
    /**
     * The leap fires only for targets from 6 to 16 distance away; closer or farther targets are
     * left to walking.
     */
    private static final double LEAP_MIN = 6;
    private static final double LEAP_MAX = 16;
    private static final double LEAP_LIFT = 0.42; // vertical leap velocity
    /**
     * The aim is the target's position plus its velocity × 6, so the boss leaps toward where a
     * moving target will be.
     */
    private static final double LEAP_LEAD = 6; // velocity-leading ticks

    private final double speed;
    private final int attackInterval;

    private int repathCooldown;
    private int windup;
    private int cooldown;
    private BossPlans.Kind spacingKind;
    private double spacingRange;
    private int spacingTicks;
    private int leapCooldown = LEAP_COOLDOWN;
    private int kiteTicks;
    private boolean retreating;

    public SmartMeleeGoal(PathfinderMob mob, double speed, int attackInterval) {
        super(mob, speed, true);
        this.speed = speed;
        this.attackInterval = attackInterval;
    }

    public static SmartMeleeGoal of(Mob mob) {
        for (WrappedGoal wrapped : mob.f_21345_.m_148105_()) {
            if (wrapped.m_26015_() instanceof SmartMeleeGoal goal) {
                return goal;
            }
        }
        return null;
    }

    /** Hold the target at FAR (>=) or CLOSE (<=) distance for {@code ticks}. */
    public void holdRange(BossPlans.Kind kind, double range, int ticks) {
        this.spacingKind = kind;
        this.spacingRange = range;
        this.spacingTicks = ticks;
    }

    @Override
    protected double m_6639_(LivingEntity target) {
        // The reach is returned squared to match distSqr. For example, widths 1.4 and 0.6 give
        // reach 3.0, so 9.0 is returned.
        double reach = f_25540_.m_20205_() + target.m_20205_() + 1.0;
        return reach * reach;
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.repathCooldown = 0;
        this.windup = 0;
        // The first swing waits half an interval after the goal starts: 17 ticks at the default of
        // 35.
        this.cooldown = attackInterval / 2;
        this.kiteTicks = 0;
    }

    @Override
    protected void m_6739_(@NonNull LivingEntity target, double distSqr) {
        if (windup > 0) {
            if (--windup == 0) {
                // Both factors scale the squared reach, so the contact test allows 1.2 × reach in
                // plain distance. A reach of 3.0 becomes 3.6, compared as 12.96.
                double grace = m_6639_(target) * HIT_GRACE * HIT_GRACE;
                if (f_25540_.m_20280_(target) <= grace) {
                    f_25540_.m_7327_(target);
                    cooldown = attackInterval;
                } else {
                    // A miss costs a third of the interval: 11 ticks at 35.
                    cooldown = attackInterval / 3; // whiffed; a short breath, not a full interval
                }
            }
            // During the windup the cooldown is not counted down and no new swing can start.
            return;
        }
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        if (distSqr <= m_6639_(target)) {
            f_25540_.m_6674_(InteractionHand.MAIN_HAND);
            windup = WINDUP;
            // Damage lands when the windup ends, in the branch above.
        }
    }

    @Override
    public void m_8037_() {
        LivingEntity target = f_25540_.m_5448_();

        if (spacingTicks > 0) {
            spacingTicks--;
            // When reposition owns movement, the base tick is skipped, so no swing starts or lands
            // this tick. The spacing window still counts down whether or not a target exists.
            if (target != null && reposition(target)) {
                return;
            }
        }

        retreating = false;
        super.m_8037_();

        if (target != null) {
            maybeLeap(target);
        }

        // The countdown runs every tick and may go negative. It re-paths at most every 10 ticks,
        // and only while the target is beyond reach.
        if (--repathCooldown > 0) return;
        if (target != null && f_25540_.m_21573_().m_26571_()
                && f_25540_.m_20280_(target) > m_6639_(target)) {
            repathCooldown = 10;
            f_25540_.m_21573_().m_5624_(target, speed);
        }
    }

    /** Handle FAR/CLOSE spacing; returns true while it owns movement this tick. */
    private boolean reposition(LivingEntity target) {
        double dist = f_25540_.m_20270_(target);
        // FAR acts only inside the range, and CLOSE only beyond it. ANY never owns movement, but
        // it still blocks leaps while the window runs.
        if (spacingKind == BossPlans.Kind.FAR && dist < spacingRange) {
            f_25540_.m_21563_().m_24960_(target, 30, 30);
            if (!retreating) f_25540_.m_21573_().m_26573_(); // drop a chase path still running
            retreating = true;
            if (f_25540_.m_21573_().m_26571_()) {
                // Pick a random reachable position away from the target.
                Vec3 away = DefaultRandomPos.m_148407_(f_25540_, 8, 4, target.m_20182_());
                // With no position found the boss stays put facing the target, and still returns
                // true, which keeps it from attacking.
                if (away != null) {
                    f_25540_.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_,
                            speed * RETREAT_SPEED);
                }
            }
            return true;
        }
        if (spacingKind == BossPlans.Kind.CLOSE && dist > spacingRange) {
            f_25540_.m_21563_().m_24960_(target, 30, 30);
            retreating = false;
            // spacingTicks is already decremented, so this re-paths on every fifth remaining tick
            // rather than on each tick.
            if (spacingTicks % SPACING_REPATH == 0) {
                f_25540_.m_21573_().m_5624_(target, speed * CLOSE_SPEED);
            }
            return true;
        }
        return false;
    }

    /** Leap at a target that has stayed out of reach for KITE_TICKS. */
    private void maybeLeap(LivingEntity target) {
        // The cooldown starts full and only counts down while there is a target, so no leap
        // happens in a goal's first 200 targeted ticks.
        if (leapCooldown > 0) {
            leapCooldown--;
        }
        // Kiting must be continuous. One tick within reach resets the count to 0.
        kiteTicks = f_25540_.m_20280_(target) > m_6639_(target) ? kiteTicks + 1 : 0;
        if (leapCooldown > 0 || kiteTicks < KITE_TICKS || spacingTicks > 0) return;
        double dist = f_25540_.m_20270_(target);
        if (dist < LEAP_MIN || dist > LEAP_MAX) return;
        if (!f_25540_.m_20096_() || !f_25540_.m_21574_().m_148306_(target)) return;
        Vec3 aim = target.m_20182_().m_82549_(target.m_20184_().m_82490_(LEAP_LEAD))
                .m_82546_(f_25540_.m_20182_());
        double flat = Math.sqrt(aim.f_82479_ * aim.f_82479_ + aim.f_82481_ * aim.f_82481_);
        // A target straight above or below leaves no horizontal direction to normalize, and
        // dividing by this near-zero length would blow up.
        if (flat < 1.0E-4) return;
        // The horizontal push scales with distance and is clamped to 0.35 to 0.75. Distance 6
        // gives 0.36, distance 10 gives 0.6, and distance 16 is capped at 0.75.
        double push = Mth.m_14008_(dist * 0.06, 0.35, 0.75);
        f_25540_.m_20334_(aim.f_82479_ / flat * push, LEAP_LIFT, aim.f_82481_ / flat * push);
        f_25540_.f_19812_ = true;
        f_25540_.m_6674_(InteractionHand.MAIN_HAND); // swing animation with the leap
        leapCooldown = LEAP_COOLDOWN;
        kiteTicks = 0;
    }
}
