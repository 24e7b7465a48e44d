/*
 * Converts a press of the "sonic_boom" key into a server cast request. Each END client tick it
 * checks the key, the local cooldown and skill ownership. Then it sends SonicBoomPacket, starts
 * the cooldown overlay and plays a sound. All of this is gated the same way as the other cast
 * handlers in this package.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SonicBoomPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SonicBoomHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Processing only END avoids handling the tick twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // If there is no local player, the tick is ignored.
        if (player == null) return;
        if (!KeybindManager.consumeClick("sonic_boom")) return;
        if (!SkillCooldownOverlay.canUse(player, "sonic_boom")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // An absent capability or unlearned skill sends no packet and starts no cooldown.
            if (!cap.hasSkill("sonic_boom")) return;
            SkillNetworking.sendToServer(new SonicBoomPacket());
            // The cooldown length of 16000L is recorded locally as the packet goes out.
            SkillCooldownOverlay.show(player, "sonic_boom", "Sonic Boom", 16000L);
            player.m_5496_(SoundEvents.f_215771_, 1.0f, 1.0f);
        });
    }
}
