/*
 * Places an EarthWallEntity three blocks ahead of the player on the server, after the earth_wall
 * skill check and the 12-second cooldown check. The wall is given its owner and the player's yaw,
 * then positioned and added to the level. Two sounds play at the wall. The spawn point uses only
 * yaw and keeps the player's Y, so looking up or down does not move it.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.entity.EarthWallEntity;
import com.minoto.entity.ModEntities;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class EarthWallPacket {
    public static void encode(EarthWallPacket msg, FriendlyByteBuf buf) {}
    public static EarthWallPacket decode(FriendlyByteBuf buf) { return new EarthWallPacket(); }

    public static void handle(EarthWallPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            boolean canUse = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("earth_wall")).orElse(false);
            if (!canUse) return;
            if (!ServerCooldowns.check(player.m_20148_(), "earth_wall", 12000L)) return;

            TitleStatsHelper.increment(player, "sword_art_count");

            // Spawn the wall three blocks in front of the player
            float yaw = player.m_146908_() * 0.017453292F;
            // This is a unit vector on the ground plane. At yaw 180 it is about (0, -1), so a
            // player at (10, 64, 10) places the wall near (10, 64, 7).
            double dx = -Math.sin(yaw);
            double dz = Math.cos(yaw);
            double spawnX = player.m_20185_() + dx * 3;
            double spawnY = player.m_20186_();
            double spawnZ = player.m_20189_() + dz * 3;

            EarthWallEntity wall = new EarthWallEntity(ModEntities.EARTH_WALL.get(), player.m_9236_());
            // Owner and yaw are set before the entity is added to the level, so both are already
            // in place when it enters the world.
            wall.setOwnerEntity(player);
            wall.setInitialYaw(player.m_146908_());
            wall.m_6034_(spawnX, spawnY, spawnZ);
            player.m_9236_().m_7967_(wall);

            // Both sounds play at the wall's spawn point, not at the player.
            player.m_9236_().m_6263_(null, spawnX, spawnY, spawnZ,
                    SoundEvents.f_12447_, SoundSource.PLAYERS, 1f, 0.8f);
            player.m_9236_().m_6263_(null, spawnX, spawnY, spawnZ,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5f, 1.8f);
        });
        ctx.get().setPacketHandled(true);
    }
}
