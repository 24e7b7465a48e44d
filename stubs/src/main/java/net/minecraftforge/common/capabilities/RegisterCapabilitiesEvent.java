// Stand-in for Minecraft Forge: net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent, mod-bus capability types.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.register(type);
    }
}
