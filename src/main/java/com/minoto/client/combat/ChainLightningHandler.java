/*
 * Handles the Chain Lightning key on the client. The flow is the same as the other cast handlers:
 * consume the "chain_lightning" click, require the cooldown to allow use, and require the owned
 * skill. Then it sends ChainLightningPacket and records a 7_000 cooldown, the shortest in these
 * handlers.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.ChainLightningPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ChainLightningHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase, so the work happens once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // The click is consumed before the later checks, so a press rejected by the cooldown is
        // not kept for later.
        if (!KeybindManager.consumeClick("chain_lightning")) return;
        if (!SkillCooldownOverlay.canUse(player, "chain_lightning")) return;
        
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("chain_lightning")) return;
            
            // Both the request and the cooldown entry wait for the owned-skill check. No
            // capability means nothing is sent.
            SkillNetworking.sendToServer(new ChainLightningPacket());
            SkillCooldownOverlay.show(player, "chain_lightning", "Chain Lightning", 7_000);
            player.m_5496_(SoundEvents.f_12521_, 1.0f, 1.5f);
        });
    }
}
