package com.minoto.client;

import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public class Keybinds {

    public static KeyMapping OPEN_SKILL_TREE;
    public static KeyMapping OPEN_TITLE_STATUS;
    public static KeyMapping OPEN_KEYBIND_SCREEN;

    public static void register() {
        OPEN_SKILL_TREE = new KeyMapping(
                "key.myskills.open_skill_tree",
                GLFW.GLFW_KEY_O,
                "key.categories.myskills"
        );
        OPEN_TITLE_STATUS = new KeyMapping(
                "key.myskills.open_title_status",
                GLFW.GLFW_KEY_K,
                "key.categories.myskills"
        );

        OPEN_KEYBIND_SCREEN = new KeyMapping(
                "key.myskills.open_keybind_screen",
                GLFW.GLFW_KEY_I, // 단축키
                "key.categories.myskills"
        );
    }
}
