/*
 * Turns a press of the glacial_rush key into a cast request from the client. It checks the key,
 * the cooldown overlay and the player's skill capability, in that order. If all three pass, it
 * sends a GlacialRushPacket, starts a 9000 cooldown on the overlay and plays a sound at volume 1.0
 * and pitch 0.9.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.GlacialRushPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class GlacialRushHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both a START and an END phase, so returning on START keeps the
        // handler to one pass per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("glacial_rush")) return;
        if (!SkillCooldownOverlay.canUse(player, "glacial_rush")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("glacial_rush")) return;
            SkillNetworking.sendToServer(new GlacialRushPacket());
            // The cooldown starts on the client as soon as the packet is sent; nothing here waits
            // for a reply from the server.
            SkillCooldownOverlay.show(player, "glacial_rush", "Glacial Rush", 9000L);
            player.m_5496_(SoundEvents.f_11983_, 1.0f, 0.9f);
        });
    }
}
