// Stand-in for Minecraft: net.minecraft.world.entity.MobSpawnType, why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, COMMAND, CONVERSION
}
