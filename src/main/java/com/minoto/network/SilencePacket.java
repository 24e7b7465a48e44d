/*
 * A server-bound message with no payload that lets the sending player tag one living entity with a
 * "SilenceEnd" value and starts the sender's own "SilenceCooldown". The handler queues its work,
 * exits when there is no sender or the cooldown has not passed, casts a 20-unit reach, and tags
 * only a living entity that is hit.
 */
package com.minoto.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class SilencePacket {

    public SilencePacket() {}

    /**
     * No bytes are read, matching encode, which writes nothing.
     */
    public SilencePacket(FriendlyByteBuf buf) {}

    public static void encode(SilencePacket msg, FriendlyByteBuf buf) {}

    public static void handle(SilencePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is no one to take a cooldown from, so the work stops.
            if (player == null) return;

            long now = player.m_9236_().m_46467_();
            long cooldown = player.getPersistentData().m_128454_("SilenceCooldown");

            // The cooldown ends exactly at the stored value, since equality passes.
            if (now < cooldown) return;

            Vec3 eye = player.m_146892_();
            Vec3 reach = player.m_20252_(1.0f).m_82490_(20.0);
            HitResult blockHit = player.m_19907_(20.0, 0.0f, false);
            // 400.0 is 20 squared, the full reach when the first cast misses; otherwise the first
            // hit point bounds the entity search.
            double maxSq = blockHit.m_6662_() == HitResult.Type.MISS ? 400.0 : blockHit.m_82450_().m_82557_(eye);
            AABB box = player.m_20191_().m_82369_(reach).m_82400_(1.0);
            HitResult hit = ProjectileUtil.m_37287_(player, eye, eye.m_82549_(reach), box,
                    e -> !e.m_5833_() && e.m_6087_(), maxSq);

            if (hit instanceof EntityHitResult entityHit) {
                Entity entity = entityHit.m_82443_();

                if (entity instanceof LivingEntity target) {
                    // Silence lasts 200 ticks; the caster's cooldown is 1200 ticks
                    target.getPersistentData().m_128356_("SilenceEnd", now + 200);
                    player.getPersistentData().m_128356_("SilenceCooldown", now + 1200);
                    System.out.println("Silenced : " + target.m_7755_().getString());
                }
            }
        });
        // The packet is marked handled at once, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
