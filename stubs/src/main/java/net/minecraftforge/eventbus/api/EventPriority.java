// Stand-in for Minecraft Forge: net.minecraftforge.eventbus.api.EventPriority, listener order (first to last).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGH, NORMAL, LOWEST
}
