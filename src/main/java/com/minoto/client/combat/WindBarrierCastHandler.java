/*
 * Client keybind handler for Wind Barrier. On each END client tick it consumes a wind_barrier
 * click, checks the overlay cooldown and requires the wind_barrier skill. It then sends a
 * WindBarrierPacket, starts an 18000 ms cooldown display and plays a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.WindBarrierPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class WindBarrierCastHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // Because the click is consumed first, presses during the 18000 ms cooldown do not queue
        // up a cast.
        if (!KeybindManager.consumeClick("wind_barrier")) return;
        if (!SkillCooldownOverlay.canUse(player, "wind_barrier")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The skill id matches the cooldown key exactly; there is no tier suffix.
            if (!cap.hasSkill("wind_barrier")) return;
            SkillNetworking.sendToServer(new WindBarrierPacket());
            // 18000 ms is the client-side wait only; WindBarrierPacket carries no fields.
            SkillCooldownOverlay.show(player, "wind_barrier", "Wind Barrier", 18000L);
            player.m_5496_(SoundEvents.f_12230_, 0.8f, 1.2f);
        });
    }
}
