/*
 * Client keybind handler for Tornado. At the end of each client tick a tornado click is consumed,
 * and then the cooldown overlay and the tornado skill are checked in turn. On success it sends a
 * TornadoPacket, starts a 14000 ms cooldown display and plays a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.TornadoPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class TornadoHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // The key name, the cooldown key and the skill id are all the same string "tornado".
        if (!KeybindManager.consumeClick("tornado")) return;
        if (!SkillCooldownOverlay.canUse(player, "tornado")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The skill check sits inside ifPresent, so a player without the capability sends
            // nothing.
            if (!cap.hasSkill("tornado")) return;
            SkillNetworking.sendToServer(new TornadoPacket());
            // Tornado's overlay entry lasts 14000 ms; no duration goes out in the packet.
            SkillCooldownOverlay.show(player, "tornado", "Tornado", 14000L);
            player.m_5496_(SoundEvents.f_12230_, 1f, 0.7f);
        });
    }
}
