/*
 * Turns the NOT_COOLTIME effect into server-side cooldown immunity: when it is added to a
 * ServerPlayer, its duration becomes milliseconds passed with the player's m_20148_ value to
 * ServerCooldowns, and a message is shown.
 */
package com.minoto.event;

import com.minoto.effect.ModEffects;
import com.minoto.network.ServerCooldowns;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class NotCooldownEvents {
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        if (event.getEffectInstance() == null)
            return;
        if (event.getEffectInstance().m_19544_() != ModEffects.NOT_COOLTIME.get())
            return;

        if (event.getEntity() instanceof ServerPlayer player) {
            // At 50 ms per tick, a 200-tick effect gives 10000 ms; the long literal keeps the
            // product in long, so large durations do not overflow int.
            long durationMs = event.getEffectInstance().m_19557_() * 50L; // Ticks to MS
            ServerCooldowns.grantCooldownImmunity(player.m_20148_(), durationMs);
            player.m_5661_(Component.m_237113_("§6クールタイムが消え去った...!"), true);
        }
    }
}
