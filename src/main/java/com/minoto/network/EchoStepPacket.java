/*
 * Dashes the player horizontally along their facing on the server, after the echo_step_1 skill
 * check and the 4-second cooldown check. The range grows with the highest echo_step tier owned.
 * GaleStepPacket.clearDistance then trims it to the free distance ahead before the player is
 * moved. Particles mark both ends, a sound plays at the destination, and the dash counter rises
 * once per successful cast.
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

public class EchoStepPacket {
    public static void encode(EchoStepPacket msg, FriendlyByteBuf buf) {}
    public static EchoStepPacket decode(FriendlyByteBuf buf) { return new EchoStepPacket(); }

    public static void handle(EchoStepPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean canUse = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("echo_step_1")).orElse(false);
            if (!canUse) return;

            if (!ServerCooldowns.check(player.m_20148_(), "echo_step", 4000L)) return;

            // Tiers are checked from 3 down, so owning echo_step_3 alone still yields 3.
            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> {
                        if (cap.hasSkill("echo_step_3")) return 3;
                        if (cap.hasSkill("echo_step_2")) return 2;
                        return 1;
                    }).orElse(1);
            TitleStatsHelper.increment(player, "dash_count");

            // With the defaults, tier 1 gives 6 + 3 = 9 blocks and tier 3 gives 6 + 9 = 15.
            double dashDistance = SkillTuning.getDouble("echo_step", "range_base", 6.0)
                    + tier * SkillTuning.getDouble("echo_step", "range_per_tier", 3.0);

            ServerLevel level = (ServerLevel) player.m_9236_();
            double startX = player.m_20185_(), startY = player.m_20186_(), startZ = player.m_20189_();
            // Horizontal facing direction from yaw (degrees to radians)
            float yaw = player.m_146908_() * 0.017453292F;
            double dx = -Math.sin(yaw);
            double dz = Math.cos(yaw);
            // The destination is scaled by the returned distance, not by dashDistance. For
            // example, if clearDistance returns 5 at yaw 0, a player at (0, 64, 0) lands at (0,
            // 64, 5).
            double travelled = GaleStepPacket.clearDistance(player, dx, dz, dashDistance);
            double destX = startX + dx * travelled;
            double destZ = startZ + dz * travelled;

            // The start burst is spawned before the move, so it stays at the origin.
            level.m_8767_(ParticleTypes.f_235898_,
                    startX, startY + 1.0, startZ, 12, 0.3, 0.5, 0.3, 0.05);

            // Horizontal only: Y stays startY, rotation is passed through, and the step stops short
            // of the first block in the way.
            player.f_8906_.m_9774_(destX, startY, destZ,
                    player.m_146908_(), player.m_146909_());

            level.m_8767_(ParticleTypes.f_235898_,
                    destX, startY + 1.0, destZ, 12, 0.3, 0.5, 0.3, 0.05);
            // The sound plays at the destination, at the starting height.
            level.m_6263_(null, destX, startY, destZ,
                    SoundEvents.f_144212_, SoundSource.PLAYERS, 1f, 1.4f);
        });
        ctx.get().setPacketHandled(true);
    }
}
