/*
 * Dashes the sender forward by a tuned range in the horizontal facing direction, in response to a
 * request with no payload. After the skill check and a 4000 ms cooldown check, it bumps the dash
 * counter and records the start position, then spawns particles there. It moves the player to the
 * target point at the same height and view angles, then spawns particles and plays a sound at the
 * destination.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class LightningFlashPacket {

    public static void encode(LightningFlashPacket msg, FriendlyByteBuf buf) {}

    public static LightningFlashPacket decode(FriendlyByteBuf buf) {
        return new LightningFlashPacket();
    }

    public static void handle(LightningFlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(props -> {
                if (!props.hasSkill("lightning_flash")) return;
                // If the cooldown check fails, nothing below runs, not even the stat increment.
                if (!ServerCooldowns.check(player.m_20148_(), "lightning_flash", 4000L)) return;

                double range = SkillTuning.getDouble("lightning_flash", "range", 10.0);
                TitleStatsHelper.increment(player, "dash_count");
                ServerLevel level = (ServerLevel) player.m_9236_();
                double oldX = player.m_20185_();
                double oldY = player.m_20186_();
                // The start coordinates are captured before the move, so the first particle burst
                // marks where the player left.
                double oldZ = player.m_20189_();

                // Horizontal facing direction from the yaw (degrees to radians)
                float yawRad = player.m_146908_() * 0.017453292f;
                double dirX = -Math.sin(yawRad);
                // Yaw 0 gives direction (0, 1) along +Z and yaw 90 gives (-1, 0); with the default
                // range 10 the target is 10 blocks ahead.
                double dirZ = Math.cos(yawRad);
                double targetX = oldX + dirX * range;
                double targetZ = oldZ + dirZ * range;

                level.m_8767_(ParticleTypes.f_175830_,
                        oldX, oldY + 1.0, oldZ, 15, 0.3, 0.5, 0.3, 0.1);

                // Y stays at the start height and the current yaw and pitch are passed on, so only
                // the horizontal position changes.
                player.f_8906_.m_9774_(targetX, oldY, targetZ, player.m_146908_(), player.m_146909_());

                level.m_8767_(ParticleTypes.f_175830_,
                        targetX, oldY + 1.0, targetZ, 15, 0.3, 0.5, 0.3, 0.1);

                level.m_6263_(null, targetX, oldY, targetZ,
                        SoundEvents.f_12517_, SoundSource.PLAYERS, 1.0f, 1.6f);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
