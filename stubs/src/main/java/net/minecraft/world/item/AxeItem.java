// Stand-in for Minecraft: net.minecraft.world.item.AxeItem, an axe (no extra behaviour here).
package net.minecraft.world.item;

public class AxeItem extends Item {
    public AxeItem(Properties properties) { super(properties); }
}
