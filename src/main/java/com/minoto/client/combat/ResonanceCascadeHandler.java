/*
 * Sends a Resonance Cascade cast request when its key is pressed. Each END client tick it checks
 * the key, the local cooldown and whether the skill is learned, in that order. It then sends
 * ResonanceCascadePacket, shows the cooldown and plays a sound. No state is kept here; it all
 * lives in KeybindManager, SkillCooldownOverlay and the capability.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.ResonanceCascadePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ResonanceCascadeHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Restricting to END keeps the handler from running twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // With no local player there is nothing to cast from, so the tick is skipped.
        if (player == null) return;
        if (!KeybindManager.consumeClick("resonance_cascade")) return;
        if (!SkillCooldownOverlay.canUse(player, "resonance_cascade")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // If the capability is missing or the skill is not learned, the lambda never reaches
            // the send, and no cooldown is recorded.
            if (!cap.hasSkill("resonance_cascade")) return;
            SkillNetworking.sendToServer(new ResonanceCascadePacket());
            // 28000L, the longest length in this group alongside Supernova, is started on the
            // client when the request goes out.
            SkillCooldownOverlay.show(player, "resonance_cascade", "Resonance Cascade", 28000L);
            player.m_5496_(SoundEvents.f_215769_, 1.4f, 0.9f);
        });
    }
}
