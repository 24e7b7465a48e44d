/*
 * Single-use book. Its use override unlocks "omni_slash" in the player's skill capability. When
 * level.m_5776_() is false, it also sets the OmniSlashUnlocked flag in the player's persistent
 * data, sends a chat message and empties the hand.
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

public class OmniSlashBookItem extends Item {
    public OmniSlashBookItem(Properties properties) {
        super(properties);
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

        // Called ahead of the side check, so it runs in both branches. If the capability is
        // absent, the lambda is skipped.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            ((SkillCapability) cap).unlockSkill("omni_slash");
        });
        // Captured before the slot is cleared, so the returned holder still points at the original
        // stack.
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) {

            net.minecraft.nbt.CompoundTag persistentData = player.getPersistentData();
            persistentData.m_128379_("OmniSlashUnlocked", true);

            player.m_213846_(Component.m_237113_("Omni Slash Unlocked!"));
            player.m_21008_(hand, ItemStack.f_41583_);
        }
        return InteractionResultHolder.m_19090_(stack);
    }
}
