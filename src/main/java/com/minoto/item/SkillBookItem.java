/*
 * Generic skill book that stores its skill id as a string under the SkillId tag. create writes the
 * id and getSkillId reads it back, and the display name, tooltip and glint all derive from it.
 * Name and tooltip also look the id up through SkillRegistry.byId, so a missing or unregistered id
 * falls back to the base name and the empty-book text. Using the book never consumes it; on the
 * server it only asks SkillBookHandler to refresh that player.
 */
package com.minoto.item;

import com.minoto.event.SkillBookHandler;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * コモン技書（SkillId を NBT に持つ）
 * - 使用でスキル状態を再同期
 */
public class SkillBookItem extends Item {

    public static final String TAG_SKILL_ID = "SkillId";

    public SkillBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The pattern check keeps refresh to ServerPlayer instances, and the stack is left
        // untouched either way.
        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            SkillBookHandler.refresh(sp, false); // 再同期
        }
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
    public static ItemStack create(String skillId) {
        ItemStack stack = new ItemStack(ModItems.SKILL_BOOK.get());
        // Writes the id into the stack's tag. An empty id is stored, but getSkillId then reports
        // null.
        stack.m_41784_().m_128359_(TAG_SKILL_ID, skillId);
        return stack;
    }
    /** NBT の SkillId を返す（無い・空なら null） */
    @Nullable
    public static String getSkillId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_SKILL_ID)) return null;
        String id = tag.m_128461_(TAG_SKILL_ID);
        // A present but empty value counts as missing, so callers need only a null check.
        return id == null || id.isEmpty() ? null : id;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // 例: "Skill Book - <スキル名>"
        String id = getSkillId(stack);
        Skill skill = id == null ? null : SkillRegistry.byId(id);
        if (skill == null) {
            return super.m_7626_(stack); // ベース名
        }
        // For a skill named Dash, the result is the item's base translated name followed by " -
        // Dash".
        return Component.m_237115_(this.m_5524_())
                .m_130946_(" - ")
                .m_130946_(skill.getName());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        String id = getSkillId(stack);
        Skill skill = id == null ? null : SkillRegistry.byId(id);

        // Also reached when the tag holds an id that SkillRegistry does not know.
        if (skill == null) {
            tooltip.add(Component.m_237115_("item.myskills.skill_book.empty").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_("中身のないスキルブック").m_130940_(ChatFormatting.GRAY));
            return;
        }
        // 説明
        if (skill.getDescription() != null) {
            tooltip.add(Component.m_237113_(skill.getDescription()).m_130940_(ChatFormatting.GRAY));
        }
        tooltip.add(Component.m_237115_("item.myskills.skill_book.usable").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("item.myskills.skill_book.use").m_130940_(ChatFormatting.DARK_GRAY));
    }
    /**
     * The glint depends only on the tag, so a book with an unregistered id still shines while its
     * tooltip calls it empty.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        // スキルIDが入っているときだけエンチャント風の光沢
        return getSkillId(stack) != null;
    }
}
