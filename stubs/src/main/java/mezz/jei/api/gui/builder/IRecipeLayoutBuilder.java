// Stand-in for JEI: mezz.jei.api.gui.builder.IRecipeLayoutBuilder, places a recipe's slots.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addOutputSlot(int x, int y);
}
