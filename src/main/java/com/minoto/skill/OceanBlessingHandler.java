/*
 * Gives players who own Ocean Blessing a short Regeneration effect on each server-side player tick
 * while player.m_20071_() is true, using the highest owned tier.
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
public class OceanBlessingHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            int level = 0;
            if (cap.hasSkill("ocean_blessing_1")) level = 1;
            if (cap.hasSkill("ocean_blessing_2")) level = 2;
            if (cap.hasSkill("ocean_blessing_3")) level = 3;

            // Regeneration, amplifier follows the active tier
            if (level > 0 && player.m_20071_()) {
                // The 40-tick duration is refreshed every tick, so the effect ends at most 40
                // ticks after the condition stops holding; tier 1 gives amplifier 0 and tier 3
                // gives amplifier 2.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, level - 1, false, false, false));
            }
        });
    }
}
