package com.wellevo.armageddon_ai_tweaks.ai;

import static com.wellevo.armageddon_ai_tweaks.ai.Host.goals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import armageddon_mod.BossEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

class BossAiEventsTest {
    @Test
    void bossIsSetUpOnJoinAndScaledOnlyOnce() {
        Host host = new Host();
        BossEntity boss = host.boss("the_iron_colossus", 0);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(boss, host.level));
        assertEquals(List.of("1 SmartMeleeGoal"), goals(boss.f_21345_));
        assertEquals(List.of("0 BossTargetGoal"), goals(boss.f_21346_));
        assertEquals(48.0, boss.m_21051_(Attributes.f_22277_).m_22115_());
        assertEquals(1.1f, boss.m_274421_());
        assertEquals(0.25 * 1.1, boss.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9);
    }
}
