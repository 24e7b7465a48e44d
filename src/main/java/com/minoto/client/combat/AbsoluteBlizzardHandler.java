/*
 * Turns the "absolute_blizzard" key press into a cast request on each client tick. It checks the
 * key, then the cooldown, then that the skill is owned. Only then does it send
 * AbsoluteBlizzardPacket, start the 28_000 cooldown entry and make the sound call.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.AbsoluteBlizzardPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class AbsoluteBlizzardHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Forge fires a client tick event in both START and END phases, so this filter makes the
        // handler run once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // The click is consumed before the cooldown and skill checks, so it is spent even when
        // those checks stop the cast.
        if (!KeybindManager.consumeClick("absolute_blizzard")) return;
        if (!SkillCooldownOverlay.canUse(player, "absolute_blizzard")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("absolute_blizzard")) return;
            // The packet is sent and the cooldown started only after the owned-skill check. If the
            // capability is absent, nothing happens.
            SkillNetworking.sendToServer(new AbsoluteBlizzardPacket());
            SkillCooldownOverlay.show(player, "absolute_blizzard", "Absolute Blizzard", 28_000);
            player.m_5496_(SoundEvents.f_11983_, 1.4f, 0.6f);
        });
    }
}
