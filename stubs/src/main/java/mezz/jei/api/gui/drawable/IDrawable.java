// Stand-in for JEI: mezz.jei.api.gui.drawable.IDrawable, something JEI can draw with a size.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}
