/*
 * Tests SmartMeleeGoal's swing timing, holdRange and leap on bosses spawned through Host, with
 * players placed by hand. Swings are traced by tick count: a swing starts when the cooldown runs
 * out and meets its target a windup later, landing only if the target is then within 1.2 times the
 * reach. holdRange is called directly on the goal the mod installed, taken with SmartMeleeGoal.of.
 */
package com.wellevo.armageddon_ai_tweaks.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import armageddon_mod.BossEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

class SmartMeleeGoalTest {
    @Test
    void aSwingLandsAfterItsWindupWithinGraceAndAMissCostsAThirdOfTheInterval() {
        Host host = new Host();
        BossEntity boss = host.boss("the_iron_colossus", 0);
        boss.m_21051_(Attributes.f_22279_).m_22100_(0);
        Player player = host.player(2, 0);
        // Cooldown 17 from the start, so the first swing starts on tick 18 and meets on tick 28.
        host.tick(19);
        // Moved away during the windup of the swing begun on tick 18; at contact on tick 28 it is
        // 6 blocks off, beyond 3.6.
        player.setPos(6, 0, 0);
        host.tick(9);
        assertEquals(20, player.m_21223_(), "out of 1.2 × reach at contact: a miss");
        player.setPos(2, 0, 0);
        // 11 ticks of cooldown, a swing on tick 40; at 3.4 the target is out of reach 3 but within 3.6.
        host.tick(13);
        player.setPos(3.4, 0, 0);
        // After tick 49 the swing from tick 40 has not met yet; on tick 50 it lands for 2 at 3.4
        // blocks, inside 1.2 × 3 = 3.6.
        host.tick(8);
        assertEquals(20, player.m_21223_());
        host.tick(1);
        assertEquals(18, player.m_21223_());
    }

    @Test
    void holdRangeMovesTheBossAndNoSwingStartsMeanwhile() {
        Host host = new Host();
        BossEntity retreating = host.boss("the_iron_colossus", 0);
        Player near = host.player(2, 0);
        BossEntity engaging = host.boss("the_iron_colossus", 300);
        Player away = host.player(302, 0);
        BossEntity chasing = host.boss("the_iron_colossus", 600);
        Player fleeing = host.player(610, 0);
        // 17 ticks use up the first cooldown, so any boss could swing from here on.
        host.tick(17);
        away.setPos(engaging.m_20185_() + 5, 0, 0);
        double nearStart = retreating.m_20270_(near);
        double awayStart = engaging.m_20270_(away);
        // FAR 6 with its player at 2 must back away, CLOSE 3 with its player at 5 must close in,
        // and FAR 8 replaces the chase of a player 10 blocks off.
        SmartMeleeGoal.of(retreating).holdRange(BossPlans.Kind.FAR, 6, 12);
        SmartMeleeGoal.of(engaging).holdRange(BossPlans.Kind.CLOSE, 3, 12);
        double chaseStart = chasing.m_20270_(fleeing);
        SmartMeleeGoal.of(chasing).holdRange(BossPlans.Kind.FAR, 8, 12);
        host.tick(12);
        assertTrue(chasing.m_20270_(fleeing) > chaseStart, "the chase path gives way to the retreat");
        assertEquals(20, near.m_21223_(), "in reach with the cooldown over, yet no swing");
        assertTrue(retreating.m_20270_(near) > nearStart);
        assertTrue(engaging.m_20270_(away) < awayStart);
    }

    @Test
    void aKitingTargetIsLeaptAtAfterFortyTicksOutOfReach() {
        Host host = new Host();
        BossEntity boss = host.boss("the_chaos", 0);
        Player player = host.player(2, 0);
        BossEntity other = host.boss("the_chaos", 300);
        Player beyond = host.player(302, 0);
        // In reach while the leap cooldown of the goal's first 200 ticks runs out.
        host.tick(200);
        // The bosses' timers restart, so no attack is due while the targets run.
        Host.data(boss).m_128347_("IA", 0);
        Host.data(other).m_128347_("IA", 0);
        // For 40 ticks each target is kept ahead, 15 blocks from the first boss and 17 from the
        // second, out of reach.
        for (int tick = 1; tick <= 40; tick++) {
            assertEquals(0, boss.m_20186_(), "no leap before kiting tick " + tick);
            player.setPos(boss.m_20185_() + 15, 0, 0);
            beyond.setPos(other.m_20185_() + 17, 0, 0);
            host.tick(1);
        }
        // The leap lifts the boss off the ground at y = 0.
        assertTrue(boss.m_20186_() > 0);
        assertEquals(0, other.m_20186_(), "no leap at a target beyond 16 blocks");
    }
}
