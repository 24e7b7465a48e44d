// Stand-in for Minecraft: net.minecraft.world.InteractionResult, the outcome of a use.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS
}
