/*
 * Carries one int target id from client to server and passes it, with the sending player, to
 * MagnetSkillHandler.activate on the server work queue.
 */
package com.minoto.network;

import com.minoto.event.MagnetSkillHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class MagnetPacket {

    /**
     * This is the only payload; it is set once in the constructor.
     */
    private final int targetId;

    public MagnetPacket(int targetId) {
        this.targetId = targetId;
    }

    /**
     * encode and decode must stay in step: one int is written and one int is read.
     */
    public static void encode(MagnetPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.targetId);
    }

    public static MagnetPacket decode(FriendlyByteBuf buf) {
        int id = buf.readInt();
        return new MagnetPacket(id);
    }

    public static void handle(MagnetPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Activation is skipped when there is no sender.
            if (ctx.get().getSender() != null) {
                MagnetSkillHandler.activate(ctx.get().getSender(), packet.targetId);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
