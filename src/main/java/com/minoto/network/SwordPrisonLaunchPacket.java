/*
 * Lets a sword prison sword owned by the sender launch. The server looks for
 * SwordPrisonSwordEntity instances in a 5-block area around the player's box and flags the first
 * one whose owner equals the player. The packet carries no data, and this path makes no unlock or
 * cooldown check.
 */
package com.minoto.network;

import com.minoto.entity.SwordPrisonSwordEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SwordPrisonLaunchPacket {

    public SwordPrisonLaunchPacket() {}

    public SwordPrisonLaunchPacket(FriendlyByteBuf buffer) {}

    public static void encode(SwordPrisonLaunchPacket msg, FriendlyByteBuf buffer) {}

    public static SwordPrisonLaunchPacket decode(FriendlyByteBuf buffer) {
        return new SwordPrisonLaunchPacket();
    }

    public static void handle(SwordPrisonLaunchPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean found = false;
            for (SwordPrisonSwordEntity sword : player.m_9236_().m_45976_(
                SwordPrisonSwordEntity.class, player.m_20191_().m_82400_(5.0))) {
                // The null check comes first so equals is never called on a missing owner; the
                // break means at most one sword is flagged per packet, the first in the list
                // returned.
                if (sword.getOwner() != null && sword.getOwner().equals(player)) {
                    sword.setReadyToLaunch(true);
                    found = true;
                    break;
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
