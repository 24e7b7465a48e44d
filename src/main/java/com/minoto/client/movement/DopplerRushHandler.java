/*
 * Turns a doppler_rush key click into a server request: at the end of each client tick it takes
 * one click, checks the overlay cooldown and the doppler_rush skill, sends DopplerRushPacket and
 * starts the overlay cooldown with 8000.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.DopplerRushPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class DopplerRushHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // consumeClick is called first, ahead of the cooldown and skill checks, and those checks
        // run only on a tick where it returns true.
        if (!KeybindManager.consumeClick("doppler_rush")) return;

        if (!SkillCooldownOverlay.canUse(player, "doppler_rush")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("doppler_rush")) return;

            SkillNetworking.sendToServer(new DopplerRushPacket());
            SkillCooldownOverlay.show(player, "doppler_rush", "Doppler Rush", 8000L);
        });
    }
}
