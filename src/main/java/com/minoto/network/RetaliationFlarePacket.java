/*
 * Opens a short retaliation window. After the unlock and cooldown checks, it counts a sword art,
 * writes a tick count into RetaliationFlareHandler.PENDING_FLARES under the player's id, and shows
 * a small particle burst. The packet deals no damage itself; whatever reads the pending entry
 * decides what the window does.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.RetaliationFlareHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S packet: opens a retaliation flare window for the player.
 */
public class RetaliationFlarePacket {

    /**
     * This value is written into PENDING_FLARES as a fixed constant, while the cooldown still
     * passes through SkillTuning scaling in ServerCooldowns.
     */
    private static final int WINDOW_TICKS = 20; // 1 second

    public static void encode(RetaliationFlarePacket msg, FriendlyByteBuf buf) {}
    public static RetaliationFlarePacket decode(FriendlyByteBuf buf) { return new RetaliationFlarePacket(); }

    public static void handle(RetaliationFlarePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("retaliation_flare"))
                    .orElse(false);
            if (!unlocked) return;

            if (!ServerCooldowns.check(player.m_20148_(), "retaliation_flare", 12000)) return;

            TitleStatsHelper.increment(player, "sword_art_count");

            // put replaces any entry already stored for this player, so a new cast resets the
            // window to 20 rather than adding to it.
            RetaliationFlareHandler.PENDING_FLARES.put(player.m_20148_(), WINDOW_TICKS);

            // Visual feedback: small particle burst around player
            ServerLevel srv = (ServerLevel) player.m_9236_();
            // This burst is purely visual, centred one unit above the player's m_20186_ value.
            srv.m_8767_(ParticleTypes.f_123744_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                10, 0.3, 0.5, 0.3, 0.02);
        });
        ctx.get().setPacketHandled(true);
    }
}
