/*
 * Settles a duel when a dueling player dies on the server: both wagers are cleared and pooled, win
 * and loss titles and stats are sent, the pot goes to the winner, and the winner is moved back to
 * their saved return point.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.command.DuelManager;
import com.minoto.network.SkillNetworking;
import com.minoto.title.TitleStatsHelper;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DuelDeathHandler {
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer loser)) return;
        // endDuel returns the opponent's UUID, or null when the dead player was not in a duel.
        UUID winnerId = DuelManager.endDuel(loser.m_20148_());
        if (winnerId == null) return;

        int loserWager = DuelManager.DUEL_WAGERS.getOrDefault(loser.m_20148_(), 0);
        int winnerWager = DuelManager.DUEL_WAGERS.getOrDefault(winnerId, 0);
        DuelManager.DUEL_WAGERS.remove(loser.m_20148_());
        DuelManager.DUEL_WAGERS.remove(winnerId);
        // Both wagers are removed before any payout, so the pot is paid at most once; for example,
        // 10 and 15 give a pot of 25.
        int pot = loserWager + winnerWager;

        loser.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("§c§lLose")));
        // The loser's return point is not touched here; DuelRespawnHandler uses it when the loser
        // respawns.
        TitleStatsHelper.increment(loser, "duel_losses");

        ServerPlayer winner = loser.m_20194_().m_6846_().m_11259_(winnerId);
        // Winner not online: the pot is not paid, and the winner's return point is discarded.
        if (winner == null) {
            DuelManager.RETURN_POINTS.remove(winnerId);
            return;
        }

        winner.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("§a§lVictory!")));
        TitleStatsHelper.increment(winner, "duel_wins");
        // duel_wagered_wins only counts when the winner staked points of their own, even if the
        // loser staked some.
        if (winnerWager > 0) TitleStatsHelper.increment(winner, "duel_wagered_wins");

        if (pot > 0) {
            winner.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> cap.addPoints(pot));
            // The client sync sits inside the pot check, so a duel with no wagers sends no
            // capability update.
            SkillNetworking.syncToClient(winner);
        }
        // remove both reads and clears the winner's point, so it is used once; if its dimension is
        // not found, the point is still dropped and the winner stays put.
        DuelManager.ReturnPoint winnerReturn = DuelManager.RETURN_POINTS.remove(winnerId);
        if (winnerReturn != null) {
            ServerLevel destLevel = winner.m_20194_().m_129880_(winnerReturn.dimension());
            if (destLevel != null) {
                winner.m_8999_(destLevel,
                    winnerReturn.x(), winnerReturn.y(), winnerReturn.z(),
                    winnerReturn.yaw(), winnerReturn.pitch());
            }
        }
    }
}
