// Stand-in for Minecraft (Mojang): com.mojang.blaze3d.platform.InputConstants, keyboard key lookup.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class InputConstants {
    private static final Map<Integer, Key> KEYS = new HashMap<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) NAMES.put((int) c, String.valueOf(c));
        for (char c = '0'; c <= '9'; c++) NAMES.put((int) c, String.valueOf(c));
        for (int i = 1; i <= 25; i++) NAMES.put(289 + i, "F" + i);
        String[] special = {"32:SPACE", "39:APOSTROPHE", "44:COMMA", "45:MINUS", "46:PERIOD", "47:SLASH", "59:SEMICOLON",
            "61:EQUAL", "91:LEFT_BRACKET", "92:BACKSLASH", "93:RIGHT_BRACKET", "96:GRAVE_ACCENT", "256:ESCAPE", "257:ENTER",
            "258:TAB", "259:BACKSPACE", "260:INSERT", "261:DELETE", "262:RIGHT", "263:LEFT", "264:DOWN", "265:UP",
            "266:PAGE_UP", "267:PAGE_DOWN", "268:HOME", "269:END", "280:CAPS_LOCK", "340:LEFT_SHIFT", "341:LEFT_CONTROL",
            "342:LEFT_ALT", "344:RIGHT_SHIFT", "345:RIGHT_CONTROL", "346:RIGHT_ALT"};
        for (String s : special) {
            String[] p = s.split(":");
            NAMES.put(Integer.parseInt(p[0]), p[1]);
        }
    }

    /**
     * The scan code is ignored and every key is looked up by key code, unlike Minecraft, which
     * uses the scan code when the key code is -1.
     */
    public static Key m_84827_(int keyCode, int scanCode) {
        return KEYS.computeIfAbsent(keyCode, Key::new);
    }

    /** Host lookup by GLFW name ("O", "LEFT_SHIFT", "GLFW_KEY_O"); null when unknown. */
    public static Key byName(String name) {
        String n = name.toUpperCase().replace("GLFW_KEY_", "");
        for (Map.Entry<Integer, String> e : NAMES.entrySet()) {
            if (e.getValue().equals(n)) return m_84827_(e.getKey(), -1);
        }
        return null;
    }

    public static final class Key {
        private final int value;

        private Key(int value) { this.value = value; }

        public int getValue() { return value; }

        public Component m_84875_() {
            return Component.m_237113_(NAMES.getOrDefault(value, "KEY " + value));
        }
    }
}
