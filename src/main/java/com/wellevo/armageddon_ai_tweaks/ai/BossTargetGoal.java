package com.wellevo.armageddon_ai_tweaks.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Boss aggro: picks its target by comparing all candidates instead of taking
 * the first valid one.
 *
 * Threat accumulates from hits and decays over time. Anyone with live threat
 * outranks players that are merely nearby; without threat, closer players score
 * higher. A committed target that stays unreachable for
 * {@link #UNREACHABLE_TICKS} is put on a short avoid list so another target can
 * be picked; if every candidate is avoided, the avoid list is ignored.
 */
public class BossTargetGoal extends TargetGoal {

    /** Ticks a commitment lasts before re-evaluating; bounds target thrash. */
    private static final int COMMIT_TICKS = 60;
    /** The committed target's score is boosted by this, so a challenger must clearly beat it. */
    private static final double SWITCH_RATIO = 1.25;
    /**
     * A live threat outranks every passive score, so anyone who has actually hit
     * the boss wins the commit outright; the magnitude only orders challengers.
     */
    private static final double THREAT_BASE = 10.0;
    /** Threat halves over this many ticks. */
    private static final double HALF_LIFE = 100.0;
    /** Decayed threat below this is dropped. */
    private static final double FORGET_BELOW = 1.0;
    /** Ticks between target scans while the goal is idle. */
    private static final int SCAN_INTERVAL = 10;
    /** Ticks between reachability probes of the committed target. */
    private static final int PATH_CHECK = 20;
    /** Ticks of continuous no path before the commit is declared unreachable. */
    private static final int UNREACHABLE_TICKS = 100;
    /** How long an unreachable target stays off the table. */
    private static final int AVOID_TICKS = 200;

    /**
     * This instance is shared, and choose() rewrites its range before each scan, so every later
     * test uses the latest follow range.
     */
    private final TargetingConditions conditions = TargetingConditions.m_148352_().m_148355_();
    /**
     * Keyed by UUID, so threat outlives an unloaded or not-found entity until it decays below
     * FORGET_BELOW.
     */
    private final Map<UUID, Threat> threat = new HashMap<>();
    private final Map<UUID, Long> avoid = new HashMap<>();

    private LivingEntity committed;
    private LivingEntity pending;
    private long committedAt;
    private int scanCooldown;
    private int pathCheck;
    private int unreachable;

    public BossTargetGoal(Mob mob) {
        super(mob, false, false);
    }

    /** Finds this goal in the mob's target selector, or null. */
    public static BossTargetGoal of(Mob mob) {
        // Only the target selector is searched; a copy registered elsewhere is not found.
        for (WrappedGoal wrapped : mob.f_21346_.m_148105_()) {
            if (wrapped.m_26015_() instanceof BossTargetGoal goal) {
                return goal;
            }
        }
        return null;
    }

    public void addThreat(LivingEntity attacker, double amount) {
        // Self-damage and non-positive amounts are ignored, so threat never goes down except
        // through decay.
        if (attacker == f_26135_ || amount <= 0) return;
        threat.computeIfAbsent(attacker.m_20148_(), k -> new Threat())
                .add(amount, f_26135_.m_9236_().m_46467_());
    }

    @Override
    public boolean m_8036_() {
        // Scans run every SCAN_INTERVAL calls. A cooldown of 0 (first use, or right after stop)
        // scans on this call, because --0 gives -1.
        if (--scanCooldown > 0) return false;
        scanCooldown = SCAN_INTERVAL;
        // The choice is kept in pending so the start hook commits exactly the target this scan
        // found.
        pending = choose();
        return pending != null;
    }

    @Override
    public void m_8056_() {
        if (pending != null) {
            commit(pending);
            pending = null;
        }
        super.m_8056_();
    }

    @Override
    public boolean m_8045_() {
        // The commit holds only while the committed target still passes the conditions at the
        // current follow range.
        return committed != null && m_26150_(committed, conditions.m_26883_(m_7623_()));
    }

    @Override
    public void m_8041_() {
        committed = null;
        pending = null;
        unreachable = 0;
        // Resetting to 0 makes the next idle check scan immediately instead of waiting out the
        // interval.
        scanCooldown = 0;
        super.m_8041_();
    }

    @Override
    public void m_8037_() {
        if (committed == null) return;
        // The committed target is reasserted every tick, so a target set by other code is
        // overwritten.
        if (f_26135_.m_5448_() != committed) {
            f_26135_.m_6710_(committed);
        }
        if (--pathCheck <= 0) {
            pathCheck = PATH_CHECK;
            Path path = f_26135_.m_21573_().m_6570_(committed, 0);
            // Unreachable time grows in PATH_CHECK steps, so 5 failed probes in a row (5 × 20 =
            // 100) reach UNREACHABLE_TICKS. A single successful probe resets it.
            unreachable = (path != null && path.m_77403_()) ? 0 : unreachable + PATH_CHECK;
            if (unreachable >= UNREACHABLE_TICKS) {
                unreachable = 0;
                UUID id = committed.m_20148_();
                avoid.put(id, f_26135_.m_9236_().m_46467_() + AVOID_TICKS);
                // The avoid entry has to be in place before choose(), or the same target would win
                // again. choose() can still return it through the ignore-avoid pass.
                LivingEntity fallback = choose();
                if (fallback != null && fallback != committed) {
                    commit(fallback);
                } else {
                    avoid.remove(id); // no alternative; keep the current target eligible
                }
            }
        }
        long now = f_26135_.m_9236_().m_46467_();
        // Re-evaluation runs every COMMIT_TICKS even while the target is reachable. The
        // SWITCH_RATIO bonus keeps a target that is only slightly outscored from being replaced.
        if (now - committedAt >= COMMIT_TICKS) {
            committedAt = now;
            LivingEntity challenger = choose();
            if (challenger != null && challenger != committed) {
                commit(challenger);
            }
        }
    }

    private void commit(LivingEntity target) {
        committed = target;
        committedAt = f_26135_.m_9236_().m_46467_();
        unreachable = 0;
        pathCheck = PATH_CHECK;
        f_26135_.m_6710_(target);
    }

    private LivingEntity choose() {
        long now = f_26135_.m_9236_().m_46467_();
        double range = m_7623_();
        conditions.m_26883_(range);
        // Expired avoid entries are pruned here, so the map only holds live entries.
        avoid.values().removeIf(until -> until <= now);

        List<LivingEntity> candidates = new ArrayList<>();
        if (f_26135_.m_9236_() instanceof ServerLevel level) {
            Iterator<Map.Entry<UUID, Threat>> it = threat.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Threat> entry = it.next();
                // Threat below FORGET_BELOW is dropped for good. For example, 20 threat halves to
                // 10 after 100 ticks and falls under 1 after about 432 ticks.
                if (entry.getValue().effective(now) < FORGET_BELOW) {
                    it.remove();
                } else if (level.m_8791_(entry.getKey()) instanceof LivingEntity living) {
                    candidates.add(living);
                }
            }
        }
        // A player who also has threat appears twice. pick() keeps the first of two equal scores,
        // so the duplicate changes nothing.
        candidates.addAll(f_26135_.m_9236_().m_45976_(
                Player.class, f_26135_.m_20191_().m_82400_(range)));

        LivingEntity best = pick(candidates, now, false);
        // The second pass ignores avoidance, so a boss whose every candidate is avoided still gets
        // a target.
        return best != null ? best : pick(candidates, now, true);
    }

    private LivingEntity pick(List<LivingEntity> candidates, long now, boolean ignoreAvoid) {
        LivingEntity best = null;
        // Every eligible score is at least 0.05, so any candidate that passes the checks beats
        // this 0 start.
        double bestScore = 0;
        for (LivingEntity candidate : candidates) {
            if (!ignoreAvoid) {
                Long until = avoid.get(candidate.m_20148_());
                if (until != null && until > now) continue;
            }
            if (!m_26150_(candidate, conditions)) continue;
            double score = score(candidate, now);
            if (candidate == committed) {
                // A passive commit scores at most 1.25 after this boost, still below the minimum
                // threat score of 11, so a challenger with threat always wins.
                score *= SWITCH_RATIO;
            }
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
            }
        }
        return best;
    }

    private double score(LivingEntity candidate, long now) {
        Threat candidateThreat = threat.get(candidate.m_20148_());
        double effective = candidateThreat == null ? 0 : candidateThreat.effective(now);
        if (effective >= FORGET_BELOW) {
            // Threat scores start at THREAT_BASE plus at least 1, which is 11 or more, above any
            // passive score.
            return THREAT_BASE + effective;
        }
        double range = Math.max(m_7623_(), 1);
        // The score falls linearly with distance. With range 16, a player at 8 scores 0.5, and
        // anyone at or beyond the range gets the 0.05 floor. The max(range, 1) guards the
        // division.
        return Math.max(0.05, 1.0 - f_26135_.m_20270_(candidate) / range);
    }

    private static final class Threat {
        private double amount;
        private long last;

        double effective(long now) {
            long elapsed = now - last;
            if (elapsed < 0) return 0; // game time went backwards
            return amount * Math.pow(0.5, elapsed / HALF_LIFE);
        }

        void add(double value, long now) {
            // Existing threat is decayed to now before adding, and the clock restarts. So 10
            // threat hit again 100 ticks later becomes 5 + new.
            amount = effective(now) + value;
            last = now;
        }
    }
}
