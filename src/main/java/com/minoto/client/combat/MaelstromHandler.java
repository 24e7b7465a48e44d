/*
 * Casts Maelstrom from the client. Once per tick, it consumes the maelstrom click, tests the
 * overlay cooldown and then the player's skill capability. When both pass, it sends a
 * MaelstromPacket, shows a 28000 cooldown and plays a sound at volume 1.4 and pitch 0.6.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.MaelstromPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class MaelstromHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // A missing local player stops the handler before the click is consumed.
        if (player == null) return;
        if (!KeybindManager.consumeClick("maelstrom")) return;
        if (!SkillCooldownOverlay.canUse(player, "maelstrom")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Without the skill, the callback returns before the packet, cooldown and sound, so
            // the press has no visible effect.
            if (!cap.hasSkill("maelstrom")) return;
            SkillNetworking.sendToServer(new MaelstromPacket());
            // At 28000, this cooldown is tied with Judgment Storm as the longest of these
            // handlers.
            SkillCooldownOverlay.show(player, "maelstrom", "Maelstrom", 28000L);
            player.m_5496_(SoundEvents.f_11913_, 1.4f, 0.6f);
        });
    }
}
