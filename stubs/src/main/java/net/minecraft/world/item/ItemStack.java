// Stand-in for Minecraft: net.minecraft.world.item.ItemStack, an item with a count and an optional tag.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;
    /**
     * Kept apart from the tag, so replacing the tag leaves the name in place; Minecraft reads the
     * name only from display.Name.
     */
    private Component hoverName;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null || item.m_5456_() == null ? Items.AIR : item.m_5456_();
        this.count = count;
    }

    /** of: reads a stack written by save. */
    public static ItemStack m_41712_(CompoundTag t) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(t.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack s = new ItemStack(item, t.m_128451_("Count"));
        if (t.m_128441_("tag")) s.tag = t.m_128469_("tag").m_6426_();
        return s;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag t) {
        t.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        // Written as an int here; Minecraft writes Count as a byte.
        t.m_128405_("Count", count);
        if (tag != null) t.m_128365_("tag", tag.m_6426_());
        return t;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == Items.AIR || count <= 0; }
    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    /** is */
    public boolean m_150930_(Item i) { return m_41720_() == i; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    /** setCount */
    public void m_41764_(int c) { if (this != f_41583_) count = c; }
    /** grow */
    public void m_41769_(int n) { m_41764_(count + n); }
    /** shrink */
    public void m_41774_(int n) { m_41764_(count - n); }
    /** getMaxStackSize */
    public int m_41741_() { return item.m_41459_(); }

    /** getTag (may be null) */
    public CompoundTag m_41783_() { return tag; }
    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null && this != f_41583_) tag = new CompoundTag();
        return tag == null ? new CompoundTag() : tag;
    }
    /** setTag */
    public void m_41751_(CompoundTag t) { if (this != f_41583_) tag = t; }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        c.tag = tag == null ? null : tag.m_6426_();
        c.hoverName = hoverName;
        return c;
    }

    /** setHoverName: kept on the stack and written to display.Name as JSON. */
    public ItemStack m_41714_(Component name) {
        if (this == f_41583_) return this;
        hoverName = name;
        CompoundTag display = m_41784_().m_128469_("display");
        display.m_128359_("Name", Component.Serializer.m_130703_(name));
        tag.m_128365_("display", display);
        return this;
    }

    /** getHoverName: the custom name, else the item's name. */
    public Component m_41786_() {
        if (hoverName != null) return hoverName;
        if (tag != null && tag.m_128469_("display").m_128441_("Name")) {
            // Only the translate or text key is read here, and malformed JSON throws, whereas
            // Minecraft parses the full component and falls back to the item name.
            JsonObject o = JsonParser.parseString(tag.m_128469_("display").m_128461_("Name")).getAsJsonObject();
            return o.has("translate") ? Component.m_237115_(o.get("translate").getAsString())
                    : Component.m_237113_(o.has("text") ? o.get("text").getAsString() : "");
        }
        return item.m_7626_(this);
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
