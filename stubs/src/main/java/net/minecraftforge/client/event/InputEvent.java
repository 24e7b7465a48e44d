// Stand-in for Minecraft Forge: net.minecraftforge.client.event.InputEvent, keyboard and mouse input on the client.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** A key press, release or repeat (GLFW key code and action). */
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }

    /** The attack (button 0), use (1) or pick (2) mapping about to act; canceled, it does nothing. */
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final int button;

        public InteractionKeyMappingTriggered(int button) {
            this.button = button;
        }

        public boolean isUseItem() {
            return button == 1;
        }
    }
}
