/*
 * Handles the Stone Spike Line key. Each END client tick it requires the key press,
 * player.m_20096_(), an expired local cooldown and the learned skill. It then sends
 * SpikeLinePacket, starts a 4_000L cooldown and plays a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SpikeLinePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SpikeLineHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent has two phases, and only END is handled so input is read once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("spike_line")) return;
        // The same extra m_20096_() requirement as PetrifyHandler, which the other handlers here
        // lack.
        if (!player.m_20096_()) return;
        if (!SkillCooldownOverlay.canUse(player, "spike_line")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // A missing capability or unlearned skill means no packet is sent and no cooldown
            // starts.
            if (!cap.hasSkill("spike_line")) return;
            SkillNetworking.sendToServer(new SpikeLinePacket());
            // The overlay label "Stone Spike Line" differs from the "spike_line" id used for the
            // key and cooldown lookups.
            SkillCooldownOverlay.show(player, "spike_line", "Stone Spike Line", 4_000L);
            player.m_5496_(SoundEvents.f_12442_, 1.1f, 0.8f);
        });
    }
}
