/*
 * Turns a "flame_shield" click into a FlameShieldPacket, once per client tick, when canUse passes
 * and the capability lists "flame_shield". It then shows an 18000L cooldown, the largest value
 * among these handlers, and plays a sound on the player.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.FlameShieldPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Flame Shield key press.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class FlameShieldCastHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // consumeClick is called before the cooldown check, so it runs on every such tick whether
        // or not a cast follows.
        if (!KeybindManager.consumeClick("flame_shield")) return;
        if (!SkillCooldownOverlay.canUse(player, "flame_shield")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("flame_shield")) return;
            // The packet goes out before show, so the overlay starts only once the send has been
            // made.
            SkillNetworking.sendToServer(new FlameShieldPacket());
            SkillCooldownOverlay.show(player, "flame_shield", "Flame Shield", 18000L);
            player.m_5496_(SoundEvents.f_11701_, 0.8f, 1.2f);
        });
    }
}
