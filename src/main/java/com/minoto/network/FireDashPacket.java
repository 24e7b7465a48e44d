/*
 * Dashes a player who owns "fire_dash_1" forward along their facing, with a reach that grows with
 * the highest tier owned. After the skill check and a 4000 ms cooldown it reads the range from
 * SkillTuning and asks GaleStepPacket.clearDistance how far the path is open. It then draws a
 * flame trail and two bursts, moves the player, and plays a sound at the landing spot.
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

public class FireDashPacket {

    public FireDashPacket() {}

    public static void encode(FireDashPacket msg, FriendlyByteBuf buf) {}
    public static FireDashPacket decode(FriendlyByteBuf buf) { return new FireDashPacket(); }

    public static void handle(FireDashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("fire_dash_1")).orElse(false);
            if (!hasSkill) return;

            // 4 second cooldown
            if (!ServerCooldowns.check(player.m_20148_(), "fire_dash", 4000)) return;

            // Picks the highest tier owned. A player without fire_dash_1 has already returned
            // above, even if they hold a higher tier.
            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY).map(cap -> {
                if (cap.hasSkill("fire_dash_3")) return 3;
                if (cap.hasSkill("fire_dash_2")) return 2;
                return 1;
            }).orElse(1);
            TitleStatsHelper.increment(player, "dash_count");

            // With defaults, tier 1 gives 6 + 3 = 9 blocks and tier 3 gives 6 + 9 = 15.
            double range = SkillTuning.getDouble("fire_dash", "range_base", 6.0) + tier * SkillTuning.getDouble("fire_dash", "range_per_tier", 3.0);

            ServerLevel level = (ServerLevel) player.m_9236_();
            double startX = player.m_20185_();
            double startY = player.m_20186_();
            double startZ = player.m_20189_();

            // Multiplying by pi/180 turns degrees into radians. With yaw 0 the direction is (0,
            // 1), along +Z, and with 90 degrees it is (-1, 0).
            float yaw = player.m_146908_() * 0.017453292F;
            double dirX = -Math.sin(yaw);
            double dirZ = Math.cos(yaw);

            // Only X and Z move; the destination keeps startY. The dash stops short of a wall.
            double travelled = GaleStepPacket.clearDistance(player, dirX, dirZ, range);
            double endX = startX + dirX * travelled;
            double endZ = startZ + dirZ * travelled;

            // Spawn burst of flames at start
            level.m_8767_(ParticleTypes.f_123744_, startX, startY + 1.0, startZ, 12, 0.3, 0.5, 0.3, 0.05);

            // Lay down a trail of flame particles between start and end position before moving
            int steps = Math.max(4, (int)(range / 0.8));
            for (int i = 1; i < steps; i++) {
                double t = (double)i / (double)steps;
                double px = startX + (endX - startX) * t;
                double pz = startZ + (endZ - startZ) * t;
                level.m_8767_(ParticleTypes.f_175834_, px, startY + 0.6, pz, 3, 0.15, 0.15, 0.15, 0.01);
            }

            // Teleport player
            player.f_8906_.m_9774_(endX, startY, endZ, player.m_146908_(), player.m_146909_());

            // Burst at destination
            level.m_8767_(ParticleTypes.f_123744_, endX, startY + 1.0, endZ, 12, 0.3, 0.5, 0.3, 0.05);

            level.m_6263_(null, endX, startY, endZ,
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0F, 1.4F);
        });
        ctx.get().setPacketHandled(true);
    }
}
