/*
 * Handles the overgrowth key on the client. It consumes the click, checks the overlay cooldown and
 * then the player's skill capability. If both allow the cast, it sends an OvergrowthPacket, shows
 * a 14000 cooldown labelled Overgrowth and plays a sound at volume 1.0 and pitch 0.6.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.OvergrowthPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class OvergrowthHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event arrives in two phases, and only END is used, so the click is read once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("overgrowth")) return;
        if (!SkillCooldownOverlay.canUse(player, "overgrowth")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // A missing capability or a missing skill both end the press with nothing sent and no
            // cooldown shown.
            if (!cap.hasSkill("overgrowth")) return;
            SkillNetworking.sendToServer(new OvergrowthPacket());
            SkillCooldownOverlay.show(player, "overgrowth", "Overgrowth", 14000L);
            // The sound event is shared with Nature's Wrath at the same pitch 0.6, but plays at
            // volume 1.0 instead of 1.2.
            player.m_5496_(SoundEvents.f_11988_, 1.0f, 0.6f);
        });
    }
}
