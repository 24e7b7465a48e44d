// Stand-in for Minecraft Forge: net.minecraftforge.registries.RegisterEvent, mod-bus registration of one registry.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    /** The host posts one per entry of ForgeRegistry.ALL, in that order. */
    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public IForgeRegistry<?> getForgeRegistry() {
        return registry;
    }
}
