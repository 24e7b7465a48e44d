/*
 * Draws one JEI page per Skill on a blank 180 by 40 area. JEI calls setRecipe to place the skill's
 * icon item in an output slot at the left, then calls draw to write the name and cost on top, with
 * up to two wrapped description lines under it. Both methods read only the Skill passed in.
 */
package com.minoto.integration.jei;

import com.minoto.skill.Skill;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SkillJeiCategory implements IRecipeCategory<Skill> {
    /**
     * Shared with MySkillsJeiPlugin, which registers the skills under this same type.
     */
    public static final RecipeType<Skill> TYPE = RecipeType.create("myskills", "skill_info", Skill.class);
    private static final int WIDTH = 180;
    private static final int HEIGHT = 40;
    private final IDrawable icon;
    private final IDrawable background;

    public SkillJeiCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(Items.f_42690_));
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
    }

    @Override
    public RecipeType<Skill> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237113_("MySkills");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Skill skill, IFocusGroup focuses) {
        // アイコン描画
        builder.addOutputSlot(4, 4).addItemStack(new ItemStack(skill.getIcon()));
    }

    @Override
    public void draw(Skill skill, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        // テキストの描画
        Font font = Minecraft.m_91087_().f_91062_;
        // Text starts at x 26, to the right of the icon slot at x 4. A skill named Dash costing 3
        // gives "Dash  (3pt)".
        graphics.m_280056_(font, skill.getName() + "  (" + skill.getCost() + "pt)", 26, 4, 0x404040, false);

        // 説明文の描画（折り返し対応）
        String descStr = skill.getDescription() == null ? "" : skill.getDescription();
        // Wrap width is WIDTH - 26 = 154, the room left over beside the icon column.
        List<FormattedCharSequence> lines = font.m_92923_(Component.m_237113_(descStr), WIDTH - 26);
        int yPos = 16;
        for (FormattedCharSequence seq : lines) {
            // Rows are 10 apart starting at y 16. Rows 16 and 26 are drawn, and 36 exceeds HEIGHT
            // - 10 = 30 and ends the loop, so at most two description lines show and the rest is
            // dropped.
            if (yPos > HEIGHT - 10) break;
            graphics.m_280649_(font, seq, 26, yPos, 0x606060, false);
            yPos += 10;
        }
    }
}
