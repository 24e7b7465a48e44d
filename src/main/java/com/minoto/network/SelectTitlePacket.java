/*
 * Lets a player pick which earned title to show, or none. The client sends an optional title id.
 * The server accepts either a null id or one TitleManager reports as unlocked, stores it in the
 * title capability, updates the display through TitleDisplayManager and resyncs titles to the
 * client.
 */
package com.minoto.network;

import com.minoto.title.TitleDisplayManager;
import com.minoto.title.TitleManager;
import com.minoto.title.TitleProvider;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S packet: player selects one of their earned titles to display.
 * Pass null titleId to deselect (show no title).
 */
public class SelectTitlePacket {

    private final String titleId;

    public SelectTitlePacket(String titleId) {
        this.titleId = titleId;
    }

    public static void encode(SelectTitlePacket msg, FriendlyByteBuf buf) {
        // A presence flag precedes the string so that null can travel; decode reads the flag first
        // and only then the string.
        buf.writeBoolean(msg.titleId != null);
        if (msg.titleId != null) buf.m_130070_(msg.titleId);
    }

    public static SelectTitlePacket decode(FriendlyByteBuf buf) {
        String id = buf.readBoolean() ? buf.m_130277_() : null;
        return new SelectTitlePacket(id);
    }

    public static void handle(SelectTitlePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            player.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(stats -> {
                // A locked id is dropped silently, with no sync. A null id skips the check, so
                // deselecting always succeeds when the capability is present.
                if (msg.titleId != null && !TitleManager.isUnlocked(stats, msg.titleId)) return;
                // The id is stored first; the display update and the client sync then reflect the
                // newly stored id.
                stats.setEquippedTitleId(msg.titleId);
                TitleDisplayManager.equip(player, msg.titleId);
                SkillNetworking.syncTitlesToClient(player);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
