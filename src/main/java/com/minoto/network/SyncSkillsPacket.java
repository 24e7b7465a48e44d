/*
 * Carries a player's unlocked skill ids and skill point count from the server to the client. The
 * constructor copies the set, and encode writes the count, then each id, then the points. decode
 * reads them back in that same order. handle passes both to ClientSkillSync.apply in queued work,
 * only on the client distribution.
 */
package com.minoto.network;

import com.minoto.client.ClientSkillSync;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncSkillsPacket {
    private final Set<String> unlockedSkills;
    private final int skillPoints;

    public SyncSkillsPacket(Set<String> unlockedSkills, int skillPoints) {
        this.unlockedSkills = new HashSet<>(unlockedSkills);
        this.skillPoints = skillPoints;
    }

    public static void encode(SyncSkillsPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.unlockedSkills.size());
        for (String skillId : packet.unlockedSkills) buffer.m_130070_(skillId);
        // The points come after the ids; in decode the readInt inside the constructor call runs
        // after the loop, so the read order matches.
        buffer.writeInt(packet.skillPoints);
    }

    public static SyncSkillsPacket decode(FriendlyByteBuf buffer) {
        int size = buffer.readInt();
        Set<String> set = new HashSet<>();
        for (int i = 0; i < size; i++) set.add(buffer.m_130277_());
        return new SyncSkillsPacket(set, buffer.readInt());
    }

    public static void handle(SyncSkillsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The nested supplier keeps ClientSkillSync from being referenced unless running on the
        // client.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ClientSkillSync.apply(packet.unlockedSkills, packet.skillPoints)));
        context.setPacketHandled(true);
    }
}
