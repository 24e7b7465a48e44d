/*
 * Arms a thorn retaliation on the server when a client sends this empty request. The handler
 * checks the sender, the "thorn_retaliation" skill and a cooldown, then bumps the sword_art_count
 * title stat. It stores WINDOW_TICKS in ThornRetaliationHandler.PENDING_RETALIATIONS, keyed by the
 * player's m_20148_() value, and shows activation particles.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.ThornRetaliationHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ThornRetaliationPacket {

    // Thorn retaliation window in ticks (1 second)
    private static final int WINDOW_TICKS = 20;

    /**
     * The packet has no fields, so nothing is written, and decode returns a fresh instance to
     * match.
     */
    public static void encode(ThornRetaliationPacket msg, FriendlyByteBuf buf) {}

    public static ThornRetaliationPacket decode(FriendlyByteBuf buf) {
        return new ThornRetaliationPacket();
    }

    public static void handle(ThornRetaliationPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("thorn_retaliation"))
                .orElse(false);
            if (!hasSkill) return;

            // A false result from the cooldown check returns before any stat or map change, so a
            // rejected request neither counts nor re-arms the window.
            if (!ServerCooldowns.check(player.m_20148_(), "thorn_retaliation", 12000)) return;

            TitleStatsHelper.increment(player, "sword_art_count");

            // Register pending retaliation for this player
            ThornRetaliationHandler.PENDING_RETALIATIONS.put(player.m_20148_(), WINDOW_TICKS);

            // Activation particles around the player
            ServerLevel level = (ServerLevel) player.m_9236_();
            // Ten particles are spread 0.3, 0.5, 0.3 around a point one unit above the player's
            // m_20186_() value.
            level.m_8767_(ParticleTypes.f_123748_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                10, 0.3, 0.5, 0.3, 0.02);
        });
        ctx.get().setPacketHandled(true);
    }
}
