/*
 * Client-side trigger for Lightning Aura. On each END tick it consumes the lightning_aura click,
 * then asks the cooldown overlay and the skill capability whether the cast is allowed. If so, it
 * sends a LightningAuraPacket, marks a 15000 cooldown and plays a short cue.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.LightningAuraPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class LightningAuraCastHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // No local player means no world is loaded, so there is nothing to cast from.
        if (player == null) return;
        if (!KeybindManager.consumeClick("lightning_aura")) return;
        // Both gates, overlay cooldown and then skill ownership, must pass before anything is
        // sent; failing either ends the tick silently.
        if (!SkillCooldownOverlay.canUse(player, "lightning_aura")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("lightning_aura")) return;
            SkillNetworking.sendToServer(new LightningAuraPacket());
            SkillCooldownOverlay.show(player, "lightning_aura", "Lightning Aura", 15000L);
            // Volume 0.6 with pitch 1.8 makes this cue quieter and higher than the default
            // playback of the same call.
            player.m_5496_(SoundEvents.f_11736_, 0.6f, 1.8f);
        });
    }
}
