// Stand-in for Minecraft Forge: net.minecraftforge.event.entity.player.PlayerInteractEvent, a player using a hand.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private final ItemStack stack;

    public PlayerInteractEvent(Player player, ItemStack stack) {
        super(player);
        this.stack = stack;
    }

    /** The stack in the hand used. */
    public ItemStack getItemStack() {
        return stack;
    }

    public Level getLevel() {
        return getEntity().m_9236_();
    }

    /** A right click with an item (air, not a block); canceled, the item is not used. */
    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, ItemStack stack) {
            super(player, stack);
        }
    }
}
