// Stand-in for Minecraft: net.minecraft.util.FormattedCharSequence, a styled line ready to draw.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    /** The plain text of the line. */
    String getString();

    /** The style of the line. */
    Style style();

    /** forward */
    static FormattedCharSequence m_13714_(String text, Style style) {
        return new FormattedCharSequence() {
            @Override public String getString() { return text; }
            @Override public Style style() { return style; }
        };
    }
}
