/*
 * Places a damaging fissure entity in front of a player who owns "fissure". After the skill check
 * and a 10000 ms cooldown it counts a sword-art use and computes a point on the horizontal facing
 * line. It then gives the new FissureEntity its owner, yaw, position, per-tick damage and half
 * length before adding it to the level.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.FissureEntity;
import com.minoto.entity.ModEntities;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class FissurePacket {

    public FissurePacket() {}

    public static void encode(FissurePacket msg, FriendlyByteBuf buf) {}
    public static FissurePacket decode(FriendlyByteBuf buf) { return new FissurePacket(); }

    public static void handle(FissurePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("fissure")).orElse(false);
            if (!hasSkill) return;

            // 10 second cooldown
            if (!ServerCooldowns.check(player.m_20148_(), "fissure", 10000)) return;
            TitleStatsHelper.increment(player, "sword_art_count");

            // Spawn fissure 4 blocks in front of player
            float yaw = player.m_146908_() * 0.017453292F;
            // The yaw in radians gives the unit vector (-sin, cos). Yaw 0 puts the fissure 4
            // blocks along +Z, and the spawn keeps the player's Y.
            double dirX = -Math.sin(yaw);
            double dirZ = Math.cos(yaw);
            double spawnX = player.m_20185_() + dirX * 4.0;
            double spawnY = player.m_20186_();
            double spawnZ = player.m_20189_() + dirZ * 4.0;

            FissureEntity fissure = new FissureEntity(ModEntities.FISSURE.get(), player.m_9236_());
            fissure.setOwnerEntity(player);
            fissure.setInitialYaw(player.m_146908_());
            fissure.m_6034_(spawnX, spawnY, spawnZ);
            fissure.setDamagePerTick(SkillTuning.getFloat("fissure", "damage_per_tick", 3.0f));
            // The tuning key "range" feeds the half length, so the default gives a half length of
            // 4.0.
            fissure.setHalfLength(SkillTuning.getDouble("fissure", "range", 4.0));
            // The entity is added only after every setter above has run.
            player.m_9236_().m_7967_(fissure);
        });
        ctx.get().setPacketHandled(true);
    }
}
