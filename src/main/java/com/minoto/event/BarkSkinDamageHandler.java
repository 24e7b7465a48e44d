/*
 * Scales down the damage taken by server players who have an entry in
 * BarkSkinHandler.ACTIVE_SHIELDS, using a tuned multiplier, and heals them slightly on each hit.
 */
package com.minoto.event;

import com.minoto.config.SkillTuning;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BarkSkinDamageHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!BarkSkinHandler.ACTIVE_SHIELDS.containsKey(player.m_20148_())) return;

        // With the 0.6 multiplier, a 10-point hit becomes 6.
        float damageMultiplier = SkillTuning.getFloat("bark_skin", "damage_multiplier", 0.6f);
        event.setAmount(event.getAmount() * damageMultiplier);

        // Each hurt event taken below m_21233_ calls m_5634_(0.5F), so several hits in one tick
        // each heal.
        if (player.m_21223_() < player.m_21233_()) {
            player.m_5634_(0.5F);
        }
    }
}
