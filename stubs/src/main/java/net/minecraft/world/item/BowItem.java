// Stand-in for Minecraft: net.minecraft.world.item.BowItem, a bow (no extra behaviour here).
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) { super(properties); }
}
