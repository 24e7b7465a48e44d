/*
 * Runs the storm cloud skill on the server when a client asks for it. After the unlock and
 * cooldown checks it counts a sword art and creates a StormCloudEntity owned by the player. It
 * gives the cloud damage and radius from SkillTuning plus a ground height, places it above a point
 * ahead of the player and adds it to the level. A sound then plays at that ground point. No data
 * travels with the packet.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.ModEntities;
import com.minoto.entity.StormCloudEntity;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class StormCloudPacket {

    /**
     * Horizontal distance from the player to the cloud's ground point.
     */
    private static final double DISTANCE = 6.0;
    /**
     * Height of the cloud above that ground point; the ground height itself is passed to the
     * entity separately through setGroundY.
     */
    private static final double HEIGHT = 6.0;

    public static void encode(StormCloudPacket msg, FriendlyByteBuf buf) {}

    public static StormCloudPacket decode(FriendlyByteBuf buf) {
        return new StormCloudPacket();
    }

    public static void handle(StormCloudPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("storm_cloud"))
                .orElse(false);
            if (!unlocked) return;

            if (!ServerCooldowns.check(player.m_20148_(), "storm_cloud", 12000)) return;

            TitleStatsHelper.increment(player, "sword_art_count");

            float yawRad = player.m_146908_() * ((float) Math.PI / 180F);
            double dirX = -Math.sin(yawRad);
            double dirZ = Math.cos(yawRad);
            // Facing angle 0 gives the direction (0, 1), so the ground point lies 6 blocks along z
            // from the player and the cloud spawns 6 blocks above it.
            double groundX = player.m_20185_() + dirX * DISTANCE;
            double groundY = player.m_20186_();
            double groundZ = player.m_20189_() + dirZ * DISTANCE;

            StormCloudEntity cloud = new StormCloudEntity(ModEntities.STORM_CLOUD.get(), player.m_9236_());
            cloud.setOwnerEntity(player);
            // groundY is the player's own y, not a sampled terrain height.
            cloud.setGroundY(groundY);
            cloud.setDamage(SkillTuning.getFloat("storm_cloud", "damage", 7.0f));
            cloud.setRadius(SkillTuning.getFloat("storm_cloud", "radius", 5.0f));
            cloud.m_6034_(groundX, groundY + HEIGHT, groundZ);
            // Every setter above is called before the entity is handed to the level.
            player.m_9236_().m_7967_(cloud);

            // Played at the ground point under the cloud rather than at the player.
            player.m_9236_().m_6263_(null, groundX, groundY, groundZ,
                SoundEvents.f_12090_, SoundSource.PLAYERS, 0.5f, 0.6f);
        });
        ctx.get().setPacketHandled(true);
    }
}
