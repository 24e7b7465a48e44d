// Stand-in for Minecraft: net.minecraft.core.Registry, the type of a registry (used as a key type only).
package net.minecraft.core;

public interface Registry<T> {
}
