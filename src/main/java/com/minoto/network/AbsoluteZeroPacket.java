/*
 * Handles a data-free request to cast absolute_zero on the server thread. After the skill and
 * cooldown checks it counts a sword_art_count stat. It then deals plain damage sourced from the
 * player to each other living entity in a box around them, roots them and applies two effects for
 * the same 25 ticks. Particles and two sounds follow. Unlike the blizzard, the damage here goes
 * straight through m_6469_ rather than ElementalDamage.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.effect.ModEffects;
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
 * 範囲内の敵にダメージ＋凍結を与えるAOE。
 */
public class AbsoluteZeroPacket {

    public static void encode(AbsoluteZeroPacket msg, FriendlyByteBuf buf) {}

    public static AbsoluteZeroPacket decode(FriendlyByteBuf buf) {
        return new AbsoluteZeroPacket();
    }

    public static void handle(AbsoluteZeroPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("absolute_zero")).orElse(false);
            if (!hasSkill) return;
            // The 18_000 cooldown is keyed per player as "absolute_zero", so other skills'
            // cooldowns do not block this one.
            if (!ServerCooldowns.check(player.m_20148_(), "absolute_zero", 18_000L)) return;

            TitleStatsHelper.increment(player, "sword_art_count");

            // Falls back to a radius of 5.5 and 8 damage when SkillTuning supplies its default.
            double radius = SkillTuning.getDouble("absolute_zero", "radius", 5.5);
            float dmg = SkillTuning.getFloat("absolute_zero", "damage", 8f);
            AABB area = player.m_20191_().m_82400_(radius);
            for (var e : player.m_9236_().m_45933_(player, area)) {
                if (e instanceof LivingEntity le && le != player) {
                    le.m_6469_(player.m_269291_().m_269075_(player), dmg);
                    // 25 ticks is 1.25 seconds. The root, FROZEN and the vanilla effect all use
                    // 25, so if one changes, the others should change with it to keep them ending
                    // together.
                    RootHandler.applyRoot(le, 25); // 1.25秒凍結
                    le.m_7292_(new MobEffectInstance(
                            ModEffects.FROZEN.get(), 25));
                    le.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 25));
                }
            }
            ServerLevel lvl = (ServerLevel) player.m_9236_();
            // A radius of 5.5 gives a horizontal particle spread of 2.75 on each axis.
            lvl.m_8767_(ParticleTypes.f_175821_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    60, radius * 0.5, 0.5, radius * 0.5, 0.1);
            lvl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11983_,
                    SoundSource.PLAYERS, 1.3f, 0.6f);
            lvl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS, 1.0f, 1.6f);
        });
        // Returns as soon as the work is queued; the checks and effects happen later on the server
        // thread.
        ctx.get().setPacketHandled(true);
    }
}
