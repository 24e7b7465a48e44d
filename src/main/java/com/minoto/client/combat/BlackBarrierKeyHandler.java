/*
 * Handles the Black Barrier key on the client. After the click, cooldown and tier-1 skill checks,
 * it asks the server to activate the ability and starts a 15000 cooldown. It also builds a barrier
 * entity locally, owned by the player at the player's position, with a level taken from the
 * highest tier owned. Finally, it records the player in BlackBarrierHandler.ACTIVE_BARRIERS.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.entity.BlackBarrierEntity;
import com.minoto.entity.ModEntities;
import com.minoto.event.BlackBarrierHandler;
import com.minoto.network.BlackBarrierPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the Black Barrier keybind.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class BlackBarrierKeyHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so a key press cannot trigger twice in one tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // The click is consumed before the cooldown check, so it is spent even when the cast is
        // refused.
        if (!KeybindManager.consumeClick("black_barrier")) return;
        if (!SkillCooldownOverlay.canUse(player, "black_barrier")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The gate needs skill "black_barrier_1", while the key and cooldown use the id
            // "black_barrier".
            if (!cap.hasSkill("black_barrier_1")) return;
            
            // Send packet to server to activate the ability server-side
            SkillNetworking.sendToServer(new BlackBarrierPacket());

            // Start cooldown
            SkillCooldownOverlay.show(player, "black_barrier", "Black Barrier", 15000);
            
            // Spawn a barrier entity on the client as well
            BlackBarrierEntity barrier = new BlackBarrierEntity((EntityType) ModEntities.BLACK_BARRIER.get(), player.m_9236_());

            // The level starts at 1. Tier 3 is checked last, so it wins. For example, owning tiers
            // 1 and 3 but not 2 gives level 3.
            int barrierLevel = 1;
            if (cap.hasSkill("black_barrier_2")) {
                barrierLevel = 2;
            }
            if (cap.hasSkill("black_barrier_3")) {
                barrierLevel = 3;
            }

            barrier.setOwnerEntity(player);
            barrier.setBarrierLevel(barrierLevel);
            // The barrier is placed at the player's feet coordinates before it is added to the
            // player's level.
            barrier.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            player.m_9236_().m_7967_(barrier);

            // Mark the barrier as active for 200 ticks
            BlackBarrierHandler.ACTIVE_BARRIERS.put(player.m_20148_(), 200);
        });
    }
}
