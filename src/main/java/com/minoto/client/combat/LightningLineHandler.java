/*
 * Lets the local player trigger Lightning Line by key. The click is consumed, then the cooldown
 * overlay and the skill capability are checked before a LightningLinePacket is sent. A 5000
 * cooldown and a sound at pitch 1.4 follow on the client.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.LightningLinePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class LightningLineHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // The key name here must match the one used for canUse, hasSkill and show below, or the
        // checks and the cooldown would refer to different skills.
        if (!KeybindManager.consumeClick("lightning_line")) return;
        if (!SkillCooldownOverlay.canUse(player, "lightning_line")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The skill check sits inside the ifPresent callback, so it only runs when the
            // capability exists at all.
            if (!cap.hasSkill("lightning_line")) return;
            SkillNetworking.sendToServer(new LightningLinePacket());
            // The cooldown is set right after the send, without any acknowledgement from the
            // server.
            SkillCooldownOverlay.show(player, "lightning_line", "Lightning Line", 5000L);
            player.m_5496_(SoundEvents.f_12519_, 1.0f, 1.4f);
        });
    }
}
