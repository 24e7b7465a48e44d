/*
 * Casts Cataclysm on a key press. On each END client tick with a player present, it consumes the
 * "cataclysm" click and checks the cooldown and skill ownership. It then sends CataclysmPacket,
 * shows a 28_000 cooldown and makes the sound call.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.CataclysmPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class CataclysmHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Forge raises START and END client tick phases, and this keeps only END.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // The click is read first, so it is spent even when the cooldown or skill check below
        // stops the cast.
        if (!KeybindManager.consumeClick("cataclysm")) return;
        if (!SkillCooldownOverlay.canUse(player, "cataclysm")) return;
        
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // An absent capability or an unowned skill means no packet, no cooldown and no sound.
            if (!cap.hasSkill("cataclysm")) return;
            
            SkillNetworking.sendToServer(new CataclysmPacket());
            SkillCooldownOverlay.show(player, "cataclysm", "Cataclysm", 28_000);
            player.m_5496_(SoundEvents.f_11913_, 1.4f, 0.6f);
        });
    }
}
