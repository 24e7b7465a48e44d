// Stand-in for Minecraft: net.minecraft.client.gui.GuiGraphics; draws text and fills onto a BufferedImage (textures blank).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    private static final Map<Character, java.awt.Font> FALLBACK = new HashMap<>();
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) {
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public PoseStack m_280168_() { return pose; }

    private int[] at(float x, float y) {
        Vector3f v = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        return new int[] {Math.round(v.x), Math.round(v.y)};
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = at(Math.max(x1, x2), Math.max(y1, y2));
        g.setColor(new Color(color, true));
        g.fillRect(a[0], a[1], b[0] - a[0], b[1] - a[1]);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        int h = Math.max(1, y2 - y1);
        for (int i = 0; i < h; i++) {
            m_280509_(x1, y1 + i, x2, y1 + i + 1, mix(colorTop, colorBottom, i / (float) h));
        }
    }

    private static int mix(int a, int b, float t) {
        int out = 0;
        for (int s = 0; s < 32; s += 8) {
            int ca = (a >>> s) & 0xFF, cb = (b >>> s) & 0xFF;
            out |= Math.round(ca + (cb - ca) * t) << s;
        }
        return out;
    }

    private int text(Font font, String s, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) glyphs(s, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
        glyphs(s, x, y, color);
        return x + font.m_92895_(s) + (shadow ? 1 : 0);
    }

    private void glyphs(String s, int x, int y, int color) {
        g.setColor(new Color(color, true));
        for (int i = 0; i < s.length(); i++) {
            int[] p = at(x + i * Font.CHAR_WIDTH, y + 7);
            g.setFont(fontFor(s.charAt(i)));
            g.drawString(String.valueOf(s.charAt(i)), p[0], p[1]);
        }
    }

    /** The monospaced font, or for characters it lacks (Japanese...) any installed font that has them. */
    private static java.awt.Font fontFor(char c) {
        if (AWT_FONT.canDisplay(c)) return AWT_FONT;
        return FALLBACK.computeIfAbsent(c, k -> Arrays.stream(GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts())
                .filter(f -> f.canDisplay(k)).findFirst().map(f -> f.deriveFont(8f)).orElse(AWT_FONT));
    }

    public int m_280488_(Font font, String s, int x, int y, int color) { return text(font, s, x, y, color, true); }

    public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) {
        return text(font, s, x, y, color, shadow);
    }

    public int m_280614_(Font font, Component c, int x, int y, int color, boolean shadow) {
        return text(font, c.getString(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence seq, int x, int y, int color, boolean shadow) {
        return text(font, seq.getString(), x, y, color, shadow);
    }

    public void m_280653_(Font font, Component c, int centerX, int y, int color) {
        String s = c.getString();
        text(font, s, centerX - font.m_92895_(s) / 2, y, color, true);
    }

    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        tooltip(font, lines.stream().map(FormattedCharSequence::getString).toList(), x, y);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        tooltip(font, lines.stream().map(Component::getString).toList(), x, y);
    }

    /**
     * The box sits 12 pixels right of and above the mouse and never flips at the screen edge,
     * which vanilla's tooltip positioner does; it is also a flat fill with no gradient border.
     */
    private void tooltip(Font font, List<String> lines, int x, int y) {
        int w = lines.stream().mapToInt(font::m_92895_).max().orElse(0);
        int tx = x + 12, ty = y - 12;
        m_280509_(tx - 3, ty - 3, tx + w + 3, ty + lines.size() * (Font.LINE_HEIGHT + 1) + 1, 0xF0100010);
        for (String line : lines) {
            text(font, line, tx, ty, 0xFFFFFFFF, true);
            ty += Font.LINE_HEIGHT + 1;
        }
    }

    /**
     * Draws nothing in this stub, while vanilla copies the texture region to the screen.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, int u, int v, int w, int h, int texW, int texH) { }

    /**
     * Ignored here, while vanilla tints all later drawing with this colour.
     */
    public void m_280246_(float r, float g, float b, float a) { }

    /**
     * Draws nothing in this stub, while vanilla renders the item's model.
     */
    public void m_280480_(ItemStack stack, int x, int y) { }

    /**
     * Draws nothing in this stub, while vanilla adds the count and durability bar.
     */
    public void m_280203_(ItemStack stack, int x, int y) { }
}
