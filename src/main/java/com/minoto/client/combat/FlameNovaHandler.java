/*
 * Sends a FlameNovaPacket when "flame_nova" is clicked, the cooldown check passes and the player's
 * capability has "flame_nova", once per client tick in the END phase. No m_20096_() gate applies.
 * On success a 16000L cooldown is shown and the sound event that Earth Slam and Down Smash use
 * plays, with its own float arguments.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.FlameNovaPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Flame Nova key press.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class FlameNovaHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("flame_nova")) return;
        if (!SkillCooldownOverlay.canUse(player, "flame_nova")) return;

        // Without the capability, ifPresent does nothing, so no packet, cooldown or sound occurs.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("flame_nova")) return;
            SkillNetworking.sendToServer(new FlameNovaPacket());
            SkillCooldownOverlay.show(player, "flame_nova", "Flame Nova", 16000L);
            player.m_5496_(SoundEvents.f_11913_, 1.2f, 0.8f);
        });
    }
}
