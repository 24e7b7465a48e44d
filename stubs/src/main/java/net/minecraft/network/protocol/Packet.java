// Stand-in for Minecraft: net.minecraft.network.protocol.Packet, a message sent to a client.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
