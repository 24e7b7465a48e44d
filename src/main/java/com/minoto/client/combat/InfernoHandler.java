/*
 * Handles the inferno key on the client each tick. A consumed click that passes the overlay's
 * cooldown check and the capability's skill check sends an InfernoPacket. It then starts a 14000
 * cooldown labelled Inferno and plays a sound at pitch 0.7.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.InfernoPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class InfernoHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the key is polled once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("inferno")) return;
        if (!SkillCooldownOverlay.canUse(player, "inferno")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Returning here leaves the overlay untouched, so a player without the skill gets no
            // cooldown from pressing the key.
            if (!cap.hasSkill("inferno")) return;
            SkillNetworking.sendToServer(new InfernoPacket());
            SkillCooldownOverlay.show(player, "inferno", "Inferno", 14000L);
            player.m_5496_(SoundEvents.f_11705_, 1.0f, 0.7f);
        });
    }
}
