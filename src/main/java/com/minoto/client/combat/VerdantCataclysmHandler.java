/*
 * Client keybind handler for Verdant Cataclysm, which has the longest cooldown here at 28000 ms.
 * On each END tick it consumes a click and confirms the overlay cooldown and the verdant_cataclysm
 * skill. It then sends a VerdantCataclysmPacket, records the cooldown locally and plays a sound at
 * volume 1.6.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.VerdantCataclysmPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class VerdantCataclysmHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // Consumed before the checks, so presses while the cast is unusable are lost rather than
        // stored.
        if (!KeybindManager.consumeClick("verdant_cataclysm")) return;
        if (!SkillCooldownOverlay.canUse(player, "verdant_cataclysm")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("verdant_cataclysm")) return;
            SkillNetworking.sendToServer(new VerdantCataclysmPacket());
            // The overlay blocks casts on this client for 28000 ms; the empty packet gives the
            // server no timing.
            SkillCooldownOverlay.show(player, "verdant_cataclysm", "Verdant Cataclysm", 28000L);
            player.m_5496_(SoundEvents.f_11988_, 1.6f, 0.5f);
        });
    }
}
