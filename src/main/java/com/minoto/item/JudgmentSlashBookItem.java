/*
 * Single-use book. Its use override unlocks the skill id "judgment_slash" on the player's skill
 * capability. In the branch where level.m_5776_() is false, it also sends a message and replaces
 * the held stack with ItemStack.f_41583_.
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

public class JudgmentSlashBookItem extends Item {
    public JudgmentSlashBookItem(Properties properties) {
        super(properties);
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

        // This runs before the side check, so the unlock happens whichever way level.m_5776_()
        // answers. If the player has no capability, nothing is unlocked.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            ((SkillCapability) cap).unlockSkill("judgment_slash");
        });
        // The stack is read before the hand slot is replaced, so the returned holder still refers
        // to the original stack.
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) {
            player.m_213846_(Component.m_237113_("§4Judgment Slash Unlocked!"));
            player.m_21008_(hand, ItemStack.f_41583_);
        }
        return InteractionResultHolder.m_19090_(stack);
    }
}
