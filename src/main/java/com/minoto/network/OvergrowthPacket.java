/*
 * Server handler for the overgrowth skill request. It confirms the skill is learned and passes the
 * 14-second base cooldown. It then records title stats and a mastery use, and places one
 * OvergrowthEntity a tuned distance ahead of the player along their facing yaw. The entity gets
 * tick damage scaled by mastery and a tuned radius, and a sound plays at the player. The message
 * body is empty.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.entity.ModEntities;
import com.minoto.entity.OvergrowthEntity;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S packet: spawns an overgrowth at a point in front of the player.
 */
public class OvergrowthPacket {

    /**
     * Fallback forward distance, used when SkillTuning has no overgrowth range value.
     */
    private static final double RANGE_FORWARD = 4.0;

    public static void encode(OvergrowthPacket msg, FriendlyByteBuf buf) {}
    public static OvergrowthPacket decode(FriendlyByteBuf buf) { return new OvergrowthPacket(); }

    public static void handle(OvergrowthPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("overgrowth")).orElse(false);
            if (!unlocked) return;

            // A false result aborts before any stats or mastery are recorded, so only accepted
            // casts are counted.
            if (!ServerCooldowns.check(player.m_20148_(), "overgrowth", 14000)) return;

            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "overgrowth", "Overgrowth");

            double rangeForward = SkillTuning.getDouble("overgrowth", "range", RANGE_FORWARD);
            // The yaw in degrees is turned into radians, and the direction (-sin, cos) is
            // horizontal only. Yaw 0 gives (0, 1) and a spawn 4 blocks along +Z; yaw 90 gives (-1,
            // 0) and a spawn 4 blocks along -X.
            float yawRad = player.m_146908_() * ((float)Math.PI / 180F);
            double dirX  = -Math.sin(yawRad);
            double dirZ  =  Math.cos(yawRad);

            double spawnX = player.m_20185_() + dirX * rangeForward;
            // The height is copied unchanged from the player's m_20186_ value, so looking up or
            // down never moves the spawn point.
            double spawnY = player.m_20186_();
            double spawnZ = player.m_20189_() + dirZ * rangeForward;

            OvergrowthEntity srv = new OvergrowthEntity(ModEntities.OVERGROWTH.get(), player.m_9236_());
            srv.setOwnerEntity(player);
            // Tuned base times the mastery multiplier: a base of 1.5 with a multiplier of 1.2
            // gives 1.8 per tick.
            float dmg = SkillTuning.getFloat("overgrowth", "damage_per_tick", 1.5f)
                * MasteryHandler.damageMultiplier(player, "overgrowth");
            srv.setDamagePerTick(dmg);
            srv.setRadius(SkillTuning.getFloat("overgrowth", "radius", 3.5f));
            srv.m_6034_(spawnX, spawnY, spawnZ);
            player.m_9236_().m_7967_(srv);

            player.m_9236_().m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11988_, SoundSource.PLAYERS, 1.0f, 0.6f);
        });
        // This is marked handled immediately, whether or not the queued checks later let the cast
        // through.
        ctx.get().setPacketHandled(true);
    }
}
