/*
 * Casts Cyclone Strike from its key on the client. On an END tick with a player present, it
 * consumes the "cyclone_strike" click and checks the cooldown and skill ownership. It then sends
 * CycloneStrikePacket, records a 16_000 cooldown and makes the sound call.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.CycloneStrikePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class CycloneStrikeHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // START ticks are ignored so the handler does its work once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // The click is used up first, even when the cooldown or skill check below then blocks the
        // cast.
        if (!KeybindManager.consumeClick("cyclone_strike")) return;
        if (!SkillCooldownOverlay.canUse(player, "cyclone_strike")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The server request and the cooldown both depend on the capability being present and
            // reporting the skill.
            if (!cap.hasSkill("cyclone_strike")) return;
            SkillNetworking.sendToServer(new CycloneStrikePacket());
            SkillCooldownOverlay.show(player, "cyclone_strike", "Cyclone Strike", 16_000);
            player.m_5496_(SoundEvents.f_11913_, 1.2f, 0.8f);
        });
    }
}
