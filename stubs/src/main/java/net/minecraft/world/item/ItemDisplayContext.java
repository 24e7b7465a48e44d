// Stand-in for Minecraft: net.minecraft.world.item.ItemDisplayContext, where an item is drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GROUND
}
