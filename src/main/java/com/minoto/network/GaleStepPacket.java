/*
 * Handles a data-less client request on the server thread by dashing the sender along their yaw.
 * After the "gale_step_1" unlock and ServerCooldowns checks, it sizes the dash from the highest
 * owned tier. It then shortens the dash with clearDistance so the player's box stops before
 * blocks. Finally it draws a particle trail, moves the player and plays effects at the landing
 * spot.
 */
package com.minoto.network;

import com.minoto.capability.SkillCapability;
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

public class GaleStepPacket {

    public static void encode(GaleStepPacket msg, FriendlyByteBuf buf) {
    }

    public static GaleStepPacket decode(FriendlyByteBuf buf) {
        return new GaleStepPacket();
    }

    public static void handle(GaleStepPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> ((SkillCapability) cap).hasSkill("gale_step_1"))
                    .orElse(false);
            if (!unlocked) return;
            if (!ServerCooldowns.check(player.m_20148_(), "gale_step", 4000L)) return;

            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> {
                        SkillCapability skill = (SkillCapability) cap;
                        if (skill.hasSkill("gale_step_3")) return 3;
                        if (skill.hasSkill("gale_step_2")) return 2;
                        return 1;
                    })
                    .orElse(1);
            TitleStatsHelper.increment(player, "dash_count");

            // With defaults, tier 1 moves up to 9 blocks, tier 2 up to 12 and tier 3 up to 15.
            double distance = SkillTuning.getDouble("gale_step", "range_base", 6.0)
                    + tier * SkillTuning.getDouble("gale_step", "range_per_tier", 3.0);

            ServerLevel level = (ServerLevel) player.m_9236_();
            double fromX = player.m_20185_(), fromY = player.m_20186_(), fromZ = player.m_20189_();
            // Yaw goes to radians and is mapped so that yaw 0 gives direction (0, 1) and yaw 90
            // gives (-1, 0), already unit length.
            float yawRad = player.m_146908_() * ((float) Math.PI / 180F);
            double dirX = -Math.sin(yawRad);
            double dirZ =  Math.cos(yawRad);
            // travelled can be shorter than distance, or 0.0 when the first 0.25 step is blocked,
            // leaving the player where they stand.
            double travelled = clearDistance(player, dirX, dirZ, distance);
            double toX = fromX + dirX * travelled;
            double toZ = fromZ + dirZ * travelled;

            level.m_8767_(ParticleTypes.f_123796_, fromX, fromY + 1.0, fromZ,
                    12, 0.3, 0.5, 0.3, 0.05);

            // Steps come from the planned distance, not travelled: with distance 9, (int)(9 / 0.8)
            // = 11, so ten trail points are spread between from and to even when the dash was cut
            // short; the floor of 4 keeps at least three.
            int steps = Math.max(4, (int)(distance / 0.8));
            for (int i = 1; i < steps; i++) {
                double t = (double) i / steps;
                double px = fromX + (toX - fromX) * t;
                double pz = fromZ + (toZ - fromZ) * t;
                level.m_8767_(ParticleTypes.f_123796_, px, fromY + 0.6, pz,
                        3, 0.15, 0.15, 0.15, 0.01);
            }

            // y stays at fromY, so the move is purely horizontal, and the player's own m_146908_
            // and m_146909_ values are passed back.
            player.f_8906_.m_9774_(toX, fromY, toZ, player.m_146908_(), player.m_146909_());

            level.m_8767_(ParticleTypes.f_123796_, toX, fromY + 1.0, toZ,
                    12, 0.3, 0.5, 0.3, 0.05);
            level.m_6263_(null, toX, fromY, toZ,
                    SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0f, 1.4f);
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * How far the player's box can move along (dirX, dirZ), in steps of 0.25 up to max, before it
     * would hit a block. Dashes use it to stop short of a wall.
     */
    static double clearDistance(ServerPlayer player, double dirX, double dirZ, double max) {
        double travelled = 0.0;
        // Steps of 0.25 add exactly in binary floating point, so with max 9.0 the loop tests 36
        // offsets ending at 9.0. The first offset that fails the m_45756_ test breaks out, keeping
        // the last clear d; if 2.25 is the first blocked offset, 2.0 is returned.
        for (double d = 0.25; d <= max; d += 0.25) {
            if (!player.m_9236_().m_45756_(player, player.m_20191_().m_82386_(dirX * d, 0.0, dirZ * d))) break;
            travelled = d;
        }
        return travelled;
    }
}
