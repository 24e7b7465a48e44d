/*
 * Sends a respawning player back to a stored duel return point, once, if DuelManager has one for
 * them.
 */
package com.minoto.event;

import com.minoto.command.DuelManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DuelRespawnHandler {
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // remove clears the point as it is read, so later respawns are not redirected.
        DuelManager.ReturnPoint point = DuelManager.RETURN_POINTS.remove(player.m_20148_());
        if (point == null) return;
        ServerLevel destLevel = player.m_20194_().m_129880_(point.dimension());
        // When the saved dimension is not found, the player respawns normally and the point is
        // still gone.
        if (destLevel != null) {
            player.m_8999_(destLevel, point.x(), point.y(), point.z(), point.yaw(), point.pitch());
        }
    }
}
