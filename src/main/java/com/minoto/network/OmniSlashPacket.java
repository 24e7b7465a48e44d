/*
 * Handles a client request for the omni_slash ultimate on the server thread. It proceeds only when
 * the skill is learned, the m_20071_ test is false and the shared ServerCooldowns gate passes. It
 * then counts an ultimate use, launches sixteen WaveSlashEntity projectiles outward from the
 * player in evenly spaced horizontal directions, and plays two sounds. The packet carries no data,
 * so everything comes from the sender's state and SkillTuning.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.ModEntities;
import com.minoto.entity.WaveSlashEntity;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class OmniSlashPacket {

    /**
     * There is no payload: encode writes nothing and decode builds a fresh empty instance, so both
     * sides agree on a zero-byte body.
     */
    public static void encode(OmniSlashPacket msg, FriendlyByteBuf buf) {}
    public static OmniSlashPacket decode(FriendlyByteBuf buf) { return new OmniSlashPacket(); }

    public static void handle(OmniSlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                if (!cap.hasSkill("omni_slash")) return;
                if (player.m_20071_()) return;

                long now = System.currentTimeMillis();
                // check records the cast time only when it returns true, so a rejected press
                // leaves the running 10-second base cooldown unchanged; cooldown-immune players
                // pass without a timestamp.
                if (!ServerCooldowns.check(player.m_20148_(), "omni_slash", 10000)) return;

                // This runs only after the cooldown passes, so blocked casts never add to
                // ultimate_count.
                TitleStatsHelper.increment(player, "ultimate_count");

                // Spawn 16 waves in a full circle
                float damage = SkillTuning.getFloat("omni_slash", "damage", 20f);
                // i * 22.5 degrees covers 0 to 337.5 in sixteen steps. For i = 4 the angle is 90°,
                // giving a velocity of roughly (0, 0, 1.5). Every wave gets the same horizontal
                // speed of 1.5 and a zero middle component.
                for (int i = 0; i < 16; i++) {
                    double angle = Math.toRadians(i * 22.5);
                    WaveSlashEntity wave = new WaveSlashEntity(ModEntities.WAVE_SLASH.get(), player.m_9236_());
                    wave.setOwnerEntity(player);
                    wave.setDamage(damage);
                    wave.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    wave.m_20334_(Math.cos(angle) * 1.5, 0, Math.sin(angle) * 1.5);
                    player.m_9236_().m_7967_(wave);
                }

                // Sound
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12519_, SoundSource.PLAYERS, 1.3f, 0.8f);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2f, 0.6f);
            });
        });
        // This runs at once, outside the queued work, so the packet is marked handled even when a
        // check inside later returns early.
        ctx.get().setPacketHandled(true);
    }
}
