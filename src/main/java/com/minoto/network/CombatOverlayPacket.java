/*
 * Carries a short text from server to client and shows it through CombatOverlay.show. The string
 * is the packet's only field.
 */
package com.minoto.network;

import com.minoto.client.CombatOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * CombatOverlayPacket — sent from server to client to display a brief combat art name.
 */
public class CombatOverlayPacket {
    private final String message;

    public CombatOverlayPacket(String message) {
        this.message = message;
    }

    public static void encode(CombatOverlayPacket pkt, FriendlyByteBuf buf) {
        // decode reads the same single string back, so the two must stay in step.
        buf.m_130070_(pkt.message);
    }

    public static CombatOverlayPacket decode(FriendlyByteBuf buf) {
        return new CombatOverlayPacket(buf.m_130277_());
    }

    public static void handle(CombatOverlayPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // DistExecutor runs the inner lambda only on the client dist, which keeps the client-only
        // CombatOverlay class from being touched on a dedicated server.
        context.enqueueWork(() -> {
            // Only execute on client
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                CombatOverlay.show(pkt.message);
            });
        });
        context.setPacketHandled(true);
    }
}
