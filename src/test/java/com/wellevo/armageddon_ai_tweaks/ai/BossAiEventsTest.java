/*
 * Drives the mod's Forge event handlers through Host against stubbed armageddon_mod bosses and
 * checks their effects from outside: which goals and attributes a boss gets on joining, which hits
 * add threat, and how the attack timer IA and the lock time aat_lock in persistent data move. The
 * timer tests write IA directly and then tick; the stub boss adds 1 to IA on each tick it has a
 * target, so an expected IA is the handler's new value plus one. Plans come from BossPlans, keyed
 * by the boss's path, and the telegraph test reads the particle and sound lines from the level's
 * received list.
 */
package com.wellevo.armageddon_ai_tweaks.ai;

import static com.wellevo.armageddon_ai_tweaks.ai.Host.data;
import static com.wellevo.armageddon_ai_tweaks.ai.Host.goals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.wellevo.armageddon_ai_tweaks.Armageddon_ai_tweaks;

import armageddon_mod.BossEntity;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.ModLoader;

class BossAiEventsTest {
    /**
     * A missing IA reads 0 in the stub's persistent data.
     */
    private static double ia(Mob boss) {
        return data(boss).m_128459_("IA");
    }

    /**
     * aat_lock holds the game time at which the lock ends, so this gives the ticks still to wait,
     * negative once that time has passed.
     */
    private static long lockLeft(Host host, Mob boss) {
        return data(boss).m_128454_("aat_lock") - host.level.m_46467_();
    }

    @Test
    void modLoadsUnderItsModsTomlIdAndItsSubscriberSetsUpBosses() throws Exception {
        assertInstanceOf(Armageddon_ai_tweaks.class, ModLoader.load());
        // Host spawns through addFreshEntity, so a fresh boss already carries a BossTargetGoal.
        assertNotNull(BossTargetGoal.of(new Host().boss("the_famine", 0)));
    }

    @Test
    void bossIsSetUpOnJoinAndScaledOnlyOnce() {
        Host host = new Host();
        BossEntity boss = host.boss("the_iron_colossus", 0);
        // Host.boss has already added this boss once, so this second join must neither add goals
        // again nor scale twice: one goal per selector, and speed 0.25 × 1.1 = 0.275 rather than
        // 0.3025.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(boss, host.level));
        assertEquals(List.of("1 SmartMeleeGoal"), goals(boss.f_21345_));
        assertEquals(List.of("0 BossTargetGoal"), goals(boss.f_21346_));
        // Follow range rises from the default 16 to 48, and step height from 0.6 to 1.1.
        assertEquals(48.0, boss.m_21051_(Attributes.f_22277_).m_22115_());
        assertEquals(1.1f, boss.m_274421_());
        assertEquals(0.25 * 1.1, boss.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9);
    }

    @Test
    void clientSideOtherNamespacesPathsWithoutPlanAndOtherMobsAreLeftAlone() {
        Host host = new Host();
        Level client = new Level(true);
        // The right armageddon_mod id, but created in a client-side level, so the server-side
        // setup must not run.
        BossEntity onClient = Host.register("armageddon_mod", "the_iron_colossus", BossEntity::new).create(client);
        client.addFreshEntity(onClient);
        BossEntity otherMod = host.spawn(Host.register("other_mod", "the_iron_colossus", BossEntity::new), 0);
        // All three keep the stub boss's own goals and step height, untouched by the mod.
        for (BossEntity mob : List.of(onClient, otherMod, host.boss("not_a_boss", 0))) {
            assertEquals(List.of("2 MeleeAttackGoal"), goals(mob.f_21345_));
            assertEquals(List.of("1 HurtByTargetGoal"), goals(mob.f_21346_));
            assertEquals(0.6f, mob.m_274421_());
        }
        // A plain Mob under a planned path is not a PathfinderMob, so it gets no target goal and
        // keeps follow range 16.
        Mob notPathfinder = host.spawn(Host.<Mob>register("armageddon_mod", "the_famine", (type, level) -> new Mob(type, level) {}), 0);
        assertEquals(List.of(), goals(notPathfinder.f_21346_));
        assertEquals(16.0, notPathfinder.m_21051_(Attributes.f_22277_).m_22115_());
    }

    @Test
    void hitsFromPlayersAndMobsTargetingTheBossAddThreat() {
        Host host = new Host();
        BossEntity byPlayer = host.boss("the_famine", 0);
        BossEntity byMob = host.boss("the_famine", 200);
        BossEntity ignored = host.boss("the_famine", 400);
        // Each boss has a player 3 blocks away, nearer than any attacker, so without threat each
        // would pick its passive player.
        Player[] passive = {host.player(3, 0), host.player(203, 0), host.player(403, 0)};
        Player attacker = host.player(20, 0);
        Player thorny = host.player(420, 0);
        BossEntity fighter = host.spawn(Host.register("other_mod", "fighter", BossEntity::new), 220);
        // fighter targets byMob, so its hit counts; elsewhere targets a player, so its hit on
        // ignored must add nothing.
        fighter.m_6710_(byMob);
        BossEntity elsewhere = host.spawn(Host.register("other_mod", "fighter", BossEntity::new), 420);
        elsewhere.m_6710_(passive[2]);
        host.tick(1);

        byPlayer.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, attacker), 10);
        byMob.hurt(new DamageSource(DamageTypes.MOB_ATTACK, fighter), 10);
        // Thorns from a player, a mob hit from a mob aimed elsewhere and a hit with no causing
        // entity all add no threat.
        ignored.hurt(new DamageSource(DamageTypes.f_268440_, thorny), 10);
        ignored.hurt(new DamageSource(DamageTypes.MOB_ATTACK, elsewhere), 10);
        ignored.hurt(new DamageSource(DamageTypes.MOB_ATTACK, null), 10);
        // 61 ticks give the target goal time to choose again, and threat then outweighs the
        // passive players' nearness.
        host.tick(61);
        assertSame(attacker, byPlayer.m_5448_());
        assertSame(fighter, byMob.m_5448_());
        assertSame(passive[2], ignored.m_5448_());
    }

    @Test
    void anAttackDueOutOfRangeIsHeldAtMostSixTimesInARow() {
        Host host = new Host();
        BossEntity boss = host.boss("the_iron_colossus", 0);
        Player kiter = host.player(15, 0);
        host.tick(1);
        data(boss).m_128347_("IA", 147);
        // The boss's starting x, used below to measure how far it moved while the kiter fled.
        double start = boss.m_20185_();
        int holds = 0;
        int ticks = 0;
        while (ticks < 80 && ia(boss) <= 150) {
            // Out of the CLOSE 5 range of the attack at 150, and beyond 14 so no other attack is picked.
            kiter.setPos(boss.m_20185_() + 15, 0, 0);
            double before = ia(boss);
            host.tick(1);
            ticks++;
            // A drop in IA marks a hold: the handler sets IA 8 ticks short of the attack's tick
            // minus one, 150 - 1 - 8 = 141, and the boss then counts it to 142.
            if (ia(boss) < before) {
                holds++;
                assertEquals(150 - 1 - 8 + 1, ia(boss));
            }
        }
        // After six holds the attack is held no longer and IA passes 150.
        assertEquals(6, holds);
        assertTrue(ia(boss) > 150);
        // holdRange(CLOSE) re-engages faster than the plain chase at meleeSpeed.
        assertTrue(boss.m_20185_() - start > ticks * 1.2 * 0.275);
    }

    @Test
    void inRangePastTheLockAnAttackIsPickedAndAFarOneJumpsTheTimer() {
        Host host = new Host();
        BossEntity boss = host.boss("the_iron_colossus", 0);
        host.player(2, 0);
        // Ticks, at most 400 times, with the player 2 blocks away until a lock is written.
        for (int i = 0; i < 400 && data(boss).m_128454_("aat_lock") == 0; i++) host.tick(1);
        // IA was set to the attack's tick - 1, then counted once by the boss.
        BossPlans.Attack chosen = BossPlans.PLANS.get("the_iron_colossus").attacks().stream()
                .filter(attack -> attack.tick() == ia(boss)).findFirst().orElseThrow();
        // What remains of the lock beyond one tick and the attack's lockTicks is a random jitter,
        // which must lie between 0 and 59.
        long jitter = lockLeft(host, boss) - 1 - chosen.lockTicks();
        assertTrue(jitter >= 0 && jitter < 60, "jitter " + jitter);

        // At 10 blocks past 1450, only the telegraphed FAR 6 at 1525 fits: IA stops 30 ticks short of it.
        BossEntity telegraphing = host.boss("vaedricthe_fallen_wanderer", 300);
        Player player = host.player(310, 0);
        for (int i = 0; i < 400 && data(telegraphing).m_128454_("aat_lock") == 0; i++) {
            // IA is pinned each tick so the boss stays just past 1450 while its player stays 10
            // blocks off.
            data(telegraphing).m_128347_("IA", 1460);
            player.setPos(telegraphing.m_20185_() + 10, 0, 0);
            host.tick(1);
        }
        // 1525 - 1 - 30 = 1494, then counted once by the boss to 1495.
        assertEquals(1525 - 1 - 30 + 1, ia(telegraphing));
    }

    @Test
    void pastTheLastAttackTheCycleWrapsToResetAtBehindALock() {
        Host host = new Host();
        BossEntity boss = host.boss("the_iron_colossus", 0);
        host.player(2, 0);
        host.tick(1);
        // Past the plan's last attack, so the next tick must wrap the cycle.
        data(boss).m_128347_("IA", 1000);
        for (int i = 0; i < 400 && ia(boss) >= 1000; i++) host.tick(1);
        // The cycle restarts at 850, counted once to 851, behind a 40-tick lock.
        assertEquals(850 + 1, ia(boss));
        assertEquals(40, lockLeft(host, boss));
    }

    @Test
    void belowHalfHealthTheLockIsPushedUntilPhase2ThenThePhasePlanRuns() {
        Host host = new Host();
        BossEntity boss = host.boss("the_elvenite_paladin", 0);
        Player player = host.player(2, 0);
        host.tick(1);
        // 100 of 300 health is below half, but Phase2 is only set after the stub's 40-tick
        // transition.
        boss.setHealth(100);
        // Both plans have CLOSE 6 at 200, due out of range, yet nothing but the lock runs.
        data(boss).m_128347_("IA", 197);
        player.setPos(boss.m_20185_() + 7, 0, 0);
        host.tick(1);
        // The lock is pushed 170 ticks ahead, and IA only counts on from 197 to 198, with no hold.
        assertEquals(170, lockLeft(host, boss));
        assertEquals(198, ia(boss));
        // Waits, at most 100 ticks, for the stub boss to set Phase2.
        for (int i = 0; i < 100 && !data(boss).m_128471_("Phase2"); i++) host.tick(1);
        // The phase plan has CLOSE 6 at 700; the regular one has nothing between 650 and 775.
        data(boss).m_128347_("IA", 697);
        player.setPos(boss.m_20185_() + 7, 0, 0);
        host.tick(1);
        // The same hold as before, 700 - 1 - 8 = 691 counted to 692, so the phase plan is now the
        // one in use.
        assertEquals(700 - 1 - 8 + 1, ia(boss));
    }

    @Test
    void slownessAboveTheCapIsCappedKeepingItsDuration() {
        Host host = new Host();
        BossEntity boss = host.boss("the_elvenite_paladin", 0);
        // Slowness at amplifier 4 for 100 ticks, above the cap.
        boss.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4, false, true));
        host.tick(1);
        MobEffectInstance capped = boss.m_21124_(MobEffects.f_19597_);
        // Lowered to amplifier 1 with its duration kept, less the one tick that passed: 99.
        assertEquals(1, capped.m_19564_());
        assertEquals(99, capped.m_19557_());
        MobEffectInstance atCap = new MobEffectInstance(MobEffects.f_19597_, 100, 1, false, true);
        boss.m_7292_(atCap);
        host.tick(1);
        // Slowness already at the cap is left as the same instance, not replaced.
        assertSame(atCap, boss.m_21124_(MobEffects.f_19597_));
    }

    @Test
    void telegraphWarnsOncePerAttackAndShowsOnlyToAPlayerInsideTheBox() {
        Host host = new Host();
        BossEntity boss = host.boss("vaedricthe_fallen_wanderer", 0);
        // This player stands inside the first boss's box; the other boss's player, 20 blocks off
        // on x, is outside its box.
        host.player(12, 12);
        BossEntity other = host.boss("vaedricthe_fallen_wanderer", 200);
        host.player(220, 0);
        host.tick(1);
        // IA 625 puts both bosses where the telegraph of the same attack warns.
        data(boss).m_128347_("IA", 625);
        data(other).m_128347_("IA", 625);
        host.tick(1);
        // Both bosses get the warning effects on themselves, slowness 10 and glowing for 25 ticks,
        // whether or not a player is in the box.
        for (BossEntity warned : List.of(boss, other)) {
            assertEquals(10, warned.m_21124_(MobEffects.f_19597_).m_19564_());
            assertEquals(25 - 1, warned.m_21124_(MobEffects.f_19619_).m_19557_());
        }
        // Particles and sound go only to the player at 12, 12, placed at that player's position.
        assertEquals(List.of("particles minecraft:reverse_portal x60 at 12.0 0.1 12.0",
                "sound minecraft:entity.enderman.stare (HOSTILE) at 12.0 0.0 12.0"), host.level.received);
        host.level.received.clear();
        host.tick(1);
        // The next tick, still inside the window, sends nothing more.
        assertEquals(List.of(), host.level.received);
        // After the window has passed, the same attack warns again on the next cycle.
        data(boss).m_128347_("IA", 700);
        host.tick(1);
        data(boss).m_128347_("IA", 625);
        host.tick(1);
        assertEquals(2, host.level.received.size());
    }
}
