// Stand-in for Minecraft: net.minecraft.world.entity.EquipmentSlot, the hand and armour slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
