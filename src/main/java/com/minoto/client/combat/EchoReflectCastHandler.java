/*
 * Clicking "echo_reflect" sends an EchoReflectPacket, once per client tick, if
 * SkillCooldownOverlay.canUse allows it and the player's capability has "echo_reflect". Unlike
 * Earth Wall, no m_20096_() check is made, so the cast goes ahead whatever that returns.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.EchoReflectPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Echo Reflect key press.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class EchoReflectCastHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("echo_reflect")) return;
        // canUse runs before the capability lookup, so a refusal here skips the lookup entirely.
        if (!SkillCooldownOverlay.canUse(player, "echo_reflect")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("echo_reflect")) return;
            SkillNetworking.sendToServer(new EchoReflectPacket());
            // show runs only after the send, so a missing skill leaves the overlay untouched.
            SkillCooldownOverlay.show(player, "echo_reflect", "Echo Reflect", 12000L);
            player.m_5496_(SoundEvents.f_11699_, 0.8f, 1.4f);
        });
    }
}
