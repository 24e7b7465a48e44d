// Stand-in for Minecraft: net.minecraft.commands.arguments.EntityAnchorArgument, the point of an entity to look from.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor { EYES }
}
