// Stand-in for Minecraft: net.minecraft.world.item.CreativeModeTab, a creative inventory tab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public interface ItemDisplayParameters {
    }

    public interface Output {
        /** accept a stack */
        void m_246342_(ItemStack stack);

        /** accept an item */
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component title = Component.m_237113_("");
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> { };

        /** title */
        public Builder m_257941_(Component c) { title = c; return this; }
        /** icon */
        public Builder m_257737_(Supplier<ItemStack> s) { icon = s; return this; }
        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        /** build */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon, generator); }
    }

    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    public static Builder builder() { return new Builder(); }

    public Component title() { return title; }
    public ItemStack icon() { return icon.get(); }

    /** The stacks the tab lists, built by its generator. */
    public List<ItemStack> displayItems() {
        // Runs the generator afresh on each call; Minecraft fills the tab's list once in
        // buildContents and returns that stored list.
        List<ItemStack> out = new ArrayList<>();
        // The parameters object carries nothing here.
        generator.accept(new ItemDisplayParameters() { }, out::add);
        return out;
    }
}
