// Stand-in for Minecraft: net.minecraft.client.gui.screens.MenuScreens, which screen opens for which menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
                                                                                 ScreenConstructor<M, U> ctor) {
        // A second registration for a type silently replaces the first here, while vanilla throws
        // IllegalStateException on a duplicate.
        SCREENS.put(type, ctor);
    }

    /** Host: opens the registered screen for a menu the server opened; false when none is registered. */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> boolean open(MenuType<?> type, M menu, Component title) {
        ScreenConstructor<M, ?> ctor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        if (ctor == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(ctor.create(menu, mc.f_91074_.m_150109_(), title));
        return true;
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inv, Component title);
    }
}
