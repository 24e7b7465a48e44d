/*
 * Single-use book. Its use override unlocks "sword_prison" in the player's skill capability. In
 * the branch where level.m_5776_() is false, it also sets the SwordPrisonUnlocked flag in
 * persistent data, sends a message and swaps the held stack for ItemStack.f_41583_.
 */
package com.minoto.item;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SwordPrisonBookItem extends Item {
    public SwordPrisonBookItem(Properties properties) {
        super(properties);
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

        // Placed before the side check, so the unlock runs regardless of level.m_5776_(). Without
        // the capability, nothing is unlocked.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            ((SkillCapability) cap).unlockSkill("sword_prison");
        });
        // Read before the hand slot is replaced, so the holder returned below keeps the original
        // stack reference.
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) {

            CompoundTag persistentData = player.getPersistentData();
            // The flag is written alongside the capability unlock and only inside the guarded
            // branch.
            persistentData.m_128379_("SwordPrisonUnlocked", true);

            player.m_213846_(Component.m_237113_("SwordPrisonUnlocked!"));
            player.m_21008_(hand, ItemStack.f_41583_);
        }
        return InteractionResultHolder.m_19090_(stack);
    }
}
