/*
 * Opens a short reflect window for the player on the server once the echo_reflect skill check and
 * the 12-second cooldown check pass. The window is a tick count stored in
 * EchoReflectHandler.PENDING_REFLECTS under the player's m_20148_() value. This packet only writes
 * that entry and shows a particle burst around the player.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.EchoReflectHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class EchoReflectPacket {
    /**
     * The window length in ticks: 20 is one second at the normal tick rate, stored as the map
     * value for the player.
     */
    private static final int WINDOW_TICKS = 20;

    public static void encode(EchoReflectPacket msg, FriendlyByteBuf buf) {}
    public static EchoReflectPacket decode(FriendlyByteBuf buf) { return new EchoReflectPacket(); }

    public static void handle(EchoReflectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean canUse = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("echo_reflect")).orElse(false);
            if (!canUse) return;
            if (!ServerCooldowns.check(player.m_20148_(), "echo_reflect", 12000L)) return;

            TitleStatsHelper.increment(player, "sword_art_count");
            // put replaces any earlier entry, so a new cast restarts the window at 20 rather than
            // adding to what was left.
            EchoReflectHandler.PENDING_REFLECTS.put(player.m_20148_(), WINDOW_TICKS);

            ServerLevel level = (ServerLevel) player.m_9236_();
            // Ten particles are centred one block above the player's feet.
            level.m_8767_(ParticleTypes.f_235898_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 10, 0.3, 0.5, 0.3, 0.02);
        });
        ctx.get().setPacketHandled(true);
    }
}
