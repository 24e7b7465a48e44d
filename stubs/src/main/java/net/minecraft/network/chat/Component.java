// Stand-in for Minecraft: net.minecraft.network.chat.Component, a chat text (literal or translatable).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import net.minecraft.util.FormattedCharSequence;

public interface Component {
    /** The plain text, translations resolved. */
    String getString();

    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** getVisualOrderText */
    default FormattedCharSequence m_7532_() { return FormattedCharSequence.m_13714_(getString(), m_7383_()); }

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    class Serializer {
        /** toJson */
        public static String m_130703_(Component c) { return toTree(c).toString(); }

        /**
         * Unlike Minecraft's serializer, which also writes the style (colour, bold, italic, click
         * event), this stub writes only the text or translation key, the arguments and the
         * siblings.
         */
        private static JsonObject toTree(Component c) {
            JsonObject o = new JsonObject();
            if (c instanceof MutableComponent m && m.key() != null) {
                o.addProperty("translate", m.key());
                if (m.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.args()) {
                        if (a instanceof Component ac) with.add(toTree(ac)); else with.add(String.valueOf(a));
                    }
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", c instanceof MutableComponent m ? m.text() : c.getString());
            }
            if (!c.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component s : c.m_7360_()) extra.add(toTree(s));
                o.add("extra", extra);
            }
            return o;
        }
    }
}
