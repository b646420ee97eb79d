/*
 * Checks BossPlans directly, without a level: how CLOSE, FAR and ANY attacks match a distance, and
 * that every plan, including each low-health phase plan, lists its attacks in strictly ascending
 * tick order and gives the last one's tick as lastTick.
 */
package com.wellevo.armageddon_ai_tweaks.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class BossPlansTest {
    @Test
    void closeAndFarShareTheirBoundaryAndNaNMatchesOnlyAny() {
        BossPlans.Attack close = BossPlans.Attack.close(100, 6, 80);
        BossPlans.Attack far = BossPlans.Attack.far(100, 6, 80);
        assertTrue(close.matches(6) && far.matches(6));
        // At exactly 6 both kinds match, so CLOSE covers up to 6 and FAR from 6 up; a NaN distance
        // matches neither, only an ANY attack.
        assertTrue(close.matches(5.9) && !far.matches(5.9));
        assertTrue(!close.matches(6.1) && far.matches(6.1));
        assertFalse(close.matches(Double.NaN) || far.matches(Double.NaN));
        assertTrue(BossPlans.Attack.any(100, 80).matches(Double.NaN));
    }

    @Test
    void everyPlanIsNonEmptyAscendingAndEndsAtItsLastTick() {
        Stream.concat(BossPlans.PLANS.values().stream(),
                BossPlans.LOW_HEALTH.values().stream().map(BossPlans.PhaseShift::plan)).forEach(plan -> {
            List<BossPlans.Attack> attacks = plan.attacks();
            assertFalse(attacks.isEmpty());
            for (int i = 1; i < attacks.size(); i++) assertTrue(attacks.get(i - 1).tick() < attacks.get(i).tick());
            assertEquals(attacks.get(attacks.size() - 1).tick(), plan.lastTick());
        });
    }
}
