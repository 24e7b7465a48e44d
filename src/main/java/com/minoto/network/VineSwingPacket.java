package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

/**
 * Vine Swing — the player is moved horizontally along the looked direction
 * to an anchor point.
 *
 * Mechanics:
 *   - Distance: range_base + tier * range_per_tier (from SkillTuning)
 *   - Teleports the player to the anchor point at the same height
 *   - Leaves particles at the start, along the path and at the landing point
 *   - Cooldown: 4 seconds (shared via ServerCooldowns)
 */
public class VineSwingPacket {

    public static void encode(VineSwingPacket msg, FriendlyByteBuf buf) { /* no data */ }

    public static VineSwingPacket decode(FriendlyByteBuf buf) { return new VineSwingPacket(); }

    /**
     * The packet carries no data; the server decides everything from the sender's own skills. Work
     * is queued onto the server thread, and the packet is marked handled straight away, before the
     * queued work runs.
     */
    public static void handle(VineSwingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sending player there is nothing to act on.
            if (player == null) return;

            boolean hasSwing = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("vine_swing_1")).orElse(false);
            if (!hasSwing) return;

            // A false result from the cooldown check ends the handler before any stat, movement or
            // effect.
            if (!ServerCooldowns.check(player.m_20148_(), "vine_swing", 4000L)) return;

            // The highest owned tier wins. Tier 1 is the fallback, since vine_swing_1 was already
            // required.
            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> {
                        if (cap.hasSkill("vine_swing_3")) return 3;
                        if (cap.hasSkill("vine_swing_2")) return 2;
                        return 1;
                    }).orElse(1);

            // Vine Swing adds to the dash_count stat, not a skill-named one.
            com.minoto.title.TitleStatsHelper.increment(player, "dash_count");

            double rangeBase = SkillTuning.getDouble("vine_swing", "range_base", 6.0);
            double rangePerTier = SkillTuning.getDouble("vine_swing", "range_per_tier", 3.0);
            // With the defaults, tiers 1/2/3 give 9/12/15 blocks.
            double range = rangeBase + tier * rangePerTier;

            ServerLevel level = (ServerLevel) player.m_9236_();
            double px = player.m_20185_(), py = player.m_20186_(), pz = player.m_20189_();

            // Compute anchor point in look direction (horizontal only)
            float yaw = player.m_146908_() * ((float) Math.PI / 180F);
            // The yaw is in degrees and converted to radians above. A yaw of 0 gives dx=0, dz=1, a
            // step along +z only.
            double dx = -Math.sin(yaw);
            double dz =  Math.cos(yaw);

            // Walk along the path and stop at the last spot where the player's box is free.
            double reach = 0;
            int checks = (int) Math.ceil(range / 0.5);
            for (int i = 1; i <= checks; i++) {
                double d = Math.min(range, i * 0.5);
                if (!level.m_45756_(player, player.m_20191_().m_82386_(dx * d, 0, dz * d))) break;
                reach = d;
            }

            double tx = px + dx * reach;
            double tz = pz + dz * reach;

            // Start burst particles
            level.m_8767_(ParticleTypes.f_123748_,
                    px, py + 1.0, pz, 12, 0.3, 0.5, 0.3, 0.05);

            // Trail particles along path
            int steps = Math.max(4, (int)(range / 0.8));
            // Start and end are skipped because they get their own bursts. Range 9 gives steps=11,
            // so 10 trail points at i/11 of the way.
            for (int i = 1; i < steps; i++) {
                double t2 = (double) i / steps;
                double sx = px + (tx - px) * t2;
                double sz = pz + (tz - pz) * t2;
                level.m_8767_(ParticleTypes.f_123748_,
                        sx, py + 0.6, sz, 2, 0.15, 0.15, 0.15, 0.01);
            }

            // Teleport player to anchor
            player.f_8906_.m_9774_(tx, py, tz, player.m_146908_(), player.m_146909_());

            // Landing burst
            level.m_8767_(ParticleTypes.f_123748_,
                    tx, py + 1.0, tz, 12, 0.3, 0.5, 0.3, 0.05);

            // The sound plays at the landing point, not the start.
            level.m_6263_(null, tx, py, tz,
                    SoundEvents.f_12580_, SoundSource.PLAYERS, 1.0f, 1.4f);
        });
        ctx.get().setPacketHandled(true);
    }
}
