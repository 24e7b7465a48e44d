package com.minoto.visual;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Attaches visual-only display entities to a mob.
 *
 * Works on any LivingEntity, including vanilla mobs.
 */
public class ElementalMobVisuals {

    /**
     * Spawns a block display riding the given mob.
     */
    public static void attachBlockDisplay(ServerLevel level, LivingEntity mob, BlockState state) {
        // If creation returns null, nothing is spawned and the mob is left unchanged.
        Entity display = EntityType.f_268573_.m_20615_(level); // block_display
        if (display == null) return;

        CompoundTag nbt = new CompoundTag();
        // The tag carries only this key and is applied before the entity is added to the level.
        nbt.m_128365_("block_state", NbtUtils.m_129202_(state));
        display.m_20258_(nbt);
        // The display is placed at the mob before being added, so it starts where it will ride.
        display.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        level.m_7967_(display);
        // This class keeps no reference to the display once it is mounted.
        display.m_7998_(mob, true);
    }

    /**
     * Spawns an item display riding the given mob.
     */
    public static void attachItemDisplay(ServerLevel level, LivingEntity mob, ItemStack stack) {
        Entity display = EntityType.f_268643_.m_20615_(level); // item_display
        if (display == null) return;

        CompoundTag nbt = new CompoundTag();
        // The stack is written into a fresh tag under the key "item".
        nbt.m_128365_("item", stack.m_41739_(new CompoundTag()));
        display.m_20258_(nbt);
        display.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        level.m_7967_(display);
        display.m_7998_(mob, true);
    }
}
