/*
 * Handles a data-free request to raise Black Barrier on the server. A sender who owns
 * black_barrier_1 and passes the cooldown gets a BlackBarrierEntity spawned at their position. The
 * code also adds a 200-tick entry to BlackBarrierHandler under the player's key and plays two
 * sounds.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.entity.BlackBarrierEntity;
import com.minoto.entity.ModEntities;
import com.minoto.event.BlackBarrierHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

/**
 * Black Barrier Lv.1 activation packet.
 *
 * Server-side:
 *   1. Checks player has black_barrier_1
 *   2. Checks 15-second cooldown via ServerCooldowns
 *   3. Spawns BlackBarrierEntity at player position
 *   4. Registers a 200-tick entry in BlackBarrierHandler
 *   5. Plays activation sounds
 */
public class BlackBarrierPacket {

    public static void encode(BlackBarrierPacket msg, FriendlyByteBuf buf) {}

    public static BlackBarrierPacket decode(FriendlyByteBuf buf) {
        return new BlackBarrierPacket();
    }

    public static void handle(BlackBarrierPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("black_barrier_1"))
                    .orElse(false);
            if (!hasSkill) return;

            // The cooldown key is "black_barrier", not the skill id "black_barrier_1" checked
            // above. Keep this key in step with any other code that reads it.
            if (!ServerCooldowns.check(player.m_20148_(), "black_barrier", 15_000L)) return;

            // Spawn the BlackBarrierEntity owned by the player
            BlackBarrierEntity barrier = new BlackBarrierEntity(ModEntities.BLACK_BARRIER.get(), player.m_9236_());
            // The owner and position are set before the entity is added, so it enters the world
            // already owned and placed.
            barrier.setOwnerEntity(player);
            barrier.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            player.m_9236_().m_7967_(barrier);

            // 200-tick entry tracked by BlackBarrierHandler
            BlackBarrierHandler.ACTIVE_BARRIERS.put(player.m_20148_(), 200);

            // Activation sounds
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_215769_, SoundSource.PLAYERS, 0.5f, 1.6f);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11736_, SoundSource.PLAYERS, 0.6f, 0.6f);
        });
        ctx.get().setPacketHandled(true);
    }
}
