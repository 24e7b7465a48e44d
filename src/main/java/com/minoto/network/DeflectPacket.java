/*
 * Opens a deflect window on the server. Once the deflect skill and the 12000L cooldown pass, it
 * counts a sword art use and stores WINDOW_TICKS in DeflectHandler.PENDING_DEFLECTS under the
 * player's m_20148_ key. A small particle puff follows.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.DeflectHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Deflect — opens a short deflect window for the player,
 * which DeflectHandler consumes.
 */
public class DeflectPacket {

    /**
     * This is the starting count written into PENDING_DEFLECTS on each accepted use.
     */
    private static final int WINDOW_TICKS = 20; // 1 second

    public static void encode(DeflectPacket msg, FriendlyByteBuf buf) {}
    public static DeflectPacket decode(FriendlyByteBuf buf) { return new DeflectPacket(); }

    public static void handle(DeflectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean has = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("deflect")).orElse(false);
            if (!has) return;
            // Past this check, a map put replaces any earlier entry for the same key, so the
            // stored count always restarts at WINDOW_TICKS.
            if (!ServerCooldowns.check(player.m_20148_(), "deflect", 12000L)) return;

            // Count the use toward the sword art stat
            TitleStatsHelper.increment(player, "sword_art_count");

            // Start window
            DeflectHandler.PENDING_DEFLECTS
                    .put(player.m_20148_(), WINDOW_TICKS);

            ServerLevel sl = (ServerLevel) player.m_9236_();
            // The ten particles are cosmetic only, centred one block above the player.
            sl.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    10, 0.3, 0.5, 0.3, 0.02);
        });
        ctx.get().setPacketHandled(true);
    }
}
