/*
 * Fires an ice projectile from the sender along their look direction. handle queues the work onto
 * the server thread and checks that the sender owns ice_thorn. It then records the stat and the
 * mastery use. Last, it builds an IceThornEntity whose damage is the tuned base times the mastery
 * multiplier, sets its velocity and adds it to the level. The packet carries no payload, so encode
 * writes nothing and decode only creates a new instance.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.entity.IceThornEntity;
import com.minoto.entity.ModEntities;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: Ice Thorn — spawns an ice projectile fired in the look direction.
 */
public class IceThornPacket {
    public IceThornPacket() {}
    public static void encode(IceThornPacket msg, FriendlyByteBuf buf) {}
    public static IceThornPacket decode(FriendlyByteBuf buf) { return new IceThornPacket(); }

    public static void handle(IceThornPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Forge's enqueueWork runs this lambda later on the main server thread. setPacketHandled
        // below is called right away, outside the lambda.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("ice_thorn")).orElse(false);
            if (!unlocked) return;
            // A false result stops here, before the stat counter and the mastery use are recorded,
            // so a rejected press leaves no trace. 2500 is the cooldown length in milliseconds.
            if (!ServerCooldowns.check(player.m_20148_(), "ice_thorn", 2500)) return;
            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "ice_thorn", "Ice Thorn");

            // Worked example: with the tuned default of 6.0 and a multiplier of 1.5, the thorn
            // deals 9.0.
            float damage = SkillTuning.getFloat("ice_thorn", "damage", 6.0f)
                * MasteryHandler.damageMultiplier(player, "ice_thorn");
            double speed = SkillTuning.getDouble("ice_thorn", "speed", 1.6);

            IceThornEntity thorn = new IceThornEntity(ModEntities.ICE_THORN.get(), player.m_9236_());
            thorn.setOwnerEntity(player);
            thorn.setDamage(damage);
            // The thorn spawns at the player's X and Z, 0.2 below the height m_20188_ returns. Its
            // owner and damage are set before the entity is added to the level.
            thorn.m_6034_(player.m_20185_(), player.m_20188_() - 0.2, player.m_20189_());

            Vec3 dir = player.m_20154_();
            // Each component of the look vector is scaled by speed. A look of (0, 0, 1) with the
            // default 1.6 gives a velocity of (0, 0, 1.6).
            thorn.m_20334_(dir.f_82479_ * speed, dir.f_82480_ * speed, dir.f_82481_ * speed);
            player.m_9236_().m_7967_(thorn);

            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_175821_,
                player.m_20185_(), player.m_20188_(), player.m_20189_(),
                10, 0.2, 0.2, 0.2, 0.02);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11983_, SoundSource.PLAYERS, 0.7f, 1.6f);
        });
        ctx.get().setPacketHandled(true);
    }
}
