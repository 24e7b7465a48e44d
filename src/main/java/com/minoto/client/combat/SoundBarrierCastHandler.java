/*
 * Sends a Sound Barrier cast request when its key is pressed. Each END client tick it checks the
 * key, the local cooldown and skill ownership in sequence. It then sends SoundBarrierPacket, shows
 * an 18000L cooldown and plays a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SoundBarrierPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SoundBarrierCastHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The END-only guard keeps the key from being read twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("sound_barrier")) return;
        // The cooldown is tested before the capability, so no lookup happens while the skill is
        // cooling down.
        if (!SkillCooldownOverlay.canUse(player, "sound_barrier")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Without the capability or the learned skill, the lambda exits before anything is
            // sent.
            if (!cap.hasSkill("sound_barrier")) return;
            SkillNetworking.sendToServer(new SoundBarrierPacket());
            // The cooldown starts on the client immediately after the packet is sent.
            SkillCooldownOverlay.show(player, "sound_barrier", "Sound Barrier", 18000L);
            player.m_5496_(SoundEvents.f_144212_, 0.8f, 1.2f);
        });
    }
}
