// Stand-in for Minecraft: net.minecraft.network.chat.MutableComponent, a text that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    String text() { return text; }
    String key() { return key; }
    Object[] args() { return args; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : Language.m_128107_().format(key, args));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public Style m_7383_() { return style; }
    @Override public List<Component> m_7360_() { return siblings; }

    /** append */
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }

    /** append a literal */
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }

    /** withStyle */
    public MutableComponent m_130938_(UnaryOperator<Style> f) { style = f.apply(style); return this; }
    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131140_(f); return this; }
    public MutableComponent m_130944_(ChatFormatting... fs) {
        for (ChatFormatting f : fs) style = style.m_131140_(f);
        return this;
    }

    /**
     * Gives the plain text here, while Minecraft's class gives a debug form listing contents,
     * style and siblings.
     */
    @Override public String toString() { return getString(); }
}
