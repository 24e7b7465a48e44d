// Stand-in for Minecraft: net.minecraft.client.gui.Font, a fixed-width font (6px per char, 9px per line).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public static final int LINE_HEIGHT = 9;

    /**
     * Every character counts as six pixels here, while vanilla sums each glyph's own advance, so
     * real text is often narrower.
     */
    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public String m_92834_(String text, int maxWidth) {
        int n = Math.max(0, Math.min(text.length(), maxWidth / CHAR_WIDTH));
        return text.substring(0, n);
    }

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ", -1)) {
            while (word.length() > perLine) {
                if (line.length() > 0) { add(lines, line.toString()); line.setLength(0); }
                add(lines, word.substring(0, perLine));
                word = word.substring(perLine);
            }
            if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                add(lines, line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        if (line.length() > 0 || lines.isEmpty()) add(lines, line.toString());
        return lines;
    }

    private static void add(List<FormattedCharSequence> lines, String s) {
        // Every line gets the empty style, so colours and formats of the source text are lost,
        // unlike vanilla's split.
        lines.add(FormattedCharSequence.m_13714_(s, Style.f_131099_));
    }
}
