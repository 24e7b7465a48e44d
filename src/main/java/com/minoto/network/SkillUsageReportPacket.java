package com.minoto.network;

import com.minoto.title.TitleStatsHelper;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> Server: report that the player used a skill that should increment a title stat.
 * Server checks the key against a whitelist and a rate limit before incrementing.
 */
public class SkillUsageReportPacket {

    /**
     * Only these four keys can ever be incremented from a client report. Any other string is
     * dropped without reply.
     */
    private static final Set<String> ALLOWED_KEYS = Set.of(
            "dash_count", "shadow_step_count", "aquatic_action_count", "radar_use_count"
    );

    private final String statKey;

    public SkillUsageReportPacket(String statKey) {
        this.statKey = statKey;
    }

    public static void encode(SkillUsageReportPacket msg, FriendlyByteBuf buf) {
        // This must stay paired with the string read in decode, since nothing else is in the
        // payload.
        buf.m_130070_(msg.statKey);
    }

    public static SkillUsageReportPacket decode(FriendlyByteBuf buf) {
        return new SkillUsageReportPacket(buf.m_130277_());
    }

    public static void handle(SkillUsageReportPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Strict whitelist — ignore anything not on the list
            if (!ALLOWED_KEYS.contains(msg.statKey)) return;

            // Minimal server-side rate limit per stat key
            if (!ServerCooldowns.check(player.m_20148_(), "title_report_" + msg.statKey, 400L)) return;

            // This is reached only for a whitelisted key outside its 400 ms window. The
            // "title_report_" prefix keeps these entries apart from skill cooldown names such as
            // "shock_dash".
            TitleStatsHelper.increment(player, msg.statKey);
        });
        ctx.get().setPacketHandled(true);
    }
}
