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

/**
 * C→S: Ice Slide dash — server-side movement with tier-based range.
 * Moves the player horizontally in the look direction without hurting entities.
 * Range scales by the highest unlocked ice_slide skill tier (1/2/3):
 *   Tier 1: base + 1 × per_tier block
 *   Tier 2: base + 2 × per_tier block
 *   Tier 3: base + 3 × per_tier block
 */
public class IceSlidePacket {
    public IceSlidePacket() {}
    /**
     * The packet carries no payload; tier, range and direction all come from server-side state, so
     * the client cannot choose them.
     */
    public static void encode(IceSlidePacket msg, FriendlyByteBuf buf) {}
    public static IceSlidePacket decode(FriendlyByteBuf buf) { return new IceSlidePacket(); }

    public static void handle(IceSlidePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Only ice_slide_1 gates use, so a player who holds only a higher tier is refused
            // here.
            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("ice_slide_1")).orElse(false);
            if (!unlocked) return;

            // A refused press returns before dash_count is counted or anything moves; presses must
            // be 4000 ms apart.
            if (!ServerCooldowns.check(player.m_20148_(), "ice_slide", 4000)) return;

            // Determine tier from unlocked skills
            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> {
                    // Tier 3 is checked first, so the highest tier wins whether or not the lower
                    // tiers are also held.
                    if (cap.hasSkill("ice_slide_3")) return 3;
                    if (cap.hasSkill("ice_slide_2")) return 2;
                    return 1;
                }).orElse(1);
            TitleStatsHelper.increment(player, "dash_count");

            // With the defaults, tier 1 gives 6 + 1 × 3 = 9 blocks and tier 3 gives 6 + 3 × 3 =
            // 15.
            double range = SkillTuning.getDouble("ice_slide", "range_base", 6.0)
                         + tier * SkillTuning.getDouble("ice_slide", "range_per_tier", 3.0);

            ServerLevel level = (ServerLevel) player.m_9236_();
            double startX = player.m_20185_(), startY = player.m_20186_(), startZ = player.m_20189_();
            // Calculate target position in look direction (horizontal only)
            float yawRad = player.m_146908_() * 0.017453292F;
            // Yaw 0 gives direction (0, 1), along +Z. Yaw 90 degrees gives (-1, 0).
            double dirX = -Math.sin(yawRad);
            double dirZ = Math.cos(yawRad);
            // The dash stops short of walls instead of passing through them.
            double dist = GaleStepPacket.clearDistance(player, dirX, dirZ, range);
            double targetX = startX + dirX * dist;
            double targetZ = startZ + dirZ * dist;

            // Burst particles at start
            level.m_8767_(ParticleTypes.f_175821_,
                startX, startY + 0.2, startZ, 12, 0.3, 0.2, 0.3, 0.02);
            // Trail particles along dash path
            int steps = Math.max(4, (int)(range / 0.8));
            // The loop skips i = 0 and i = steps because the bursts cover both ends. Range 9 gives
            // (int) 11.25 = 11 steps, so 10 trail points. A short dash still gets at least 4 steps
            // and 3 points.
            for (int i = 1; i < steps; i++) {
                double t = i / (double) steps;
                double tx = startX + (targetX - startX) * t;
                double tz = startZ + (targetZ - startZ) * t;
                level.m_8767_(ParticleTypes.f_175821_,
                    tx, startY + 0.15, tz, 3, 0.15, 0.05, 0.15, 0.01);
            }

            // Teleport player
            player.f_8906_.m_9774_(targetX, startY, targetZ,
                player.m_146908_(), player.m_146909_());

            // Burst particles at end
            level.m_8767_(ParticleTypes.f_175821_,
                targetX, startY + 0.2, targetZ, 12, 0.3, 0.2, 0.3, 0.02);

            level.m_6263_(null, targetX, startY, targetZ,
                SoundEvents.f_11983_, SoundSource.PLAYERS, 0.5f, 1.8f);
        });
        ctx.get().setPacketHandled(true);
    }
}
