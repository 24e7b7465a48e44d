/*
 * Sends a FreezePacket for a "freeze" click once per client tick, if SkillCooldownOverlay.canUse
 * passes and the capability holds "freeze". It then shows a 9000L cooldown and plays a sound.
 * Frost Strike passes the same sound event with other floats.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.FreezePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Freeze key press.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class FreezeHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // A null player ends the tick before consumeClick is called.
        if (player == null) return;

        if (!KeybindManager.consumeClick("freeze")) return;
        if (!SkillCooldownOverlay.canUse(player, "freeze")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // A missing skill returns from the lambda only; the cooldown was checked but nothing
            // is shown.
            if (!cap.hasSkill("freeze")) return;
            SkillNetworking.sendToServer(new FreezePacket());
            SkillCooldownOverlay.show(player, "freeze", "Freeze", 9000L);
            player.m_5496_(SoundEvents.f_11983_, 1.0f, 0.7f);
        });
    }
}
