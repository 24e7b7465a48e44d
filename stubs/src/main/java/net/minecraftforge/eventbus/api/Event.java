// Stand-in for Minecraft Forge: net.minecraftforge.eventbus.api.Event, the base of every event.
package net.minecraftforge.eventbus.api;

/**
 * This stub lacks Forge's event result and phase.
 */
public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (cancel && !isCancelable()) {
            throw new UnsupportedOperationException("Attempted to cancel a non cancelable event " + getClass().getName());
        }
        canceled = cancel;
    }
}
