// Stand-in for Minecraft Forge: net.minecraftforge.event.AddReloadListenerEvent, where mods add data reload listeners.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void addListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    /** What the mods added, in order, for the host to run on each (re)load. */
    public List<PreparableReloadListener> getListeners() {
        return listeners;
    }
}
