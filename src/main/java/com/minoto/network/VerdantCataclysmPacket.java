/*
 * Runs an area ultimate on the server. After the verdant_cataclysm skill and cooldown checks, it
 * counts an ultimate use, then gives every living entity in the area except the sender one flat
 * nature hit and a 50-tick root. It then shows two stacked block displays at the centre, a ring of
 * fourteen more, particles and two sounds. Radius and damage come from SkillTuning and are not
 * scaled by tier or mastery, and the same radius sizes both the hit area and the visual ring.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.config.SkillTuning;
import com.minoto.event.RootHandler;
import com.minoto.title.TitleStatsHelper;
import com.minoto.visual.NatureDisplayUtil;

import java.util.function.Supplier;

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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Verdant Cataclysm ultimate ability.
 * Massive damage + root in a radius (7 blocks by default), thorn wall ring effect.
 */
public class VerdantCataclysmPacket {

    public static void encode(VerdantCataclysmPacket msg, FriendlyByteBuf buf) {}

    public static VerdantCataclysmPacket decode(FriendlyByteBuf buf) {
        return new VerdantCataclysmPacket();
    }

    public static void handle(VerdantCataclysmPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("verdant_cataclysm"))
                .orElse(false);
            if (!hasSkill) return;

            // A false cooldown result returns before the stat increment, so only accepted casts
            // count toward ultimate_count.
            if (!ServerCooldowns.check(player.m_20148_(), "verdant_cataclysm", 28000)) return;

            TitleStatsHelper.increment(player, "ultimate_count");

            double radius = SkillTuning.getDouble("verdant_cataclysm", "radius", 7.0);
            float dmg = SkillTuning.getFloat("verdant_cataclysm", "damage", 22f);

            AABB area = player.m_20191_().m_82400_(radius);
            for (Entity e : player.m_9236_().m_45933_(player, area)) {
                // The player is skipped again here, even though it is already passed to m_45933_
                // as the first argument.
                if (!(e instanceof LivingEntity target) || target == player) continue;
                ElementalDamage.apply(target, player, ElementType.NATURE, dmg);
                RootHandler.applyRoot(target, 50); // 2.5 seconds root
            }

            ServerLevel level = (ServerLevel) player.m_9236_();
            // Verdant nature vfx — stacked blocks marking the center
            NatureDisplayUtil.spawnBlockDisplay(level, Blocks.f_49999_.m_49966_(), new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()), 40);
            NatureDisplayUtil.spawnBlockDisplay(level, Blocks.f_49999_.m_49966_(), new Vec3(player.m_20185_(), player.m_20186_() + 1, player.m_20189_()), 40);
            // Thorn wall ring around the perimeter
            int vineCount = 14;
            // Fourteen displays are spaced 2π/14 radians apart, about 25.7 degrees, at 0.8 of the
            // radius. With the default 7.0 the ring sits 5.6 blocks from the player, inside the
            // damage area.
            for (int i = 0; i < vineCount; i++) {
                double angle = (2 * Math.PI / vineCount) * i;
                double vx = player.m_20185_() + Math.cos(angle) * radius * 0.8;
                double vz = player.m_20189_() + Math.sin(angle) * radius * 0.8;
                NatureDisplayUtil.spawnBlockDisplay(level, Blocks.f_50191_.m_49966_(), new Vec3(vx, player.m_20186_(), vz), 40);
            }
            // Particle spread scales with radius, giving 0.7 × 7.0 = 4.9 on both horizontal axes
            // by default, for 100 particles.
            level.m_8767_(ParticleTypes.f_123748_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                100, radius * 0.7, 1.2, radius * 0.7, 0.15);
            // Two sounds play at once from the player's position, the first louder and
            // lower-pitched than the second.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11988_, SoundSource.PLAYERS, 1.8f, 0.5f);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 1.3f);
        });
        ctx.get().setPacketHandled(true);
    }
}
