/*
 * Turns a "deflect" key click into a DeflectPacket for the server, once per client tick. The
 * checks run in order: the click, then SkillCooldownOverlay.canUse, then the "deflect" skill in
 * the player's capability. Only when all pass is the packet sent, the cooldown shown and a sound
 * played. Nothing is kept between ticks.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.DeflectPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Deflect key press.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class DeflectCastHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent is posted in both START and END phases, so keeping only END runs the
        // body once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // Only fire when the deflect keybind is explicitly pressed this tick
        if (!KeybindManager.consumeClick("deflect")) return;

        if (!SkillCooldownOverlay.canUse(player, "deflect")) return;

        // If the capability is absent, ifPresent skips the lambda, so no packet, cooldown or sound
        // follows.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("deflect")) return;
            SkillNetworking.sendToServer(new DeflectPacket());
            SkillCooldownOverlay.show(player, "deflect", "Deflect", 12000L);
            player.m_5496_(SoundEvents.f_12346_, 0.8f, 1.4f);
        });
    }
}
