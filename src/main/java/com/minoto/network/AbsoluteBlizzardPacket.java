/*
 * Handles a data-free client request to cast absolute_blizzard. On the server thread it checks
 * that the sender owns the skill and is off cooldown, and bumps the ultimate_count stat. It then
 * hits each other living entity in a box around the player with ICE elemental damage, a root and
 * an effect, and ends with particles and two sounds. Because the packet carries no fields, encode
 * writes nothing and decode just builds a new instance.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.config.SkillTuning;
import com.minoto.event.RootHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

/**
 * 7ブロック範囲の中型氷ダメージ＋長時間ルート。
 */
public class AbsoluteBlizzardPacket {

    public static void encode(AbsoluteBlizzardPacket msg, FriendlyByteBuf buf) {}
    public static AbsoluteBlizzardPacket decode(FriendlyByteBuf buf) { return new AbsoluteBlizzardPacket(); }

    public static void handle(AbsoluteBlizzardPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean active = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("absolute_blizzard")).orElse(false);
            if (!active) return;
            // The cooldown of 28_000 is stored under the key "absolute_blizzard". check is reached
            // only after the skill check, so a sender without the skill returns before any
            // cooldown lookup.
            if (!ServerCooldowns.check(player.m_20148_(), "absolute_blizzard", 28_000L)) return;

            TitleStatsHelper.increment(player, "ultimate_count");

            // Radius and damage are read from SkillTuning for this skill, with 7.0 and 22 passed
            // as the last argument.
            double radius = SkillTuning.getDouble("absolute_blizzard", "radius", 7.0);
            float  dmg    = SkillTuning.getFloat ("absolute_blizzard", "damage", 22f);
            AABB area = player.m_20191_().m_82400_(radius);
            for (var e : player.m_9236_().m_45933_(player, area)) {
                // Non-living entities and the caster are skipped, so the player never takes their
                // own blizzard damage.
                if (!(e instanceof LivingEntity le) || le == player) continue;
                // 中型ダメージ + 長時間ルート
                ElementalDamage.apply(le, player, ElementType.ICE, dmg);
                // 60 ticks is 3 seconds at 20 ticks per second, and the next line's effect lasts
                // 100 ticks (5 seconds) at amplifier 4.
                RootHandler.applyRoot(le, 60); // 3秒ルート
                le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4));
            }
            ServerLevel lvl = (ServerLevel) player.m_9236_();
            // The particle spread scales with the radius. At the default 7.0 the first burst
            // spreads 4.9 horizontally on each axis and the second burst spreads 3.5.
            lvl.m_8767_(ParticleTypes.f_175821_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    120, radius * 0.7, 1.2, radius * 0.7, 0.15);
            lvl.m_8767_(ParticleTypes.f_123754_,
                    player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                    30, radius * 0.5, 0.3, radius * 0.5, 0.05);
            lvl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11983_,
                    SoundSource.PLAYERS, 1.6f, 0.6f);
            lvl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS, 1.3f, 1.4f);
        });
        // The packet is marked handled right after the work is queued, before that work has run.
        ctx.get().setPacketHandled(true);
    }
}
