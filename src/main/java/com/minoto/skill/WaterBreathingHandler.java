/*
 * Keeps Water Breathing on every player who owns the water_breathing skill by reissuing it on each
 * server-side player tick.
 */
package com.minoto.skill;

import com.minoto.capability.SkillProvider;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class WaterBreathingHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Returning here only leaves this lambda: players without the skill get nothing new
            // and the effect is not removed, so an active effect runs out on its own.
            if (!cap.hasSkill("water_breathing")) return;
            // Reapply a 1-minute Water Breathing effect every tick
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 1200, 0, false, false, false));
        });
    }
}
