/*
 * Turns on the flame shield for a player who owns "flame_shield". After the skill check and an
 * 18000 ms cooldown it counts a sword-art use and records 100 ticks in
 * FlameShieldHandler.ACTIVE_SHIELDS under the value from m_20148_. It then shows a particle burst.
 * What the shield does while active is left to FlameShieldHandler.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.FlameShieldHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class FlameShieldPacket {
    /**
     * Written into the shared map once per activation; this packet never reads it back.
     */
    private static final int DURATION_TICKS = 100; // 5 seconds

    public FlameShieldPacket() {}

    public static void encode(FlameShieldPacket msg, FriendlyByteBuf buf) {}
    public static FlameShieldPacket decode(FriendlyByteBuf buf) { return new FlameShieldPacket(); }

    public static void handle(FlameShieldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("flame_shield")).orElse(false);
            if (!hasSkill) return;

            // 18 second cooldown
            if (!ServerCooldowns.check(player.m_20148_(), "flame_shield", 18000)) return;
            TitleStatsHelper.increment(player, "sword_art_count");

            // Activate shield for DURATION_TICKS (100 ticks = 5 seconds)
            FlameShieldHandler.ACTIVE_SHIELDS.put(player.m_20148_(), DURATION_TICKS);

            // Visual burst
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    25, 0.5, 0.7, 0.5, 0.05);
        });
        ctx.get().setPacketHandled(true);
    }
}
