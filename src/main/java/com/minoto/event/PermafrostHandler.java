/*
 * On each server player tick, a player holding the permafrost skill has the MobEffects.f_19597_
 * effect removed, and a positive m_146888_ value is set back to 0.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Permafrost skill — clears slowness and freezing from the player.
 */
@Mod.EventBusSubscriber()
public class PermafrostHandler {

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // The phase is not checked, so this clearing runs on both START and END phases of every
        // tick.
        if (!(event.player instanceof ServerPlayer sp)) return;
        boolean hasPermafrost = sp.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("permafrost"))
                .orElse(false);
        if (!hasPermafrost) return;

        if (sp.m_21023_(MobEffects.f_19597_)) {
            sp.m_21195_(MobEffects.f_19597_);
        }
        if (sp.m_146888_() > 0) sp.m_146917_(0);
    }
}
