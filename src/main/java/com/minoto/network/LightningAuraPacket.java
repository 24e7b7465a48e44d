/*
 * Switches on the Lightning Aura for the sender by recording a tick count in
 * LightningAuraHandler's shared map. Once the lightning_aura skill check and the 15000 ms cooldown
 * check pass, the handler bumps sword_art_count. It then stores DURATION_TICKS under the player's
 * key and bursts particles around the player.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.LightningAuraHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: Lightning Aura.
 * Activates the aura server-side for DURATION_TICKS; LightningAuraHandler
 * manages the duration.
 */
public class LightningAuraPacket {

    /** Duration in ticks (5 seconds) */
    private static final int DURATION_TICKS = 100;

    public LightningAuraPacket() {}
    public static void encode(LightningAuraPacket p, FriendlyByteBuf buf) {}
    public static LightningAuraPacket decode(FriendlyByteBuf buf) { return new LightningAuraPacket(); }

    public static void handle(LightningAuraPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("lightning_aura")).orElse(false);
            if (!unlocked) return;
            if (!ServerCooldowns.check(player.m_20148_(), "lightning_aura", 15000)) return;
            TitleStatsHelper.increment(player, "sword_art_count");

            // The map is keyed by the same player value used for the cooldown. 100 ticks is 5
            // seconds, which leaves 10 seconds of the 15-second cooldown with no aura.
            LightningAuraHandler.ACTIVE_AURAS.put(player.m_20148_(), DURATION_TICKS);

            ((ServerLevel) player.m_9236_()).m_8767_(
                ParticleTypes.f_175830_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 20, 0.5, 0.7, 0.5, 0.08);
        });
        // The packet is marked handled at once; the queued work above runs afterwards on the
        // server thread.
        ctx.get().setPacketHandled(true);
    }
}
