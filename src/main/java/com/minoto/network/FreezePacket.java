/*
 * Freezes one entity that a player who owns "freeze" is aiming at. After the skill check and a
 * 9000 ms cooldown it finds a target within the tuned range through LightningUtil.findTarget,
 * deals damage, and applies a root plus two effects with a shared duration. All of these are
 * stronger when "absolute_zero" is also owned. Ice particles and two sounds then play at the
 * target.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class FreezePacket {

    public FreezePacket() {}

    public static void encode(FreezePacket msg, FriendlyByteBuf buf) {}
    public static FreezePacket decode(FriendlyByteBuf buf) { return new FreezePacket(); }

    public static void handle(FreezePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("freeze")).orElse(false);
            if (!hasSkill) return;

            // 9 second cooldown
            if (!ServerCooldowns.check(player.m_20148_(), "freeze", 9000)) return;

            // The range defaults to 10 blocks.
            double range = SkillTuning.getDouble("freeze", "range", 10.0);
            LivingEntity target = LightningUtil.findTarget(player, range);
            // When there is no target it returns after the cooldown check has already run, and no
            // title count is made.
            if (target == null) return;

            boolean upgraded = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("absolute_zero")).orElse(false);
            TitleStatsHelper.increment(player, "sword_art_count");

            // The defaults are 4.0 plain and 6.0 upgraded; both are read every time and the
            // upgrade flag picks one.
            float damage = SkillTuning.getFloat("freeze", "damage", 4.0f);
            float upgradedDamage = SkillTuning.getFloat("freeze", "damage_upgraded", 6.0f);
            target.m_6469_(player.m_269291_().m_269075_(player), upgraded ? upgradedDamage : damage);

            // 35 ticks is 1.75 seconds and 60 ticks is 3 seconds. The same count goes to
            // RootHandler and to both effects, so all three get the same length.
            int duration = upgraded ? 60 : 35;
            RootHandler.applyRoot(target, duration);
            target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    ModEffects.FROZEN.get(), duration));
            target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19619_, duration));

            // Ice particles
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_175821_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    40, 0.4, 0.6, 0.4, 0.05);
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 0.7F);
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_144205_, SoundSource.PLAYERS, 1.0F, 0.9F);
        });
        ctx.get().setPacketHandled(true);
    }
}
