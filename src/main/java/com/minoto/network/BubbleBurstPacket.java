/*
 * Handles a client request for the bubble_burst skill on the server. The queued task checks the
 * sender, the m_20071_ condition, skill ownership and the cooldown, in that order. Once all of
 * them pass, it scatters particles around the player, gives every other living entity in the tuned
 * radius a new velocity, and plays two sounds.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * BubbleBurstPacket — pushes all nearby living entities away from the player
 * while the player is in water.
 *
 * Param: bubble_burst.radius
 */
public class BubbleBurstPacket {

    /**
     * The packet has no fields, so encode writes nothing and decode ignores the buffer.
     */
    public static void encode(BubbleBurstPacket msg, FriendlyByteBuf buf) {}

    public static BubbleBurstPacket decode(FriendlyByteBuf buf) {
        return new BubbleBurstPacket();
    }

    public static void handle(BubbleBurstPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the lambda to the server thread, so every check and world change
        // below runs there rather than on the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Only usable in water
            if (!player.m_20071_()) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                if (!cap.hasSkill("bubble_burst")) return;
                // hasSkill is tested first, so ServerCooldowns.check is reached only by owners of
                // the skill. Of the failed conditions, only a failed cooldown tells the player
                // anything; the rest return silently.
                if (!ServerCooldowns.check(player.m_20148_(), "bubble_burst", 10000L)) {
                    player.m_5661_(Component.m_237113_("Bubble Burst Cooldown"), true);
                    return;
                }

                // This 6.0 only sizes the particle spread; the entity search uses the tuned r,
                // default 8.0.
                double radius = 6.0;

                // Spawn particles around the player
                for (int i = 0; i < 300; i++) {
                    // Each of the 300 passes emits one particle of each type. (Math.random() -
                    // 0.5) * 6.0 gives the first and third coordinates offsets in [-3, 3), and the
                    // second coordinate gets [0, 3).
                    ServerLevel sl = (ServerLevel) player.m_9236_();
                    sl.m_8767_(ParticleTypes.f_123795_,
                            player.m_20185_() + (Math.random() - 0.5) * radius,
                            player.m_20186_() + Math.random() * 3.0,
                            player.m_20189_() + (Math.random() - 0.5) * radius, 1, 0, 0, 0, 0);
                    sl.m_8767_(ParticleTypes.f_123769_,
                            player.m_20185_() + (Math.random() - 0.5) * radius,
                            player.m_20186_() + Math.random() * 3.0,
                            player.m_20189_() + (Math.random() - 0.5) * radius, 1, 0, 0, 0, 0);
                }

                double r = SkillTuning.getDouble("bubble_burst", "radius", 8.0);
                List<LivingEntity> nearby =
                        player.m_9236_().m_45976_(LivingEntity.class,
                                new AABB(
                                        player.m_20183_()).m_82400_(r));

                for (LivingEntity e : nearby) {
                    // The player lies inside its own search box, so it is skipped here.
                    if (e == player) continue;
                    // The first and third components of push are doubled, and the middle value is
                    // fixed at 0.8 whatever the entity's relative position.
                    Vec3 push = e.m_20182_()
                            .m_82546_(player.m_20182_()).m_82541_();
                    e.m_20334_(push.f_82479_ * 2.0, 0.8, push.f_82481_ * 2.0);
                    e.f_19864_ = true;
                }

                // SFX
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11917_, SoundSource.PLAYERS, 1.3f, 0.9f);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11807_, SoundSource.PLAYERS, 1f, 1.1f);
            });
        });
        // This is set right after queuing, before the queued task has necessarily run.
        ctx.get().setPacketHandled(true);
    }
}
