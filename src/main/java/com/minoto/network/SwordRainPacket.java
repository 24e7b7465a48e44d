/*
 * Handles a client's empty request to cast sword rain, so encoding and decoding read and write
 * nothing. On the server thread, the sender must own the sword_rain skill and pass a 20000
 * cooldown check. Only then is the ultimate_count stat raised and SwordRainHandler.cast run.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S packet with no payload: the server checks the sender's sword_rain skill and cooldown and
 * casts through SwordRainHandler.
 */
public class SwordRainPacket {

    public SwordRainPacket() {
    }

    public SwordRainPacket(FriendlyByteBuf buffer) {
    }

    public static void encode(SwordRainPacket msg, FriendlyByteBuf buffer) {
    }

    public static void handle(SwordRainPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The checks and the cast run inside enqueueWork. The packet is marked handled at once,
        // outside that work.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sender there is no player to cast for, so the request is dropped.
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("sword_rain"))
                .orElse(false);
            if (!unlocked) return;
            // The skill check runs first. If the cooldown check is refused, neither the stat nor
            // the cast happens.
            if (!ServerCooldowns.check(player.m_20148_(), "sword_rain", 20000)) return;

            TitleStatsHelper.increment(player, "ultimate_count");
            SwordRainHandler.cast(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
