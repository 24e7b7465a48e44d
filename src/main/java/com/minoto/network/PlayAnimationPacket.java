/*
 * Carries an entity id and an animation id from server to client. On the client only, it hands
 * them to PlayerAnimationSetup.playOnEntity on the main thread.
 */
package com.minoto.network;

import com.minoto.client.animation.PlayerAnimationSetup;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C packet: plays an animation on the entity with the given id on the client.
 */
public class PlayAnimationPacket {

    private final int entityId;
    private final String animationId;

    public PlayAnimationPacket(int entityId, String animationId) {
        this.entityId = entityId;
        this.animationId = animationId;
    }

    /**
     * The field order here, int then string, must match decode exactly, or the reader misparses
     * the body.
     */
    public static void encode(PlayAnimationPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.m_130070_(msg.animationId);
    }

    public static PlayAnimationPacket decode(FriendlyByteBuf buf) {
        return new PlayAnimationPacket(buf.readInt(), buf.m_130277_());
    }

    public static void handle(PlayAnimationPacket msg, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        // DistExecutor.unsafeRunWhenOn runs the inner runnable only on a client distribution, so a
        // dedicated server never loads the client animation class.
        context.enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> PlayerAnimationSetup.playOnEntity(msg.entityId, msg.animationId)
            )
        );
        context.setPacketHandled(true);
    }
}
