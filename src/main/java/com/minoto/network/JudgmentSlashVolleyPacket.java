/*
 * Starts a charged Judgment Slash volley once the sender owns judgment_slash and has used it
 * enough times. The use count is read from the title capability. If the count is too low, the
 * handler shows progress text and returns. If the count is high enough, the handler passes the
 * 10000 ms cooldown, bumps ultimate_count and hands the player to
 * JudgmentSlashChargeHandler.startCharge.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.JudgmentSlashChargeHandler;
import com.minoto.title.TitleProvider;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: Starts the Judgment Slash Volley charge.
 *
 * Requires judgment_slash_count >= {@link #REQUIRED_USES} on the player's
 * TitleStats. On valid press: registers a 10s cooldown and starts the charge.
 */
public class JudgmentSlashVolleyPacket {

    /** Total Judgment Slash uses required to unlock this attack (100) */
    private static final int REQUIRED_USES = 100;

    public JudgmentSlashVolleyPacket() {}
    public static void encode(JudgmentSlashVolleyPacket msg, FriendlyByteBuf buf) {}
    public static JudgmentSlashVolleyPacket decode(FriendlyByteBuf buf) {
        return new JudgmentSlashVolleyPacket();
    }

    public static void handle(JudgmentSlashVolleyPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("judgment_slash")).orElse(false);
            if (!hasSkill) return;

            // A player without the title capability reads as 0 uses. The count read is
            // judgment_slash_count, which JudgmentSlashPacket increments on each successful single
            // slash.
            int uses = player.getCapability(TitleProvider.TITLE_CAPABILITY)
                .map(s -> s.get("judgment_slash_count")).orElse(0);
            // The progress check comes before the cooldown check, so a locked press never uses up
            // the volley cooldown. The message shows a count such as 42/100.
            if (uses < REQUIRED_USES) {
                player.m_5661_(
                    Component.m_237113_(
                        "§7一斉射撃はまだ解放されていません(" + uses + "/" + REQUIRED_USES + ")"),
                    true);
                return;
            }

            if (!ServerCooldowns.check(player.m_20148_(), "judgment_slash_volley", 10000)) return;
            TitleStatsHelper.increment(player, "ultimate_count");

            // No projectile is spawned in this packet; startCharge takes over from here.
            JudgmentSlashChargeHandler.startCharge(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
