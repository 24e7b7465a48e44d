/*
 * Handles a data-free bark_skin request on the server. When the sender owns the skill and the
 * 18_000 cooldown allows, it counts a sword_art_count stat, records a 100-tick shield for the
 * player in BarkSkinHandler, and shows a particle burst.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.BarkSkinHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 発動すると 5 秒間(100 tick)シールドが付く。
 * 18 秒クールダウン。
 */
public class BarkSkinPacket {

    private static final int DURATION_TICKS = 100;

    public static void encode(BarkSkinPacket msg, FriendlyByteBuf buf) {}
    public static BarkSkinPacket decode(FriendlyByteBuf buf) { return new BarkSkinPacket(); }

    public static void handle(BarkSkinPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("bark_skin")).orElse(false);
            if (!hasSkill) return;
            // The stat increment and shield entry below happen only after this check passes.
            if (!ServerCooldowns.check(player.m_20148_(), "bark_skin", 18_000L)) return;

            TitleStatsHelper.increment(player, "sword_art_count");
            // The entry is keyed by player.m_20148_(), the same key the cooldown uses, and holds
            // the remaining tick count.
            BarkSkinHandler.ACTIVE_SHIELDS.put(player.m_20148_(), DURATION_TICKS);
            // 発動エフェクトのパーティクル
            ServerLevel lvl = (ServerLevel) player.m_9236_();
            lvl.m_8767_(ParticleTypes.f_123748_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    25, 0.5, 0.7, 0.5, 0.05);
        });
        ctx.get().setPacketHandled(true);
    }
}
