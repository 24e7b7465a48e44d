/*
 * Casts Stone Spike Line for the sender. After the skill check and a 4-second cooldown check, it
 * sends an animation to tracking clients and the caster. It then walks a straight horizontal line
 * along the player's yaw, spawning particles at each step and hitting living entities in a box
 * there with earth damage and an upward launch. A hit set shared across all steps makes each
 * entity take damage at most once per cast, even where boxes overlap.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class SpikeLinePacket {

    /**
     * This is the distance between sample points. Each box is 1.8 blocks wide, so a step of 1.0
     * makes neighbouring boxes overlap by 0.8 and leaves no gaps along the line.
     */
    private static final double STEP = 1.0;

    public static void encode(SpikeLinePacket msg, FriendlyByteBuf buf) {}
    public static SpikeLinePacket decode(FriendlyByteBuf buf) { return new SpikeLinePacket(); }

    public static void handle(SpikeLinePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("spike_line")).orElse(false);
            if (!hasSkill) return;
            if (!ServerCooldowns.check(player.m_20148_(), "spike_line", 4000L)) return;

            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "spike_line", "Stone Spike Line");

            // The animation is sent before any damage is dealt. It carries an id taken from the
            // player and the "spike_line" animation key.
            SkillNetworking.sendToTrackingAndSelf(player,
                new PlayAnimationPacket(player.m_19879_(), "spike_line"));

            // Degrees to radians
            float yawRad = player.m_146908_() * 0.017453292F;
            // Only yaw is used, so the line stays flat whatever the pitch. Yaw 0 faces +Z and the
            // direction is (-sin, cos), so yaw 90° gives dx = -1, dz = 0.
            double dx = -Math.sin(yawRad);
            double dz =  Math.cos(yawRad);

            double startX = player.m_20185_();
            double startZ = player.m_20189_();
            // Every box sits at the caster's foot height, so the line does not follow the ground
            // up or down slopes.
            double baseY  = player.m_20186_();

            ServerLevel level = (ServerLevel) player.m_9236_();
            Set<Entity> hit = new HashSet<>();

            double maxDist = SkillTuning.getDouble("spike_line", "range", 9.0);
            float damage = SkillTuning.getFloat("spike_line", "damage", 6.0f)
                    * MasteryHandler.damageMultiplier(player, "spike_line");

            // Sampling starts 1.5 blocks out and includes maxDist. With the default 9.0 that is d
            // = 1.5, 2.5 … 8.5, which makes eight segments.
            for (double d = 1.5; d <= maxDist; d += STEP) {
                double x = startX + dx * d;
                double z = startZ + dz * d;

                level.m_8767_(ParticleTypes.f_123797_,
                    x, baseY + 0.2, z, 6, 0.2, 0.15, 0.2, 0.03);

                // Each box spans 0.9 blocks either side of the sample point and rises 2 blocks
                // from the base height.
                AABB seg = new AABB(x - 0.9, baseY, z - 0.9, x + 0.9, baseY + 2.0, z + 0.9);
                for (Entity entity : level.m_45933_(player, seg)) {
                    if (!(entity instanceof LivingEntity target) || target == player) continue;
                    // HashSet.add returns false for an entity already hit earlier on the line, so
                    // overlapping boxes cannot damage it twice.
                    if (!hit.add(target)) continue;
                    ElementalDamage.apply(target, player, ElementType.EARTH, damage);
                    // The target's horizontal velocity is kept while its vertical velocity is set
                    // to 0.6, which launches it upward.
                    target.m_20334_(target.m_20184_().f_82479_, 0.6,
                        target.m_20184_().f_82481_);
                    target.f_19812_ = true;
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
