/*
 * Connects the skill list to JEI. The annotated plugin registers one SkillJeiCategory and then
 * hands every entry of SkillRegistry.SKILLS to it as recipes, so each skill appears as its own
 * info page.
 */
package com.minoto.integration.jei;

import com.minoto.skill.SkillRegistry;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class MySkillsJeiPlugin implements IModPlugin {
    private static final ResourceLocation PLUGIN_UID = new ResourceLocation("myskills", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new SkillJeiCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes are keyed by SkillJeiCategory.TYPE, the same type the category reports, which is
        // how JEI routes each skill to that category.
        registration.addRecipes(SkillJeiCategory.TYPE, SkillRegistry.SKILLS);
    }
}
