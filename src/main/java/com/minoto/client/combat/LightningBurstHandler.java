/*
 * Sends a LightningBurstPacket when the lightning_burst key is pressed and the skill is both off
 * cooldown and owned. It then shows a 9000 cooldown labelled Lightning Burst and plays a sound at
 * default volume and pitch. The whole check-send-cooldown sequence runs once per client tick at
 * most.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.LightningBurstPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class LightningBurstHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The END-phase check keeps the sequence to one run per tick, since each tick raises the
        // event twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("lightning_burst")) return;
        // A false result here returns after the click was already consumed, so a press made during
        // cooldown does not carry over.
        if (!SkillCooldownOverlay.canUse(player, "lightning_burst")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("lightning_burst")) return;
            SkillNetworking.sendToServer(new LightningBurstPacket());
            SkillCooldownOverlay.show(player, "lightning_burst", "Lightning Burst", 9000L);
            // Shares its sound event with Judgment Storm; here both volume and pitch are 1.0.
            player.m_5496_(SoundEvents.f_12521_, 1.0f, 1.0f);
        });
    }
}
