/*
 * Turns a press of the "petrify" key into a cast request. On each client tick it checks the key,
 * then player.m_20096_(), then the local cooldown, then whether the skill is learned. If all pass,
 * it sends PetrifyPacket to the server, starts the local cooldown display and plays a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.PetrifyPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PetrifyHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so handling only END reads the key
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("petrify")) return;
        // Only this handler and SpikeLineHandler also require player.m_20096_() before casting.
        if (!player.m_20096_()) return;
        if (!SkillCooldownOverlay.canUse(player, "petrify")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // If the capability is absent or the skill is not learned, nothing is sent and no
            // cooldown starts.
            if (!cap.hasSkill("petrify")) return;

            SkillNetworking.sendToServer(new PetrifyPacket());
            // The cooldown starts locally when the packet is sent, without waiting for a server
            // reply. 8000L is the length handed to the overlay.
            SkillCooldownOverlay.show(player, "petrify", "Petrify", 8000L);

            player.m_5496_(SoundEvents.f_12442_, 1.0f, 0.6f);
        });
    }
}
