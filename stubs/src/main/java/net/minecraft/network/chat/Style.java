// Stand-in for Minecraft: net.minecraft.network.chat.Style, the colour and formats of a text (kept, not printed).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, false, false, null);

    private final Integer color;
    private final boolean bold;
    private final boolean italic;
    private final ClickEvent clickEvent;

    private Style(Integer color, boolean bold, boolean italic, ClickEvent clickEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.clickEvent = clickEvent;
    }

    /** applyFormat */
    public Style m_131140_(ChatFormatting f) {
        if (f == ChatFormatting.ITALIC) return new Style(color, bold, true, clickEvent);
        return new Style(f.m_126665_(), bold, italic, clickEvent);
    }

    /** withBold */
    public Style m_131136_(Boolean b) { return new Style(color, b != null && b, italic, clickEvent); }

    /** withClickEvent */
    public Style m_131142_(ClickEvent e) { return new Style(color, bold, italic, e); }

    /** getColor as RGB, or null */
    public Integer color() { return color; }
}
