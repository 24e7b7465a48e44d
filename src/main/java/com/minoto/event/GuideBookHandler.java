/*
 * Gives each player a written guide book the first time they log in. The login handler checks and
 * sets a flag, then builds the book with createGuideBook. Each page is a translatable component
 * from PAGE_KEYS serialized to JSON, so the page text follows the reader's language.
 */
package com.minoto.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class GuideBookHandler {

    /**
     * Translation keys, one per page in this order; adding a key adds a page.
     */
    private static final String[] PAGE_KEYS = {
        "book.myskills.page1",
        "book.myskills.page2",
        "book.myskills.page3",
        "book.myskills.page4",
        "book.myskills.page5",
        "book.myskills.page6"
    };

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        CompoundTag data = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        // The flag is kept in the persisted part of the player data, which is copied on respawn,
        // so the book is given once per player, not once per login or life.
        if (data.m_128471_("myskills_guide_given")) return;

        // The compound is written back under the persisted key after the flag is set, so the flag
        // is stored even if the fetched compound was not already attached to the player data.
        data.m_128379_("myskills_guide_given", true);
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, data);

        ItemStack book = createGuideBook();
        // If the inventory cannot take the book, it is dropped into the world instead of being
        // discarded.
        if (!player.m_150109_().m_36054_(book)) {
            player.m_36176_(book, false);
        }
    }

    private static ItemStack createGuideBook() {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", "MySkills");
        tag.m_128359_("author", "MySkills");
        tag.m_128405_("generation", 0);
        tag.m_128379_("resolved", true);

        ListTag pages = new ListTag();
        for (String key : PAGE_KEYS) {
            String json = Component.Serializer.m_130703_(Component.m_237115_(key));
            pages.add(StringTag.m_129297_(json));
        }
        tag.m_128365_("pages", pages);
        book.m_41751_(tag);
        return book;
    }
}
