/*
 * On a player's death on the server, takes a configured percentage of their skill points, skipping
 * players who are dueling, then syncs the capability and sends a chat message that includes the
 * amount lost.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.command.DuelManager;
import com.minoto.config.ServerConfig;
import com.minoto.network.SkillNetworking;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DeathPenaltyHandler {

    /**
     * HIGH priority runs this before the normal-priority DuelDeathHandler ends the duel, so
     * isDueling still sees the duel here.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!ServerConfig.DEATH_PENALTY_ENABLED.get()) return;
        if (DuelManager.isDueling(player.m_20148_())) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            int current = cap.getSkillPoints();
            if (current <= 0) return;
            int percent = ServerConfig.DEATH_PENALTY_PERCENT.get();
            // Example: 50 points at 10% loses 5; 5 points at 10% rounds to 0 and is raised to 1; a
            // percent above 100 is capped at the current total.
            int loss = Math.max(1, Math.min(current, current * percent / 100));
            // The client is synced and the message sent only when spendPoints reports success.
            if (cap.spendPoints(loss)) {
                SkillNetworking.syncToClient(player);
                player.m_5661_(Component.m_237113_(
                        "\u00a7c\u6b7b\u4ea1\u306b\u3088\u308a\u30b9\u30ad\u30eb\u30dd\u30a4\u30f3\u30c8\u3092 " + loss + " \u5931\u3044\u307e\u3057\u305f"), false);
            }
        });
    }
}
