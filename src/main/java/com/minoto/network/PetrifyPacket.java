/*
 * Runs the petrify skill on the server. After the unlock and cooldown checks, it picks a living
 * target within a tuned range through LightningUtil.findTarget and deals direct damage from the
 * player. It then roots the target through RootHandler, gives it two timed effects, and sends
 * stone particles and two sounds at the target. Whether the player also knows rock_armor decides
 * both the damage and the duration.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.effect.ModEffects;
import com.minoto.event.RootHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S: crosshair-targeted petrification.
 * Roots the target for 40 ticks, or 70 ticks if rock_armor is unlocked.
 * Applies the PETRIFIED effect and slowness, spawns stone particles,
 * and plays stone sounds.
 */
public class PetrifyPacket {

    public static void encode(PetrifyPacket msg, FriendlyByteBuf buf) {}
    public static PetrifyPacket decode(FriendlyByteBuf buf) { return new PetrifyPacket(); }

    public static void handle(PetrifyPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("petrify")).orElse(false);
            if (!unlocked) return;

            // The cooldown is stamped before the target search. A cast that finds nothing within
            // range therefore still starts the 8-second base cooldown, and returns without
            // counting a use.
            if (!ServerCooldowns.check(player.m_20148_(), "petrify", 8000)) return;

            double range = SkillTuning.getDouble("petrify", "range", 10.0);
            LivingEntity target = LightningUtil.findTarget(player, range);
            if (target == null) return;

            // This is a second capability read; a player lacking the capability counts as not
            // upgraded.
            boolean upgraded = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("rock_armor")).orElse(false);

            TitleStatsHelper.increment(player, "sword_art_count");

            // Both values are read on every cast, but only one is used. With the defaults, an
            // upgraded cast deals 8 instead of 5.
            float baseDamage = SkillTuning.getFloat("petrify", "damage", 5.0f);
            float upgradedDamage = SkillTuning.getFloat("petrify", "damage_upgraded", 8.0f);
            target.m_6469_(player.m_269291_().m_269075_(player),
                upgraded ? upgradedDamage : baseDamage);

            // Apply root
            int duration = upgraded ? 70 : 40;
            // The same tick count drives the root and both effects below, so all three end
            // together: 70 ticks with rock_armor, 40 without.
            RootHandler.applyRoot(target, duration);

            // Apply PETRIFIED tag + slowness
            target.m_7292_(new MobEffectInstance(ModEffects.PETRIFIED.get(), duration));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration));

            // Particles and sounds
            ServerLevel srv = (ServerLevel) player.m_9236_();
            // The cast assumes the sender's level is a ServerLevel. The burst of 30 stone-block
            // particles is centred one unit above the target's m_20186_ value.
            srv.m_8767_(
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                30, 0.4, 0.6, 0.4, 0.05);

            srv.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12447_, SoundSource.PLAYERS, 1.0f, 0.7f);
            srv.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.7f, 1.3f);
        });
        // Marked handled straight away; the queued work decides later whether anything happens.
        ctx.get().setPacketHandled(true);
    }
}
