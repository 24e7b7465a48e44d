/*
 * Blasts every living entity in a box around a player who owns "flame_nova". Each one takes fire
 * damage scaled by mastery, gets m_20254_ with 5, and is shoved outward. After the skill check and
 * a 16000 ms cooldown it records the sword-art and mastery use and runs the damage loop. It then
 * spreads two particle bursts sized by the radius and plays a sound.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class FlameNovaPacket {

    public FlameNovaPacket() {}

    public static void encode(FlameNovaPacket msg, FriendlyByteBuf buf) {}
    public static FlameNovaPacket decode(FriendlyByteBuf buf) { return new FlameNovaPacket(); }

    public static void handle(FlameNovaPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("flame_nova")).orElse(false);
            if (!hasSkill) return;

            // 16 second cooldown
            if (!ServerCooldowns.check(player.m_20148_(), "flame_nova", 16000)) return;
            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "flame_nova", "Flame Nova");

            double radius = SkillTuning.getDouble("flame_nova", "radius", 6.0);
            float damage = SkillTuning.getFloat("flame_nova", "damage", 10.0f) * MasteryHandler.damageMultiplier(player, "flame_nova");

            // The box is the player's bounds grown by the radius on each side, so the reach is
            // square, not round, and goes further at the corners.
            AABB searchBox = player.m_20191_().m_82400_(radius);
            List<Entity> entities = player.m_9236_().m_45933_(player, searchBox);
            for (Entity entity : entities) {
                if (!(entity instanceof LivingEntity target)) continue;
                if (target == player) continue;
                ElementalDamage.apply(target, player, ElementType.FIRE, damage);
                target.m_20254_(5);
                // Ring outward push
                double dx = target.m_20185_() - player.m_20185_();
                double dz = target.m_20189_() - player.m_20189_();
                // Only horizontal distance is used, so the push is flat apart from a fixed upward
                // 1.0.
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Targets within 0.1 blocks horizontally take the damage but no push, which avoids
                // dividing by a near-zero distance.
                if (dist > 0.1) {
                    dx /= dist;
                    dz /= dist;
                    // An offset of (3, 4) gives distance 5, unit direction (0.6, 0.8) and velocity
                    // (1.32, 1.0, 1.76). The speed is the same at any distance.
                    target.m_20334_(dx * 2.2, 1.0, dz * 2.2);
                    target.f_19812_ = true;
                }
            }

            ServerLevel level = (ServerLevel) player.m_9236_();
            // The horizontal spread is half the radius, 3 blocks at the default 6.
            level.m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    60, radius * 0.5, 0.5, radius * 0.5, 0.1);
            level.m_8767_(ParticleTypes.f_123756_,
                    player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                    10, radius * 0.3, 0.2, radius * 0.3, 0.0);

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.8F);
        });
        ctx.get().setPacketHandled(true);
    }
}
