/*
 * Handles a data-less client request on the server thread by sweeping a line of ice in front of
 * the sender. After the "glacial_rush" unlock and ServerCooldowns checks, it samples a point every
 * STEP along the yaw direction, up to the tuned range. At each point it shows particles and hits
 * living entities in a box, then plays one sound. The player's own position is never changed.
 */
package com.minoto.network;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class GlacialRushPacket {

    public static void encode(GlacialRushPacket msg, FriendlyByteBuf buf) {
    }

    public static GlacialRushPacket decode(FriendlyByteBuf buf) {
        return new GlacialRushPacket();
    }

    public static void handle(GlacialRushPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> ((SkillCapability) cap).hasSkill("glacial_rush"))
                    .orElse(false);
            if (!unlocked) return;
            if (!ServerCooldowns.check(player.m_20148_(), "glacial_rush", 9000L)) return;
            TitleStatsHelper.increment(player, "sword_art_count");

            float yawRad = player.m_146908_() * ((float) Math.PI / 180F);
            double dirX = -Math.sin(yawRad);
            double dirZ = Math.cos(yawRad);
            double startX = player.m_20185_();
            double startZ = player.m_20189_();
            double y = player.m_20186_();
            ServerLevel level = (ServerLevel) player.m_9236_();
            // hit holds entities already struck; hit.add returns false for repeats, so an entity
            // caught by several overlapping boxes is damaged, pushed and given the effect only
            // once.
            Set<Entity> hit = new HashSet<>();
            double dashDistance = SkillTuning.getDouble("glacial_rush", "range", 6.0);
            float damage = SkillTuning.getFloat("glacial_rush", "damage", 6.0f);

            // With STEP 1.0 and the default range 6.0, d takes 1 through 6, six samples, none at
            // the player's own spot.
            for (double d = STEP; d <= dashDistance; d += STEP) {
                double px = startX + dirX * d;
                double pz = startZ + dirZ * d;
                level.m_8767_(ParticleTypes.f_175821_,
                        px, y + 0.3, pz,
                        10, 0.3, 0.2, 0.3, 0.03);

                // Each box is 2 × 2 across and 2 high from foot height y, so neighbouring samples
                // 1 apart overlap by half their width.
                AABB box = new AABB(px - 1.0, y, pz - 1.0, px + 1.0, y + 2.0, pz + 1.0);
                for (Entity e : level.m_45933_(player, box)) {
                    if (e instanceof LivingEntity target && target != player && hit.add(target)) {
                        target.m_6469_(player.m_269291_().m_269075_(player), damage);
                        // The push follows the dash direction at 1.6 horizontally with 0.35
                        // upward, and the effect after it lasts 60 ticks at amplifier 2.
                        target.m_20334_(dirX * 1.6, 0.35, dirZ * 1.6);
                        target.f_19812_ = true;
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
                    }
                }
            }

            level.m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 0.9f);
        });
        ctx.get().setPacketHandled(true);
    }

    private static final double STEP = 1.0;
}
