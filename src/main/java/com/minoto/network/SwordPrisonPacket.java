/*
 * Starts the sword prison ultimate on the server. When the sender has the skill unlocked, it
 * counts an ultimate and hands the player to SwordPrisonProcedure.execute, which does the actual
 * work. Unlike the other skill packets in this package, handle makes no ServerCooldowns check. The
 * packet has no payload: the buffer constructor and encode ignore the buffer.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.skill.SwordPrisonProcedure;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SwordPrisonPacket {

    public SwordPrisonPacket() {
    }

    public SwordPrisonPacket(FriendlyByteBuf buffer) {
    }

    public static void encode(SwordPrisonPacket msg, FriendlyByteBuf buffer) {
    }

    public static void handle(SwordPrisonPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("sword_prison"))
                .orElse(false);
            // Reached only when the capability is present and reports the skill; an absent
            // capability maps to false.
            if (!unlocked) return;

            TitleStatsHelper.increment(player, "ultimate_count");
            // Runs after the counter has already been raised.
            SwordPrisonProcedure.execute(player);
        });
        ctx.get().setPacketHandled(true);
    }

    public static SwordPrisonPacket decode(FriendlyByteBuf buffer) {
        return new SwordPrisonPacket();
    }
}
