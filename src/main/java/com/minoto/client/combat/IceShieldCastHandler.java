/*
 * Casts Ice Shield from the client when its key is pressed. The click is consumed first, then the
 * cooldown overlay and the skill capability must both allow the cast before an IceShieldPacket
 * goes to the server. After that, an 18000 cooldown and a sound at pitch 1.1 follow.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.IceShieldPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class IceShieldCastHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("ice_shield")) return;
        if (!SkillCooldownOverlay.canUse(player, "ice_shield")) return;

        // If the player carries no skill capability, ifPresent skips the body, so the press ends
        // with no packet, no cooldown and no sound.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("ice_shield")) return;
            SkillNetworking.sendToServer(new IceShieldPacket());
            // The overlay entry is keyed by "ice_shield", the same key that canUse checked above,
            // so later presses are tested against this cooldown.
            SkillCooldownOverlay.show(player, "ice_shield", "Ice Shield", 18000L);
            player.m_5496_(SoundEvents.f_11986_, 0.9f, 1.1f);
        });
    }
}
