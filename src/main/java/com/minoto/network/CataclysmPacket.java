/*
 * Runs the cataclysm ultimate on the server. After the skill and the 28000L cooldown pass, it
 * counts an ultimate use and reads three tuned values. It then places an impact centre range
 * blocks along the player's facing and applies EARTH damage, a root and a new vertical velocity to
 * each living entity in a box there. The burst is finished with particles and two sounds at that
 * centre. Unlike bubble_burst, a failed cooldown here returns without any message.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.config.SkillTuning;
import com.minoto.event.RootHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

/**
 * CataclysmPacket — ULTIMATE skill (28s cooldown).
 *
 * A massive earth eruption placed in front of the player:
 *  - Heavy EARTH damage to all entities in a large radius
 *  - Rooted for 1.5s
 *  - Launched upward
 *  - Earth burst particles + sound
 *
 * Params:
 *   cataclysm.damage (float, default 22.0)
 *   cataclysm.radius (double, default 7.0)
 *   cataclysm.range_forward (double, default 5.0) — how far in front
 */
public class CataclysmPacket {

    public static void encode(CataclysmPacket msg, FriendlyByteBuf buf) {}
    public static CataclysmPacket decode(FriendlyByteBuf buf) { return new CataclysmPacket(); }

    public static void handle(CataclysmPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean has = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("cataclysm")).orElse(false);
            if (!has) return;

            // The check is only reached after ownership is confirmed.
            if (!ServerCooldowns.check(player.m_20148_(), "cataclysm", 28000L)) return;

            // The stat counts once per cast that passes the cooldown, even when the box turns out
            // empty.
            TitleStatsHelper.increment(player, "ultimate_count");

            double range = SkillTuning.getDouble("cataclysm", "range_forward", 5.0);
            double radius = SkillTuning.getDouble("cataclysm", "radius", 7.0);
            float dmg = SkillTuning.getFloat("cataclysm", "damage", 22.0f);

            // Impact position: look direction
            float yaw = player.m_146908_() * 0.017453292F;
            // The constant is pi/180, so yaw becomes radians here. For yaw 0, dx = 0 and dz = 1,
            // which puts the centre 5.0 ahead along the third coordinate. For yaw 90, dx = -1 and
            // dz is about 0.
            double dx = -Math.sin(yaw);
            double dz =  Math.cos(yaw);

            double cx = player.m_20185_() + dx * range;
            double cy = player.m_20186_();
            double cz = player.m_20189_() + dz * range;
            double cr = radius;

            // With defaults the box spans 14 by 14 horizontally and runs from 1 below to 4 above
            // the player's second coordinate, so entities well above or below the impact are
            // missed.
            AABB aoe = new AABB(
                    cx - cr, cy - 1, cz - cr,
                    cx + cr, cy + 4, cz + cr);

            // Every LivingEntity returned by m_45933_ for this box is affected; other entity kinds
            // are skipped.
            for (Entity e :
                    player.m_9236_().m_45933_(player, aoe)) {
                if (!(e instanceof LivingEntity le)) continue;

                ElementalDamage.apply(le, player, ElementType.EARTH, dmg);
                RootHandler.applyRoot(le, 30); // 1.5s root

                // The first and third velocity components are kept, and only the middle one is
                // replaced with 0.9.
                le.m_20334_(
                        le.m_20184_().f_82479_,
                        0.9,
                        le.m_20184_().f_82481_);
                le.f_19812_ = true;
            }

            // Heavy earth burst particles
            ServerLevel sl = (ServerLevel) player.m_9236_();
            BlockParticleOption stoneD =
                    new BlockParticleOption(
                            ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());
            BlockParticleOption deepslateD =
                    new BlockParticleOption(
                            ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_());

            // (random - 0.5) * radius * 2 spreads the 80 particles over [-radius, radius) around
            // the centre. m_188499_ picks one of the two block particle options for each.
            for (int i = 0; i < 80; i++) {
                double px = cx + (sl.f_46441_.m_188500_() - 0.5) * radius * 2;
                double pz = cz + (sl.f_46441_.m_188500_() - 0.5) * radius * 2;
                sl.m_8767_(sl.f_46441_.m_188499_() ? stoneD : deepslateD,
                        px, cy + 0.3, pz, 1, 0, 0.35, 0, 0.15);
            }
            sl.m_8767_(ParticleTypes.f_123812_, cx, cy + 0.5, cz, 2, 0.5, 0.2, 0.5, 0);

            // Both sounds play at the impact centre, not at the player.
            sl.m_6263_(null, cx, cy, cz,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.6f, 0.6f);
            sl.m_6263_(null, cx, cy, cz,
                    SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2f, 0.5f);
        });
        ctx.get().setPacketHandled(true);
    }
}
