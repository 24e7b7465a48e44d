/*
 * Asks the server to extract a named skill through the skill extractor screen the player has open.
 * The id is the only payload. The server ignores the request unless the sender's open menu really
 * is a SkillExtractorMenu, and leaves the extraction itself to tryExtract.
 */
package com.minoto.network;

import com.minoto.menu.SkillExtractorMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class ExtractSkillPacket {
    private final String skillId;

    public ExtractSkillPacket(String skillId) {
        this.skillId = skillId;
    }

    public static void encode(ExtractSkillPacket packet, FriendlyByteBuf buffer) {
        // The 64-character limit here must match the one in decode, or the two sides disagree on
        // valid ids.
        buffer.m_130072_(packet.skillId, 64);
    }

    public static ExtractSkillPacket decode(FriendlyByteBuf buffer) {
        return new ExtractSkillPacket(buffer.m_130136_(64));
    }

    public static void handle(ExtractSkillPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            AbstractContainerMenu rawMenu = player.f_36096_;
            if (rawMenu instanceof SkillExtractorMenu menu) {
                menu.tryExtract(player, packet.skillId);
            }
        });
        context.setPacketHandled(true);
    }
}
