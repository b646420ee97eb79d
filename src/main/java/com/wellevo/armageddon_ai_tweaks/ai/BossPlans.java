/*
 * Holds the mod's fixed boss tuning as static, immutable lookup tables keyed by entity path: the
 * repeating attack cycle, a replacement cycle for a low-health phase, and per-boss overrides for
 * movement speed, timing jitter, skill slowdown caps, telegraphed ticks and melee swing interval.
 * Each table is built with Map.of or Map.ofEntries, so a duplicated key fails class initialisation
 * and no entry can be added at run time. PLANS uses Map.ofEntries because its seventeen entries
 * exceed what Map.of accepts. The telegraphed ticks listed for vaedricthe_fallen_wanderer, 650 and
 * 1525, are the two FAR attacks in that boss's plan.
 */
package com.wellevo.armageddon_ai_tweaks.ai;

import java.util.List;
import java.util.Map;

/**
 * Combat plans for the mod's bosses, keyed by entity path. Each plan is a cycle
 * of attacks: every {@link Attack} has a {@link Attack#tick}, a distance
 * {@link Kind} with its range, and {@link Attack#lockTicks}. The cycle restarts
 * at {@link BossPlan#resetAt}.
 *
 * Ticks are ordered ascending within a plan.
 */
public final class BossPlans {

    /**
     * Selects the distance test in Attack.matches: CLOSE passes at or inside the range, FAR at or
     * beyond it, and ANY always passes.
     */
    public enum Kind { CLOSE, FAR, ANY }

    /**
     * Private so the class cannot be instantiated; all of its content is static.
     */
    private BossPlans() {}

    /**
     * One step of a plan. tick places it within the cycle, range is the distance threshold read by
     * matches, and lockTicks is carried alongside for whoever runs the attack.
     */
    public record Attack(int tick, Kind kind, double range, int lockTicks) {
        /**
         * The factories are package-private, so plans can only be written inside this package; the
         * three keep the Kind and range pairing consistent.
         */
        static Attack close(int tick, double range, int lock) { return new Attack(tick, Kind.CLOSE, range, lock); }
        static Attack far(int tick, double range, int lock)   { return new Attack(tick, Kind.FAR, range, lock); }
        /**
         * ANY stores range 0, which matches never reads for that kind.
         */
        static Attack any(int tick, int lock)                 { return new Attack(tick, Kind.ANY, 0, lock); }

        /**
         * Both bounds are inclusive, so a distance exactly equal to the range satisfies a CLOSE
         * and a FAR attack alike. For example, Attack.close(150, 5, 80) matches at 5.0 but not at
         * 5.01. Attack.far(750, 5.0, 90) matches at 5.0 and above but not at 4.99.
         */
        public boolean matches(double distance) {
            // The switch expression must cover every Kind, so adding a constant to the enum
            // without a case here will not compile.
            return switch (kind) {
                case CLOSE -> distance <= range;
                case FAR   -> distance >= range;
                case ANY   -> true;
            };
        }
    }

    /**
     * resetAt marks where the cycle wraps. In every plan in this file it is at least lastTick().
     * It equals lastTick() for the ravager, at 650, and for the paladin's low-health plan, at 900,
     * so there the final attack and the wrap share a tick. meleeSpeed ranges from 1.2 to 1.5
     * across these tables.
     */
    public record BossPlan(List<Attack> attacks, int resetAt, double meleeSpeed) {
        /**
         * Returns the final entry's tick, which is the cycle's latest attack only because ticks
         * are listed in ascending order. For the_iron_colossus it returns 750. An empty attacks
         * list would throw IndexOutOfBoundsException.
         */
        public int lastTick() { return attacks.get(attacks.size() - 1).tick(); }
    }

    /**
     * Attack ranges: CLOSE moves match at or inside their range, FAR moves at or
     * beyond it. ANY moves match wherever the boss is.
     */
    public static final Map<String, BossPlan> PLANS = Map.ofEntries(
        Map.entry("the_iron_colossus", new BossPlan(List.of(
            Attack.close(150, 5, 80),
            Attack.close(275, 5.5, 90),
            Attack.any(400, 80),
            Attack.close(550, 5, 160),
            Attack.close(750, 7, 140)
        ), 850, 1.2)),
        Map.entry("the_gobelin_lord", new BossPlan(List.of(
            Attack.any(100, 80),
            Attack.close(250, 7.5, 90),
            Attack.any(450, 100),
            Attack.any(625, 80),
            Attack.far(750, 5.0, 90)
        ), 775, 1.5)),
        Map.entry("arion_tyrant_of_the_emerald_wrath_soldat", new BossPlan(List.of(
            Attack.close(150, 4.5, 80),
            Attack.close(275, 12, 90),
            Attack.any(400, 80),
            Attack.any(525, 90),
            Attack.close(750, 7, 100),
            Attack.far(875, 6, 100),
            Attack.any(1000, 180)
        ), 1050, 1.2)),
        Map.entry("arion_tyrantofthe_emerald_wrath_ravager", new BossPlan(List.of(
            Attack.any(150, 80),
            Attack.close(325, 7.5, 90),
            Attack.close(500, 6.5, 90),
            Attack.any(650, 140)
        ), 650, 1.2)),
        Map.entry("eldoraththe_ancient_builder", new BossPlan(List.of(
            Attack.close(100, 5, 80),
            Attack.close(225, 6.5, 90),
            Attack.close(350, 5, 150),
            Attack.any(500, 100),
            Attack.close(700, 6, 90),
            Attack.close(850, 7, 110),
            Attack.any(1000, 100)
        ), 1050, 1.2)),
        Map.entry("zoranththe_forgotten_one", new BossPlan(List.of(
            Attack.any(200, 80),
            Attack.close(325, 6, 90),
            Attack.any(475, 80),
            Attack.close(600, 7, 90),
            Attack.any(725, 80),
            Attack.close(800, 11, 100),
            Attack.any(925, 100),
            Attack.close(1100, 6, 110),
            Attack.close(1300, 6, 150),
            Attack.close(1475, 6, 120)
        ), 1600, 1.2)),
        Map.entry("the_elvenite_paladin", new BossPlan(List.of(
            Attack.close(100, 6, 80), Attack.close(200, 6, 90), Attack.close(350, 6, 130),
            Attack.close(525, 6, 90), Attack.close(650, 5, 90), Attack.close(775, 6, 110)
        ), 850, 1.2)),
        Map.entry("vaedricthe_fallen_wanderer", new BossPlan(List.of(
            Attack.close(125, 6, 100), Attack.close(250, 6, 90), Attack.any(400, 90),
            Attack.close(525, 6, 90), Attack.far(650, 6, 130), Attack.any(800, 100),
            Attack.close(950, 6, 100), Attack.any(1125, 80), Attack.any(1300, 80),
            Attack.any(1450, 90), Attack.far(1525, 6, 130), Attack.close(1700, 6, 110),
            Attack.close(1850, 6, 100)
        ), 1900, 1.2)),
        Map.entry("bringer_of_doom", new BossPlan(List.of(
            Attack.close(125, 6, 80), Attack.close(250, 6, 90), Attack.close(375, 6, 90),
            Attack.close(500, 5, 90), Attack.close(675, 6, 90), Attack.close(825, 5, 120),
            Attack.close(1025, 7, 100)
        ), 1250, 1.2)),
        Map.entry("bringer_of_doom_p_2", new BossPlan(List.of(
            Attack.any(100, 100), Attack.close(200, 8, 100), Attack.close(350, 5, 90),
            Attack.any(500, 170), Attack.close(650, 5, 130), Attack.far(775, 6, 100),
            Attack.close(1000, 5, 110), Attack.close(1050, 8, 90), Attack.any(1150, 190),
            Attack.close(1275, 7, 90), Attack.far(1400, 6, 100), Attack.close(1500, 6, 110),
            Attack.close(1800, 5, 120), Attack.close(1925, 7, 110), Attack.close(2025, 5, 90),
            Attack.far(2150, 6, 100)
        ), 2400, 1.2)),
        Map.entry("the_discord", new BossPlan(List.of(
            Attack.close(200, 8, 100), Attack.close(400, 6, 90), Attack.close(575, 6, 90),
            Attack.close(725, 6, 130), Attack.close(925, 6, 90), Attack.any(1100, 130),
            Attack.close(1300, 6, 100), Attack.close(1550, 6, 90), Attack.close(1800, 6, 130)
        ), 1850, 1.2)),
        Map.entry("the_famine", new BossPlan(List.of(
            Attack.close(125, 5, 90), Attack.any(250, 100), Attack.close(400, 6, 90),
            Attack.close(525, 6, 90), Attack.any(725, 130)
        ), 800, 1.5)),
        Map.entry("the_chaos", new BossPlan(List.of(
            Attack.any(150, 80), Attack.any(350, 110), Attack.close(550, 7, 90),
            Attack.close(700, 7, 100), Attack.any(900, 120), Attack.any(1050, 160)
        ), 1250, 1.2)),
        Map.entry("sanghor_lord_of_blood", new BossPlan(List.of(
            Attack.close(250, 8, 90), Attack.close(400, 8, 90), Attack.close(550, 8, 100),
            Attack.close(700, 8, 90), Attack.close(850, 8, 90), Attack.close(1000, 8, 110),
            Attack.close(1150, 8, 90), Attack.close(1300, 8, 110), Attack.close(1475, 8, 110),
            Attack.close(1625, 8, 110)
        ), 1675, 1.25)),
        Map.entry("sanghor_lord_of_bloodp_2", new BossPlan(List.of(
            Attack.close(200, 8, 110), Attack.close(400, 10, 100), Attack.close(600, 8, 100),
            Attack.close(775, 8, 100), Attack.any(950, 120), Attack.close(1150, 8, 110),
            Attack.close(1375, 8, 110), Attack.close(1600, 8, 100), Attack.close(1725, 8, 90),
            Attack.any(1900, 120), Attack.close(2100, 8, 110)
        ), 2200, 1.25)),
        Map.entry("zoranth_newborn_of_the_zenith", new BossPlan(List.of(
            Attack.close(200, 5, 100), Attack.close(350, 6, 90), Attack.any(500, 110),
            Attack.close(650, 6, 90), Attack.close(800, 6, 90), Attack.any(950, 130),
            Attack.close(1100, 6, 130), Attack.any(1275, 150), Attack.close(1425, 6, 90),
            Attack.close(1575, 6, 90), Attack.any(1700, 80), Attack.any(1850, 140),
            Attack.any(2000, 130)
        ), 2050, 1.3)),
        Map.entry("nyxaris_the_veil_of_oblivion", new BossPlan(List.of(
            Attack.close(150, 6, 110), Attack.close(275, 8, 90), Attack.close(400, 6, 100),
            Attack.close(525, 12, 120), Attack.close(650, 12, 180), Attack.any(800, 90),
            Attack.any(925, 80), Attack.close(1150, 6, 110), Attack.close(1275, 8, 100),
            Attack.any(1525, 110), Attack.any(1650, 80), Attack.close(1800, 12, 180),
            Attack.any(1925, 80)
        ), 2000, 1.2))
    );

    /**
     * A phase change: the flag that marks it, its lock ticks, and the plan that
     * replaces the boss's regular one.
     */
    public record PhaseShift(String flag, int lockTicks, BossPlan plan) {}

    /** Phase shifts applied at low health, keyed by boss path. */
    public static final Map<String, PhaseShift> LOW_HEALTH = Map.of(
        "the_elvenite_paladin", new PhaseShift("Phase2", 170, new BossPlan(List.of(
            Attack.close(200, 6, 100), Attack.close(325, 6, 140), Attack.any(575, 110),
            Attack.close(700, 6, 150), Attack.close(900, 5, 120)
        ), 900, 1.2))
    );

    /** Movement speed multipliers per boss. */
    public static final Map<String, Double> SPEED_MULT = Map.of(
        "the_iron_colossus", 1.1,
        "zoranththe_forgotten_one", 1.15,
        "vaedricthe_fallen_wanderer", 1.3,
        "the_famine", 1.2,
        "the_chaos", 1.2,
        "the_discord", 1.2,
        "zoranth_newborn_of_the_zenith", 1.15,
        "sanghor_lord_of_bloodp_2", 1.4,
        "nyxaris_the_veil_of_oblivion", 1.4
    );

    /** Attack timing jitter scales per boss. */
    public static final Map<String, Double> JITTER_SCALE = Map.of(
        "zoranth_newborn_of_the_zenith", 0.35,
        "sanghor_lord_of_blood", 0.35,
        "sanghor_lord_of_bloodp_2", 0.35,
        "nyxaris_the_veil_of_oblivion", 0.35
    );

    /** Skill slowdown caps per boss. */
    public static final Map<String, Integer> SKILL_SLOW_CAP = Map.of(
        "eldoraththe_ancient_builder", 2,
        "zoranththe_forgotten_one", 2,
        "sanghor_lord_of_blood", 2,
        "the_elvenite_paladin", 1
    );

    /** Length of an attack telegraph in ticks. */
    public static final int TELEGRAPH_TICKS = 30;

    /** Attack ticks that are telegraphed, per boss. */
    public static final Map<String, int[]> TELEGRAPHED = Map.of(
        "vaedricthe_fallen_wanderer", new int[]{650, 1525}
    );

    /** Melee swing intervals overriding {@link SmartMeleeGoal#DEFAULT_INTERVAL}. */
    public static final Map<String, Integer> MELEE_INTERVAL = Map.of(
        "arion_tyrantofthe_emerald_wrath_ravager", 45
    );
}
