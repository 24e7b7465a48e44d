// Stand-in for Minecraft: net.minecraft.world.item.TooltipFlag, the kind of tooltip asked for.
package net.minecraft.world.item;

public interface TooltipFlag {
}
