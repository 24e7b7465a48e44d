// Stand-in for Minecraft: net.minecraft.client.KeyMapping, a named key binding with held state and queued clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.key = InputConstants.m_84827_(keyCode, -1);
        ALL.add(this);
    }

    public boolean m_90857_() { return down; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host: holds or releases every mapping bound to the key. */
    public static void set(InputConstants.Key key, boolean pressed) {
        for (KeyMapping m : ALL) if (m.key == key) m.down = pressed;
    }

    /** Host: queues one click on every mapping bound to the key. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping m : ALL) if (m.key == key) m.clickCount++;
    }
}
