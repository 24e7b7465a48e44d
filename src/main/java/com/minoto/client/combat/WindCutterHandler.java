/*
 * Client keybind handler for Wind Cutter. At the end of each client tick it consumes a wind_cutter
 * click and returns if the m_20096_ check holds. It then checks the overlay cooldown and the
 * highest owned wind_cutter tier. When any tier is owned, it sends a WindCutterPacket, starts a
 * 250 ms cooldown, plays a sound through the world object and shows a WIND CUTTER label on
 * CombatOverlay.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.CombatOverlay;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.WindCutterPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class WindCutterHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // The click is consumed before the m_20096_ check, so a press made while that check holds
        // is discarded.
        if (!KeybindManager.consumeClick("wind_cutter")) return;
        // only usable while airborne
        if (player.m_20096_()) return;
        if (!SkillCooldownOverlay.canUse(player, "wind_cutter")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Later checks overwrite earlier ones, so level ends up as the highest owned tier. Its
            // only use is the zero check, because the packet carries no level.
            int level = 0;
            if (cap.hasSkill("wind_cutter_1")) level = 1;
            if (cap.hasSkill("wind_cutter_2")) level = 2;
            if (cap.hasSkill("wind_cutter_3")) level = 3;
            if (level <= 0) return;

            SkillNetworking.sendToServer(new WindCutterPacket());
            // At 250 ms this is the shortest cooldown among these handlers, and it applies to
            // every tier.
            SkillCooldownOverlay.show(player, "wind_cutter", "Wind Cutter", 250L);
            // Unlike the handlers that call m_5496_ on the player, this one plays the sound
            // through m_5594_ on the world object from m_9236_, passing the player as its first
            // argument.
            player.m_9236_().m_5594_(player, player.m_20183_(),
                    SoundEvents.f_12317_,
                    SoundSource.PLAYERS, 1F, 1.5F);
            // The combat overlay always gets the fixed text "WIND CUTTER", whatever the level.
            CombatOverlay.show("WIND CUTTER");
        });
    }
}
