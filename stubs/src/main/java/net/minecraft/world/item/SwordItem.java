// Stand-in for Minecraft: net.minecraft.world.item.SwordItem, a sword (no extra behaviour here).
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Properties properties) { super(properties); }
}
