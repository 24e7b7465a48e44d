/*
 * Drops a meteor entity at a point ahead of the sender, in response to a request with no payload.
 * After the skill check and a 15000 ms cooldown check, it bumps the sword art counter and works
 * out the target point from the horizontal facing and the tuned range. It configures a new meteor
 * with owner, damage and explosion radius, starts its fall above the target, and then adds it to
 * the level.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.MeteorEntity;
import com.minoto.entity.ModEntities;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MeteorDropPacket {

    /**
     * The meteor starts this many blocks above the caster's Y, over the target point.
     */
    private static final double SPAWN_HEIGHT_OFFSET = 16.0;

    public static void encode(MeteorDropPacket msg, FriendlyByteBuf buf) { }

    public static MeteorDropPacket decode(FriendlyByteBuf buf) {
        return new MeteorDropPacket();
    }

    public static void handle(MeteorDropPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(props -> {
                if (!props.hasSkill("meteor_drop")) return;
                if (!ServerCooldowns.check(player.m_20148_(), "meteor_drop", 15000L)) return;

                TitleStatsHelper.increment(player, "sword_art_count");
                double dropDistance = SkillTuning.getDouble("meteor_drop", "range", 6.0D);
                float yawRad = player.m_146908_() * 0.017453292f;
                double dirX = -Math.sin(yawRad);
                double dirZ =  Math.cos(yawRad);
                double targetX = player.m_20185_() + dirX * dropDistance;
                double targetY = player.m_20186_();
                // Target Y is the caster's Y, not the ground at the target; with range 6 and yaw 0
                // the point is 6 blocks along +Z.
                double targetZ = player.m_20189_() + dirZ * dropDistance;
                MeteorEntity meteor = new MeteorEntity(ModEntities.METEOR.get(), player.m_9236_());
                meteor.setOwnerEntity(player);
                meteor.setDamage(SkillTuning.getFloat("meteor_drop", "damage", 14.0F));
                meteor.setExplosionRadius(SkillTuning.getFloat("meteor_drop", "explosion_radius", 3.5F));
                // initFall gets a start height 16 above targetY and targetY itself as the last
                // argument; all setup happens before the entity is added to the level.
                meteor.initFall(targetX, targetY + SPAWN_HEIGHT_OFFSET, targetZ, targetY);
                player.m_9236_().m_7967_(meteor);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
