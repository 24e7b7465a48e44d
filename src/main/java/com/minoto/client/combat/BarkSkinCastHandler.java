/*
 * Casts Bark Skin from its key binding on the client. The "bark_skin" click is consumed first. The
 * cooldown must then allow use and the capability must report the skill. Only with both does it
 * send BarkSkinPacket, show an 18_000 cooldown and play feedback with pitch 1.2.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.BarkSkinPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class BarkSkinCastHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Skips the START phase so the check runs once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // The click is consumed even if the cooldown or skill check below then rejects the cast.
        if (!KeybindManager.consumeClick("bark_skin")) return;
        if (!SkillCooldownOverlay.canUse(player, "bark_skin")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("bark_skin")) return;

            // Sending comes before the cooldown is recorded, and both happen only once the skill
            // is confirmed.
            SkillNetworking.sendToServer(new BarkSkinPacket());
            SkillCooldownOverlay.show(player, "bark_skin", "Bark Skin", 18_000);
            player.m_5496_(SoundEvents.f_11991_, 0.8f, 1.2f);
        });
    }
}
