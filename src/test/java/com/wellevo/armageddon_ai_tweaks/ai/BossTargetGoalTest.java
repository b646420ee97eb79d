/*
 * Tests how BossTargetGoal ranks players: nearest first, threat from hits above nearness, a
 * committed target kept unless clearly beaten, and a target out of reach for 100 ticks given up
 * only when someone else is there. The bosses never move, so every distance is set by moving the
 * players.
 */
package com.wellevo.armageddon_ai_tweaks.ai;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import armageddon_mod.BossEntity;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;

class BossTargetGoalTest {
    /** A boss with only its target selector at work, so it stays where it is. */
    private static BossEntity standingBoss(Host host, double x) {
        BossEntity boss = host.boss("the_iron_colossus", x);
        boss.f_21345_.m_25363_(SmartMeleeGoal.of(boss));
        return boss;
    }

    @Test
    void closerWinsThreatOutranksProximityAndACommitNeedsToBeClearlyBeaten() {
        Host host = new Host();
        BossEntity boss = standingBoss(host, 0);
        Player first = host.player(10, 0);
        Player second = host.player(0, 40);
        host.tick(1);
        // first at 10 blocks beats second at 40.
        assertSame(first, boss.m_5448_());

        // At 9 against 10, second is closer, but a challenger needs to be within 10 / 1.25 = 8 to
        // take over.
        second.setPos(0, 0, 9);
        host.tick(61);
        assertSame(first, boss.m_5448_(), "a slightly closer challenger does not beat the commit's ×1.25");

        second.setPos(0, 0, 30);
        boss.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, second), 10);
        host.tick(61);
        assertSame(second, boss.m_5448_(), "threat outranks proximity");

        // 400 more ticks let second's threat decay, and first, 10 blocks off against 30, wins
        // again.
        host.tick(400);
        assertSame(first, boss.m_5448_(), "threat halved below 1 is forgotten");
    }

    @Test
    void aTargetOutOfReachForAHundredTicksIsDroppedOnlyForSomeoneElse() {
        Host host = new Host();
        BossEntity boss = standingBoss(host, 0);
        Player high = host.player(5, 0);
        // Raised 5 blocks, high is the nearer player but out of reach.
        high.setPos(5, 5, 0);
        Player low = host.player(20, 0);
        BossEntity alone = standingBoss(host, 300);
        Player stuck = host.player(305, 0);
        stuck.setPos(305, 5, 0);
        host.tick(99);
        assertSame(high, boss.m_5448_());
        host.tick(1);
        assertSame(low, boss.m_5448_());
        assertSame(stuck, alone.m_5448_());
    }
}
