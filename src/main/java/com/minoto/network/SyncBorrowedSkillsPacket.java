/*
 * Carries a player's set of borrowed skill ids from the server to the client. The constructor
 * copies the given set, encode writes a count followed by each id, and decode reads them back into
 * a new set. handle passes the set to ClientSkillSync.applyBorrowed in queued work, only on the
 * client distribution.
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

public class SyncBorrowedSkillsPacket {
    private final Set<String> borrowedSkills;

    public SyncBorrowedSkillsPacket(Set<String> borrowedSkills) {
        // The copy keeps later changes to the caller's set out of the packet.
        this.borrowedSkills = new HashSet<>(borrowedSkills);
    }

    public static void encode(SyncBorrowedSkillsPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.borrowedSkills.size());
        // The count must come before the ids because decode uses it to know how many strings to
        // read; the set's iteration order does not matter because decode rebuilds a set.
        for (String skillId : packet.borrowedSkills) buffer.m_130070_(skillId);
    }

    public static SyncBorrowedSkillsPacket decode(FriendlyByteBuf buffer) {
        int size = buffer.readInt();
        Set<String> set = new HashSet<>();
        for (int i = 0; i < size; i++) set.add(buffer.m_130277_());
        return new SyncBorrowedSkillsPacket(set);
    }

    public static void handle(SyncBorrowedSkillsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor runs the action only on the client; the nested supplier keeps
        // ClientSkillSync from being referenced on a server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ClientSkillSync.applyBorrowed(packet.borrowedSkills)));
        context.setPacketHandled(true);
    }
}
