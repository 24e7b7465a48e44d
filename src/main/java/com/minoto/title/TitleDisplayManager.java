package com.minoto.title;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shows a player's equipped title in front of their name: "[title] name".
 */
@Mod.EventBusSubscriber(modid = "myskills")
public class TitleDisplayManager {

    /** Display text of the equipped title, by player UUID. */
    private static final Map<UUID, String> SHOWN = new ConcurrentHashMap<>();

    /** Shows titleId's name with the player; null takes the title off. */
    public static void equip(ServerPlayer player, @Nullable String titleId) {
        if (titleId == null) {
            SHOWN.remove(player.m_20148_());
        } else {
            SHOWN.put(player.m_20148_(), TitleManager.resolveDisplayName(titleId));
        }
        player.refreshDisplayName();
    }

    @SubscribeEvent
    public static void onNameFormat(PlayerEvent.NameFormat event) {
        String title = SHOWN.get(event.getEntity().m_20148_());
        if (title != null) {
            event.setDisplayname(Component.m_237113_("[" + title + "] ").m_7220_(event.getDisplayname()));
        }
    }
}
