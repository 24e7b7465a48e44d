// Stand-in for Minecraft: net.minecraft.world.item.PickaxeItem, a pickaxe (the tool that harvests ores).
package net.minecraft.world.item;

public class PickaxeItem extends Item {
    public PickaxeItem(Properties properties) { super(properties); }
}
