/*
 * Carries a player's title counters and equipped title id from the server to the client. encode
 * writes the counter count, then key and int pairs, then a presence flag and, when the flag is
 * set, the id. decode mirrors that order, and handle passes the result to ClientTitleSync.apply in
 * queued work on the client distribution.
 */
package com.minoto.network;

import com.minoto.client.ClientTitleSync;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncTitlesPacket {
    private final Map<String, Integer> counters;
    /**
     * May be null, which encode and decode carry through the presence flag.
     */
    private final String equippedTitleId;

    public SyncTitlesPacket(Map<String, Integer> counters, String equippedTitleId) {
        // The counters are copied, so later changes to the caller's map do not reach the packet.
        this.counters = new HashMap<>(counters);
        this.equippedTitleId = equippedTitleId;
    }

    public static void encode(SyncTitlesPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.counters.size());
        for (Map.Entry<String, Integer> entry : packet.counters.entrySet()) {
            buffer.m_130070_(entry.getKey());
            buffer.writeInt(entry.getValue());
        }
        // The boolean lets a null id pass through the buffer: a null id writes false and no
        // string.
        buffer.writeBoolean(packet.equippedTitleId != null);
        if (packet.equippedTitleId != null) buffer.m_130070_(packet.equippedTitleId);
    }

    public static SyncTitlesPacket decode(FriendlyByteBuf buffer) {
        int size = buffer.readInt();
        Map<String, Integer> counters = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = buffer.m_130277_();
            int value = buffer.readInt();
            counters.put(key, value);
        }
        // The string is read only when the flag is true; otherwise the id decodes as null.
        String equipped = buffer.readBoolean() ? buffer.m_130277_() : null;
        return new SyncTitlesPacket(counters, equipped);
    }

    public static void handle(SyncTitlesPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ClientTitleSync.apply(packet.counters, packet.equippedTitleId)));
        context.setPacketHandled(true);
    }
}
