/*
 * Sends cooldown overrides from the server's SkillTuning to the client. extractCooldownOverrides
 * gathers each skill entry whose cooldownMs is set, and the constructor wraps that map. encode
 * writes a count followed by id and int pairs, and decode rebuilds them into a HashMap. handle
 * passes the map to ClientSkillTuning.setCooldownOverrides in queued work.
 */
package com.minoto.network;

import com.minoto.client.config.ClientSkillTuning;
import com.minoto.config.SkillTuning;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncSkillTuningPacket {

    private final Map<String, Integer> cooldownOverrides;

    public SyncSkillTuningPacket(Map<String, Integer> cooldownOverrides) {
        // The map is stored as given, so changes made to it before encoding end up in the packet.
        this.cooldownOverrides = cooldownOverrides;
    }

    public static void encode(SyncSkillTuningPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.cooldownOverrides.size());
        for (Map.Entry<String, Integer> entry : msg.cooldownOverrides.entrySet()) {
            buf.m_130070_(entry.getKey());
            buf.writeInt(entry.getValue());
        }
    }

    public static SyncSkillTuningPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        Map<String, Integer> overrides = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String id = buf.m_130277_();
            // Each int is read straight after its id, matching the pairs written by encode.
            int cooldownMs = buf.readInt();
            overrides.put(id, cooldownMs);
        }
        return new SyncSkillTuningPacket(overrides);
    }

    public static void handle(SyncSkillTuningPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Unlike the other sync packets, this one has no DistExecutor wrapper and calls
        // ClientSkillTuning directly.
        ctx.get().enqueueWork(() -> ClientSkillTuning.setCooldownOverrides(msg.cooldownOverrides));
        ctx.get().setPacketHandled(true);
    }

    public static Map<String, Integer> extractCooldownOverrides() {
        Map<String, Integer> result = new HashMap<>();
        for (Map.Entry<String, SkillTuning.Entry> entry : SkillTuning.all().entrySet()) {
            // Entries with a null cooldownMs are left out, so {a: 5000, b: null} yields {a: 5000}.
            if (entry.getValue().cooldownMs() != null) {
                result.put(entry.getKey(), entry.getValue().cooldownMs());
            }
        }
        return result;
    }
}
