// Stand-in for Minecraft Forge: net.minecraftforge.client.event.ClientPlayerNetworkEvent, the client joining a server.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }
}
