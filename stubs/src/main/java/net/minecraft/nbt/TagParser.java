// Stand-in for Minecraft: net.minecraft.nbt.TagParser, reads the text form that CompoundTag.toString writes (keys also unquoted).
package net.minecraft.nbt;

public class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) {
        this.s = s;
    }

    /**
     * Bad or truncated text throws runtime index or number exceptions here, not Minecraft's
     * CommandSyntaxException, and whitespace between tokens is not skipped.
     */
    public static CompoundTag parseTag(String text) {
        return (CompoundTag) new TagParser(text.trim()).value();
    }

    private Tag value() {
        char c = s.charAt(i);
        if (c == '{') {
            CompoundTag tag = new CompoundTag();
            i++;
            while (s.charAt(i) != '}') {
                String key = s.charAt(i) == '"' ? string() : s.substring(i, i = s.indexOf(':', i)); // keys may go unquoted
                i++; // ':'
                tag.m_128365_(key, value());
                if (s.charAt(i) == ',') i++;
            }
            i++;
            return tag;
        }
        if (c == '[') {
            ListTag list = new ListTag();
            i++;
            while (s.charAt(i) != ']') {
                list.add(value());
                if (s.charAt(i) == ',') i++;
            }
            i++;
            return list;
        }
        if (c == '"') return StringTag.m_129297_(string());
        int start = i;
        while (i < s.length() && ",]}".indexOf(s.charAt(i)) < 0) i++;
        String n = s.substring(start, i);
        return switch (n.charAt(n.length() - 1)) {
            // Any byte reads as a boolean that is true only when it starts with 1, so 12b reads
            // true and 5b false; Minecraft keeps the byte value.
            case 'b' -> new ValueTag(n.startsWith("1"));
            case 'L' -> new ValueTag(Long.parseLong(n.substring(0, n.length() - 1)));
            case 'f' -> new ValueTag(Float.parseFloat(n.substring(0, n.length() - 1)));
            case 'd' -> new ValueTag(Double.parseDouble(n.substring(0, n.length() - 1)));
            default -> new ValueTag(Integer.parseInt(n));
        };
    }

    private String string() {
        StringBuilder out = new StringBuilder();
        i++; // opening quote
        for (char c = s.charAt(i); c != '"'; c = s.charAt(++i)) {
            if (c == '\\') c = s.charAt(++i);
            out.append(c);
        }
        i++;
        return out.toString();
    }
}
