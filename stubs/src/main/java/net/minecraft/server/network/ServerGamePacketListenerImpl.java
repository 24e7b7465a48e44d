// Stand-in for Minecraft: net.minecraft.server.network.ServerGamePacketListenerImpl, a server player's connection.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    /** send: only titles show anything here. */
    public void m_9829_(Packet<?> packet) {
        if (packet instanceof ClientboundSetTitleTextPacket t)
            System.out.println("[title " + f_9743_.m_7755_().getString() + "] " + t.getText().getString());
    }

    /** teleport */
    public void m_9774_(double x, double y, double z, float yaw, float pitch) {
        // Moves the player at once; Minecraft sends a position packet and awaits the client's
        // confirmation.
        f_9743_.m_7678_(x, y, z, yaw, pitch);
        f_9743_.teleported = true;
    }
}
