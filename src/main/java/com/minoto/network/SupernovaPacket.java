/*
 * Runs the supernova ultimate on the server when a client asks for it. After the unlock and
 * cooldown checks it counts an ultimate. It then applies fire element damage to each living entity
 * other than the player in a box around the player, calls m_20254_(8) on each one and pushes it
 * horizontally away from the player. After the loop, particles and two sounds are emitted at the
 * player. The radius from SkillTuning sets both the hit area and the particle spread.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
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

public class SupernovaPacket {

    public static void encode(SupernovaPacket msg, FriendlyByteBuf buf) {}

    public static SupernovaPacket decode(FriendlyByteBuf buf) {
        return new SupernovaPacket();
    }

    public static void handle(SupernovaPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("supernova"))
                .orElse(false);
            if (!unlocked) return;

            if (!ServerCooldowns.check(player.m_20148_(), "supernova", 28000)) return;

            // Raised before any targets are found, so a cast that hits nothing still counts.
            TitleStatsHelper.increment(player, "ultimate_count");

            double radius = SkillTuning.getDouble("supernova", "radius", 7.0);
            float damage = SkillTuning.getFloat("supernova", "damage", 22.0f);
            // The hit area is built from the player's own box and the radius, which defaults to
            // 7.0.
            AABB box = player.m_20191_().m_82400_(radius);
            List<Entity> entities = player.m_9236_().m_45933_(player, box);

            for (Entity entity : entities) {
                if (!(entity instanceof LivingEntity target) || target == player) continue;
                // Damage goes through ElementalDamage.apply with FIRE, not through a direct hurt
                // call as in the stone surge handler.
                ElementalDamage.apply(target, player, ElementType.FIRE, damage);
                target.m_20254_(8);

                // Knock targets outward horizontally from the caster
                double dx = target.m_20185_() - player.m_20185_();
                double dz = target.m_20189_() - player.m_20189_();
                // Example: a target 3 along x and 4 along z gives dist 5 and the unit vector (0.6,
                // 0.8), so it gets the motion (1.56, 1.2, 2.08).
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Keeps the division away from a near-zero distance; a target within 0.1
                // horizontally of the caster is damaged but not pushed.
                if (dist > 0.1) {
                    dx /= dist; dz /= dist;
                    target.m_20334_(dx * 2.6, 1.2, dz * 2.6);
                    target.f_19812_ = true;
                }
            }

            ServerLevel level = (ServerLevel) player.m_9236_();
            // The spread scales with the radius: the default 7.0 gives 4.9 horizontally for this
            // burst and 3.5 for the next one, while the third burst uses fixed small offsets.
            level.m_8767_(ParticleTypes.f_123744_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                100, radius * 0.7, 1.2, radius * 0.7, 0.15);
            level.m_8767_(ParticleTypes.f_123756_,
                player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                30, radius * 0.5, 0.3, radius * 0.5, 0.0);
            level.m_8767_(ParticleTypes.f_123812_,
                player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                3, 0.5, 0.3, 0.5, 0.0);

            // Both sounds play at the player's position, one after the other.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.8f, 0.6f);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 1.5f, 0.5f);
        });
        ctx.get().setPacketHandled(true);
    }
}
