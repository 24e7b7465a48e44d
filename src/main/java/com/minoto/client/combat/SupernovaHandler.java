/*
 * Sends a Supernova cast request when its key is pressed. On each END client tick it checks the
 * key, the local cooldown and whether "supernova" is learned. It then sends SupernovaPacket,
 * starts a 28000L cooldown and plays a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SupernovaPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SupernovaHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The END guard stops the handler from running in both tick phases.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("supernova")) return;
        // The cooldown check comes before the capability lookup, which is skipped while cooling
        // down.
        if (!SkillCooldownOverlay.canUse(player, "supernova")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // A missing capability or unlearned skill leaves the packet unsent and the cooldown
            // unstarted.
            if (!cap.hasSkill("supernova")) return;
            SkillNetworking.sendToServer(new SupernovaPacket());
            // This length matches ResonanceCascadeHandler's and is set client-side as the packet
            // goes out.
            SkillCooldownOverlay.show(player, "supernova", "Supernova", 28000L);
            player.m_5496_(SoundEvents.f_11913_, 1.6f, 0.6f);
        });
    }
}
