/*
 * Client keybind handler for Thorn Vine. Once per tick, at the END phase, it consumes a thorn_vine
 * click and checks SkillCooldownOverlay. It then requires the thorn_vine_1 skill before sending a
 * ThornVinePacket, starting a 3000 ms local cooldown and playing a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.ThornVinePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class ThornVineHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // Consuming the click first means a press while the skill is unusable is discarded.
        if (!KeybindManager.consumeClick("thorn_vine")) return;
        if (!SkillCooldownOverlay.canUse(player, "thorn_vine")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Only the tier-1 entry is checked, while the cooldown key stays "thorn_vine" with no
            // tier suffix.
            if (!cap.hasSkill("thorn_vine_1")) return;
            SkillNetworking.sendToServer(new ThornVinePacket());
            // The 3000 ms is local only; the packet sends no cooldown value.
            SkillCooldownOverlay.show(player, "thorn_vine", "Thorn Vine", 3000L);
            player.m_5496_(SoundEvents.f_11988_, 1f, 0.8f);
        });
    }
}
