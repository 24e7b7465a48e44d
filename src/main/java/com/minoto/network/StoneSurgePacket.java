/*
 * Runs the stone surge skill on the server when a client asks for it. After the unlock and
 * cooldown checks pass, it raises the sword art counter and walks a straight line ahead of the
 * player in one-block steps. At each step it spawns block particles and damages, launches and
 * applies an effect to each living entity near the line, hitting each entity only once. The packet
 * carries no data, so encode writes nothing and decode returns a fresh instance; all the behaviour
 * runs in handle on the server work queue.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class StoneSurgePacket {

    /**
     * Spacing between sample points along the dash; each point's hit box is 2 blocks wide, so
     * boxes at neighbouring steps overlap and leave no gap between them.
     */
    private static final double STEP = 1.0;

    public static void encode(StoneSurgePacket msg, FriendlyByteBuf buf) {}

    public static StoneSurgePacket decode(FriendlyByteBuf buf) {
        return new StoneSurgePacket();
    }

    public static void handle(StoneSurgePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // An absent capability maps to false, so a player without it is treated as not having
            // the skill.
            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("stone_surge"))
                .orElse(false);
            if (!unlocked) return;

            // Checked after the unlock test and before the counter, so a locked player never
            // starts a cooldown and a cast rejected here does not count toward the stat.
            if (!ServerCooldowns.check(player.m_20148_(), "stone_surge", 8000)) return;

            TitleStatsHelper.increment(player, "sword_art_count");

            // The angle is converted from degrees to radians and turned into a horizontal unit
            // vector: an angle of 0 gives (0, 1), and 90 gives about (-1, 0).
            float yawRad = player.m_146908_() * ((float) Math.PI / 180F);
            double dirX = -Math.sin(yawRad);
            double dirZ = Math.cos(yawRad);
            double startX = player.m_20185_();
            double startZ = player.m_20189_();
            double y = player.m_20186_();

            ServerLevel level = (ServerLevel) player.m_9236_();
            // Shared across every step of the walk, so an entity caught by several overlapping
            // boxes is still processed only once.
            Set<Entity> hit = new HashSet<>();
            // With the default range 5.0, d takes the values 1, 2, 3, 4 and 5, giving five points;
            // a range below 1 gives none, yet the cooldown, counter and sound still happen.
            double dashDistance = SkillTuning.getDouble("stone_surge", "range", 5.0);
            float damage = SkillTuning.getFloat("stone_surge", "damage", 5.0f);
            // Walk forward along the facing direction, hitting each entity at most once
            for (double d = STEP; d <= dashDistance; d += STEP) {
                double px = startX + dirX * d;
                double pz = startZ + dirZ * d;

                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50546_.m_49966_()),
                    px, y + 0.1, pz, 8, 0.3, 0.1, 0.3, 0.05);

                // The box reaches 1 block each side of the point and 2 blocks up from y, which
                // stays fixed for the whole path, so the box does not follow rising or falling
                // ground.
                AABB box = new AABB(px - 1.0, y, pz - 1.0, px + 1.0, y + 2.0, pz + 1.0);
                List<Entity> entities = level.m_45933_(player, box);
                for (Entity entity : entities) {
                    if (!(entity instanceof LivingEntity target) || target == player) continue;
                    // add returns false when the entity is already in the set, which skips repeats
                    // from earlier steps.
                    if (!hit.add(target)) continue;
                    target.m_6469_(player.m_269291_().m_269075_(player), damage);
                    // The push follows the dash direction; facing (0, 1) gives a motion of (0,
                    // 0.45, 1.6).
                    target.m_20334_(dirX * 1.6, 0.45, dirZ * 1.6);
                    target.f_19812_ = true;
                    // 40 and 2 are the duration and amplifier passed to MobEffectInstance.
                    target.m_7292_(new MobEffectInstance(
                        MobEffects.f_19597_,
                        40,
                        2
                    ));
                }
            }

            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11997_, SoundSource.PLAYERS, 1.2f, 0.7f);
        });
        // Marked handled right after queuing, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
