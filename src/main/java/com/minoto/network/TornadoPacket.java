/*
 * Spawns a TornadoEntity on the server, a tuned distance ahead of the sender along their yaw, once
 * skill and cooldown checks pass. Owner, damage per tick and radius are set from SkillTuning
 * before the entity is positioned and added to the level.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.ModEntities;
import com.minoto.entity.TornadoEntity;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class TornadoPacket {

    /**
     * Fallback forward distance used when tuning has no "range" entry.
     */
    private static final double RANGE_FORWARD = 4.0;

    public static void encode(TornadoPacket msg, FriendlyByteBuf buf) {}

    public static TornadoPacket decode(FriendlyByteBuf buf) {
        return new TornadoPacket();
    }

    public static void handle(TornadoPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("tornado"))
                .orElse(false);
            if (!hasSkill) return;

            // 14s cooldown
            if (!ServerCooldowns.check(player.m_20148_(), "tornado", 14000)) return;

            // The sword_art_count stat is counted before the entity exists, right after the
            // cooldown passes.
            TitleStatsHelper.increment(player, "sword_art_count");

            double rangeForward = SkillTuning.getDouble("tornado", "range", RANGE_FORWARD);

            // Horizontal forward vector from the player's yaw; Y stays at the player's feet.
            float yawRad = player.m_146908_() * 0.017453292F;
            // The factor 0.017453292 is π/180, turning yaw degrees into radians. At yaw 0, dx is 0
            // and dz is 1, so with range 4 the spawn point is 4 blocks along +Z; at yaw 90, dx is
            // -1 and dz is about 0.
            double dx =  -Math.sin(yawRad);
            double dz =  Math.cos(yawRad);
            double spawnX = player.m_20185_() + dx * rangeForward;
            double spawnY = player.m_20186_();
            double spawnZ = player.m_20189_() + dz * rangeForward;

            TornadoEntity tornado = new TornadoEntity(ModEntities.TORNADO.get(), player.m_9236_());
            // All setters run before m_6034_ and m_7967_, so the entity is fully configured when
            // it joins the level.
            tornado.setOwnerEntity(player);
            tornado.setDamagePerTick(SkillTuning.getFloat("tornado", "damage_per_tick", 1.5f));
            tornado.setRadius(SkillTuning.getFloat("tornado", "radius", 3.5f));
            // position then spawn
            tornado.m_6034_(spawnX, spawnY, spawnZ);
            player.m_9236_().m_7967_(tornado);
        });
        ctx.get().setPacketHandled(true);
    }
}
