/*
 * Moves the player along their horizontal facing once the earth_burrow skill check and the
 * 10-second cooldown check pass. The target uses yaw alone at a tunable range, default 12.0, and
 * keeps the starting Y. No clearance check is made, so the full range is always used. Particle
 * bursts mark the start and the end. Two 10-tick effects are applied, and a sound plays at the
 * destination.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkEvent;

public class EarthBurrowPacket {
    public static void encode(EarthBurrowPacket msg, FriendlyByteBuf buf) {}
    public static EarthBurrowPacket decode(FriendlyByteBuf buf) { return new EarthBurrowPacket(); }

    public static void handle(EarthBurrowPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            boolean canUse = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("earth_burrow")).orElse(false);
            if (!canUse) return;
            if (!ServerCooldowns.check(player.m_20148_(), "earth_burrow", 10000L)) return;
            TitleStatsHelper.increment(player, "sword_art_count");

            ServerLevel level = (ServerLevel) player.m_9236_();
            double startX = player.m_20185_();
            double startY = player.m_20186_();
            double startZ = player.m_20189_();
            double range = SkillTuning.getDouble("earth_burrow", "range", 12.0);
            // Horizontal facing direction from yaw (degrees to radians)
            float yaw = player.m_146908_() * 0.017453292F;
            // Yaw 0 gives (0, 1), facing +Z, and yaw 90 gives (-1, 0), facing -X. With range 12
            // and yaw 90, a player at (0, 64, 0) ends at (-12, 64, 0).
            double offX = -Math.sin(yaw);
            double offZ = Math.cos(yaw);
            double endX = startX + offX * range;
            double endZ = startZ + offZ * range;

            // The start burst is spawned before the move so it marks the origin, not the new
            // position.
            spawnBurrowParticles(level, startX, startY, startZ);
            // Y is passed as startY and the current yaw and pitch are passed back unchanged, so
            // only the horizontal position changes.
            player.f_8906_.m_9774_(endX, startY, endZ,
                    player.m_146908_(), player.m_146909_());
            spawnBurrowParticles(level, endX, startY, endZ);

            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 10, 0));
            // Both effects last 10 ticks, half a second at the normal tick rate. This one uses
            // amplifier 1, the second level.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 10, 1));

            level.m_6263_(null, endX, startY, endZ,
                    SoundEvents.f_11993_, SoundSource.PLAYERS, 1f, 0.6f);
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Used for both ends of the move: 30 block particles raised 0.3 above the given point, spread
     * 0.4/0.3/0.4, with speed 0.08.
     */
    private static void spawnBurrowParticles(ServerLevel level, double x, double y, double z) {
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                x, y + 0.3, z, 30, 0.4, 0.3, 0.4, 0.08);
    }
}
