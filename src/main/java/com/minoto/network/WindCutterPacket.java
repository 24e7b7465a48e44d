/*
 * Handles an empty client request to fire Wind Cutter. On the server thread it derives a tier from
 * the wind_cutter skills and enforces a 250 ms cooldown. It then spawns a SwordWaveEntity flagged
 * as a wind cutter, carrying the tier, an eclipse flag and tier-based damage. Nothing happens if
 * the player owns no wind_cutter tier or the cooldown check fails.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.ModEntities;
import com.minoto.entity.SwordWaveEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class WindCutterPacket {
    public static void encode(WindCutterPacket msg, FriendlyByteBuf buf) {}
    public static WindCutterPacket decode(FriendlyByteBuf buf) { return new WindCutterPacket(); }
    
    public static void handle(WindCutterPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                int windLevel = 0;
                // Independent ifs let the highest owned tier win: owning tiers 1 and 3 yields 3,
                // and owning none leaves 0, which skips the whole cast.
                if (cap.hasSkill("wind_cutter_1")) windLevel = 1;
                if (cap.hasSkill("wind_cutter_2")) windLevel = 2;
                if (cap.hasSkill("wind_cutter_3")) windLevel = 3;

                if (windLevel > 0) {
                    // Server-side cooldown enforcement
                    if (!com.minoto.network.ServerCooldowns.check(player.m_20148_(), "wind_cutter", 250L)) return;

                    com.minoto.title.TitleStatsHelper.increment(player, "sword_art_count");

                    SwordWaveEntity wave = new SwordWaveEntity(ModEntities.SWORD_WAVE.get(), player.m_9236_());
                    wave.setOwnerEntity(player);
                    // Spawn slightly below eye height
                    wave.m_6034_(player.m_20185_(), player.m_20188_() - 0.2, player.m_20189_());
                    wave.setLevel(windLevel);
                    wave.setWindCutter(true);
                    
                    // Connect to Eclipse Form
                    boolean eclipse = player.m_21223_() <= 10.0f && cap.hasSkill("eclipse_form");
                    // Eclipse needs both the eclipse_form skill and m_21223_ at or below 10.0, so
                    // a value of exactly 10.0 still qualifies.
                    wave.setEclipse(eclipse);
                    
                    // Damage scaling — SkillTuning ("wind_cutter" block)
                    float damage = SkillTuning.getFloat("wind_cutter", "damage_tier1", 2.0f);
                    // Tier 1 keeps damage_tier1 (default 2.0); tiers 2 and 3 overwrite it with
                    // their own tuned values, defaulting to 3.5 and 5.0.
                    if (windLevel == 2) damage = SkillTuning.getFloat("wind_cutter", "damage_tier2", 3.5f);
                    if (windLevel == 3) damage = SkillTuning.getFloat("wind_cutter", "damage_tier3", 5.0f);
                    wave.setDamage(damage);
                    
                    // Each component of m_20154_ is scaled by 2.5 to set the wave's starting
                    // velocity.
                    wave.m_20334_(player.m_20154_().f_82479_ * 2.5, player.m_20154_().f_82480_ * 2.5, player.m_20154_().f_82481_ * 2.5);
                    player.m_9236_().m_7967_(wave);
                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0f, 1.4f);
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
