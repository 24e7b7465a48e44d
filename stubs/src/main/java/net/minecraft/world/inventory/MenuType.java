// Stand-in for Minecraft: net.minecraft.world.inventory.MenuType, a registered kind of menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }

    /**
     * Both arguments are dropped here, unlike Minecraft, which keeps them.
     */
    public MenuType(MenuSupplier<T> supplier, FeatureFlagSet flags) { }
}
