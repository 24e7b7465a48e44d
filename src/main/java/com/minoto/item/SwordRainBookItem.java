/*
 * Single-use book. Its use override unlocks "sword_rain" in the player's skill capability. When
 * level.m_5776_() is false, it also records SwordRainUnlocked in the player's persistent data,
 * sends a message and empties the hand that held the book.
 */
package com.minoto.item;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SwordRainBookItem extends Item {
    public SwordRainBookItem(Properties properties) {
        super(properties);
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

        // Runs before the side check, so both branches unlock. If the capability is missing, the
        // lambda never runs.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            ((SkillCapability) cap).unlockSkill("sword_rain");
        });
        // Taken before the slot is emptied, so the returned holder still refers to the original
        // book stack.
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) {

            net.minecraft.nbt.CompoundTag persistentData = player.getPersistentData();
            persistentData.m_128379_("SwordRainUnlocked", true);

            player.m_213846_(Component.m_237113_("Sword Rain Unlocked!"));
            player.m_21008_(hand, ItemStack.f_41583_);
        }
        return InteractionResultHolder.m_19090_(stack);
    }
}
