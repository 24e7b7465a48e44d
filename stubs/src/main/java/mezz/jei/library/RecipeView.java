// Stand-in for JEI's recipe screen (mezz.jei.library): one entry of a category, its slots and the category's drawing.
package mezz.jei.library;

import java.util.List;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public class RecipeView extends Screen {
    private final IRecipeCategory<Object> category;
    private final Object recipe;
    public final List<JeiRuntime.Slot> slots;

    @SuppressWarnings("unchecked")
    public RecipeView(IRecipeCategory<?> category, Object recipe) {
        super(category.getTitle());
        this.category = (IRecipeCategory<Object>) category;
        this.recipe = recipe;
        this.slots = JeiRuntime.layout(category, recipe);
    }

    /** The entry in a panel at the screen's centre: the category's title, the slots with their items, then the category's draw. */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        IDrawable background = category.getBackground();
        int x = (f_96543_ - background.getWidth()) / 2, y = (f_96544_ - background.getHeight()) / 2;
        g.m_280509_(x - 4, y - 16, x + background.getWidth() + 4, y + background.getHeight() + 4, 0xFFC6C6C6);
        g.m_280056_(f_96547_, f_96539_.getString(), x, y - 12, 0x404040, false);
        for (JeiRuntime.Slot slot : slots) {
            g.m_280509_(x + slot.x() - 1, y + slot.y() - 1, x + slot.x() + 17, y + slot.y() + 17, 0xFF8B8B8B);
            g.m_280480_(slot.stack(), x + slot.x(), y + slot.y());
        }
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        category.draw(recipe, new IRecipeSlotsView() { }, g, mouseX - x, mouseY - y);
        g.m_280168_().m_85849_();
    }
}
