// Stand-in for Minecraft: net.minecraft.world.entity.MobCategory, the spawn group of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, MISC
}
