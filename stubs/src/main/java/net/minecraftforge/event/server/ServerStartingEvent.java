// Stand-in for Minecraft Forge: net.minecraftforge.event.server.ServerStartingEvent, the server about to start.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
