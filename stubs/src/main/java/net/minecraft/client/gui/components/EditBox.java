// Stand-in for Minecraft: net.minecraft.client.gui.components.EditBox, a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int w, int h, Component message) {
        super(x, y, w, h, message);
        this.font = font;
    }

    public void m_257771_(Component hint) { this.hint = hint; }

    public void m_94199_(int max) {
        maxLength = max;
        if (value.length() > max) value = value.substring(0, max);
    }

    public String m_94155_() { return value; }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!focused || !f_93623_ || !f_93624_ || c < ' ' || value.length() >= maxLength) return false;
        // Characters are always appended at the end, with no cursor or selection, and section sign
        // and DEL are not refused as vanilla refuses them.
        value += c;
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Only backspace is handled, while vanilla also edits on delete, arrows, home, end and
        // copy and paste shortcuts.
        if (!focused || key != 259 || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        if (!f_93624_) return;
        g.m_280509_(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        boolean empty = value.isEmpty() && hint != null;
        String shown = font.m_92834_(empty ? hint.getString() : value, width - 8);
        g.m_280488_(font, shown, x + 4, y + (height - 8) / 2, empty ? 0x707070 : 0xE0E0E0);
    }
}
