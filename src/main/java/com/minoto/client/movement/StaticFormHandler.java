/*
 * Each client tick, a static_form key press sends a StaticFormPacket. This needs a local player,
 * an open cooldown and the "static_form" skill. A 20000 ms cooldown display then starts, and a
 * sound plays locally.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.StaticFormPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class StaticFormHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Filtering to END keeps this to one pass per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("static_form")) return;
        if (!SkillCooldownOverlay.canUse(player, "static_form")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("static_form")) return;

            SkillNetworking.sendToServer(new StaticFormPacket());
            SkillCooldownOverlay.show(player, "static_form", "Static Form", 20000L);

            // Played at volume 1 and pitch 1.6, only after the request and cooldown are set, so a
            // blocked press stays silent.
            player.m_5496_(SoundEvents.f_11739_, 1F, 1.6F);
        });
    }
}
