/*
 * Casts Absolute Zero from its key on the client. On the END phase of a tick with a player
 * present, it consumes the "absolute_zero" click. It then checks the cooldown and that the skill
 * is owned, sends AbsoluteZeroPacket, and records an 18_000 cooldown under the same id.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.AbsoluteZeroPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class AbsoluteZeroHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, which stops a second run in the same tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // This runs before the cooldown check, so a press during cooldown is still consumed.
        if (!KeybindManager.consumeClick("absolute_zero")) return;
        if (!SkillCooldownOverlay.canUse(player, "absolute_zero")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // An absent capability or an unowned skill leaves both the server and the cooldown
            // untouched.
            if (!cap.hasSkill("absolute_zero")) return;
            SkillNetworking.sendToServer(new AbsoluteZeroPacket());
            SkillCooldownOverlay.show(player, "absolute_zero", "Absolute Zero", 18_000);
            player.m_5496_(SoundEvents.f_11983_, 1.2f, 0.6f);
        });
    }
}
