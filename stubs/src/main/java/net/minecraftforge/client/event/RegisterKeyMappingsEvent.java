// Stand-in for Minecraft Forge: net.minecraftforge.client.event.RegisterKeyMappingsEvent, mod-bus key mapping registration.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping key) {
        mappings.add(key);
    }

    /** What the mods registered, for the host to add to the options. */
    public List<KeyMapping> getMappings() {
        return mappings;
    }
}
