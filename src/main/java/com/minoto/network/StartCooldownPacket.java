/*
 * Carries a cooldown from the server to the client: a skill id, a display name and a length in
 * milliseconds. On the client, these are passed to SkillCooldownOverlay for the local player.
 * Encode and decode must keep the same field order, two strings then a long, or the fields would
 * be read into the wrong places.
 */
package com.minoto.network;

import com.minoto.client.SkillCooldownOverlay;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class StartCooldownPacket {

    private final String id;
    private final String name;
    private final long durationMillis;

    public StartCooldownPacket(String id, String name, long durationMillis) {
        this.id = id;
        this.name = name;
        this.durationMillis = durationMillis;
    }

    public static void encode(StartCooldownPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.id);
        buf.m_130070_(pkt.name);
        buf.writeLong(pkt.durationMillis);
    }

    public static StartCooldownPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the reads take id, name and then
        // duration in the order encode wrote them.
        return new StartCooldownPacket(buf.m_130277_(), buf.m_130277_(), buf.readLong());
    }

    public static void handle(StartCooldownPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // DistExecutor runs the overlay call only on the client, so the client-only Minecraft
        // class is never touched on a dedicated server. The nested supplier delays loading it
        // until then.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                SkillCooldownOverlay.show(Minecraft.m_91087_().f_91074_, pkt.id, pkt.name, pkt.durationMillis)
        ));
        context.setPacketHandled(true);
    }
}
