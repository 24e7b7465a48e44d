// Stand-in for JEI's runtime (mezz.jei.library): runs plugins as JEI would and records what they register.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.world.item.ItemStack;

public class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IJeiHelpers, IGuiHelper {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

    /** Calls each plugin's registration hooks in JEI's order: categories first, then recipes. */
    public void load(List<IModPlugin> plugins) {
        for (IModPlugin p : plugins) p.registerCategories(this);
        for (IModPlugin p : plugins) p.registerRecipes(this);
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(List.of(added)); }

    @Override
    public IJeiHelpers getJeiHelpers() { return this; }

    @Override
    public IGuiHelper getGuiHelper() { return this; }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) { return new Blank(16, 16); }

    @Override
    public IDrawable createBlankDrawable(int width, int height) { return new Blank(width, height); }

    /** One item stack that a recipe puts in a slot at x, y of its background. */
    public record Slot(int x, int y, ItemStack stack) { }

    /** Lays out one recipe of a category and returns its slots with the item stacks put in them. */
    @SuppressWarnings("unchecked")
    public static <T> List<Slot> layout(IRecipeCategory<T> category, Object recipe) {
        List<Slot> slots = new ArrayList<>();
        IRecipeLayoutBuilder builder = (x, y) -> new IRecipeSlotBuilder() {
            @Override
            public IRecipeSlotBuilder addItemStack(ItemStack stack) {
                slots.add(new Slot(x, y, stack));
                return this;
            }
        };
        category.setRecipe(builder, (T) recipe, new mezz.jei.api.recipe.IFocusGroup() { });
        return slots;
    }

    private record Blank(int getWidth, int getHeight) implements IDrawable { }
}
