/*
 * Sends a line of lightning forward from the sender along the horizontal facing direction, in
 * response to a request with no payload. After the skill check, the 5000 ms cooldown check and the
 * stat and mastery recording, it steps one block at a time up to the tuned range. At each step it
 * spawns particles and damages each living entity in a box around that point, at most once per
 * cast. If anything was hit, one bolt visual is spawned at the step of the last hit.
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class LightningLinePacket {

    /**
     * This is the distance between sample points along the line; the loop starts at one STEP, so
     * the caster's own position is never sampled.
     */
    private static final double STEP = 1.0;

    public static void encode(LightningLinePacket msg, FriendlyByteBuf buf) {}

    public static LightningLinePacket decode(FriendlyByteBuf buf) {
        return new LightningLinePacket();
    }

    public static void handle(LightningLinePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(props -> {
                if (!props.hasSkill("lightning_line")) return;
                if (!ServerCooldowns.check(player.m_20148_(), "lightning_line", 5000L)) return;

                TitleStatsHelper.increment(player, "sword_art_count");
                MasteryHandler.recordUse(player, "lightning_line", "Lightning Line");
                float yawRad = player.m_146908_() * 0.017453292f;
                double dirX = -Math.sin(yawRad);
                double dirZ =  Math.cos(yawRad);

                double startX = player.m_20185_();
                double startZ = player.m_20189_();
                // y is read once, so every sample point and box sits at the same height.
                double y      = player.m_20188_();
                ServerLevel level = (ServerLevel) player.m_9236_();
                // The set stops an entity from being damaged again when boxes of neighbouring
                // steps overlap, as they do here: each box is 1.6 wide and the steps are 1.0
                // apart.
                Set<Entity> hit = new HashSet<>();

                // The value -1 means nothing was hit; otherwise it holds the distance of the
                // latest step that damaged a new entity.
                double lastHit = -1;
                double maxRange = SkillTuning.getDouble("lightning_line", "range", 14.0);
                float  base     = SkillTuning.getFloat ("lightning_line", "damage", 7.0f);
                float  dmg      = base * MasteryHandler.damageMultiplier(player, "lightning_line");

                // Walk along the facing direction, hitting each entity at most once
                for (double d = STEP; d <= maxRange; d += STEP) {
                    double px = startX + dirX * d;
                    double pz = startZ + dirZ * d;

                    level.m_8767_(ParticleTypes.f_175830_,
                            px, y, pz, 5, 0.15, 0.15, 0.15, 0.02);

                    // The box extends 0.8 on each side horizontally and 1.2 above and below the
                    // line height.
                    AABB box = new AABB(px - 0.8, y - 1.2, pz - 0.8, px + 0.8, y + 1.2, pz + 0.8);
                    for (Entity e : level.m_45933_(player, box)) {
                        // hit.add comes last, so only living entities other than the caster are
                        // recorded, and it returns false for one already damaged.
                        if (e instanceof LivingEntity le && le != player && hit.add(le)) {
                            ElementalDamage.apply(le, player, ElementType.LIGHTNING, dmg);
                            lastHit = d;
                        }
                    }
                }

                // The bolt lands only at the farthest step that hit something, not on each target.
                if (lastHit > 0) {
                    double ex = startX + dirX * lastHit;
                    double ez = startZ + dirZ * lastHit;
                    LightningUtil.strikeVisual(level, new Vec3(ex, y, ez));
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
