// The start: plays the host's part (Minecraft, Forge and armageddon_mod, all through stubs/) for one boss fight.
package example;

import armageddon_mod.BossEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * All the work is in main, which registers the boss type, places two players, then drives the
 * level tick by tick and prints what the mod changed.
 */
public final class ExampleHost {
    private ExampleHost() {}

    public static void main(String[] args) throws Exception {
        // The first argument picks the armageddon_mod entity path to register, and with it which
        // boss plan the mod applies; without one it is the_iron_colossus.
        String path = args.length > 0 ? args[0] : "the_iron_colossus";
        EntityType<BossEntity> type = new EntityType<>(BossEntity::new);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("armageddon_mod", path), type);
        System.out.println("loaded " + ModLoader.load().getClass().getName());

        ServerLevel level = new ServerLevel();
        Player near = new Player(level, "near");
        // near stands 4 blocks from the boss at the origin; far stands √(400 + 36) ≈ 20.9 blocks
        // away.
        near.setPos(4, 0, 0);
        Player far = new Player(level, "far");
        far.setPos(-20, 0, 6);
        level.addFreshEntity(near);
        level.addFreshEntity(far);
        BossEntity boss = type.create(level);
        level.addFreshEntity(boss);
        // Printed after the boss has joined the level, so these goal counts and the attributes
        // below show the mod's setup rather than the stub boss's own goals.
        System.out.println("armageddon_mod:" + path + " goals " + boss.f_21345_.m_148105_()
                + ", target goals " + boss.f_21346_.m_148105_());
        System.out.printf("FOLLOW_RANGE %.1f, MOVEMENT_SPEED %.4f, step height %.1f%n",
                boss.m_21051_(Attributes.f_22277_).m_22115_(), boss.m_21051_(Attributes.f_22279_).m_22115_(),
                boss.m_274421_());

        for (int tick = 1; tick <= 600; tick++) {
            // Every 40 ticks, while it is alive, far hits the boss for 6 as a player attack, which
            // adds threat and can pull the target away from the nearer player.
            if (tick % 40 == 0 && !far.m_21224_()) boss.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, far), 6);
            level.tick();
            // received collects the particles and sounds the level sent; clearing it every tick
            // prints each line once.
            level.received.forEach(line -> System.out.println("  " + line));
            level.received.clear();
            if (tick % 20 == 0) {
                // Once every 20 ticks a status line shows the timer IA, the current target and its
                // distance, and the health of all three.
                LivingEntity target = boss.m_5448_();
                System.out.printf("time %d  IA %.0f  target %s  distance %s  boss %.0f  near %.0f  far %.0f%n",
                        level.m_46467_(), boss.getPersistentData().m_128459_("IA"), target,
                        target == null ? "-" : String.format("%.1f", boss.m_20270_(target)),
                        boss.m_21223_(), near.m_21223_(), far.m_21223_());
            }
        }
    }
}
