package com.minoto.network;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.title.TitleStatsHelper;
import com.minoto.visual.NatureDisplayUtil;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Handles a data-less client request on the server thread by launching the sender upward. After
 * the "growth_surge" unlock and ServerCooldowns checks, it sets vertical velocity and applies an
 * effect. It then shows a block display, particles and a sound at the player's position.
 */
public class GrowthSurgePacket {

    public static void encode(GrowthSurgePacket msg, FriendlyByteBuf buf) {
    }

    public static GrowthSurgePacket decode(FriendlyByteBuf buf) {
        return new GrowthSurgePacket();
    }

    public static void handle(GrowthSurgePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> ((SkillCapability) cap).hasSkill("growth_surge"))
                    .orElse(false);
            if (!unlocked) return;
            // ServerCooldowns.check is reached only for players holding the skill, with 8000L for
            // "growth_surge".
            if (!ServerCooldowns.check(player.m_20148_(), "growth_surge", 8000L)) return;
            TitleStatsHelper.increment(player, "dash_count");

            // Both horizontal parts are read back from m_20184_ and kept, so only the vertical
            // part is replaced with 1.6, whatever it was before.
            player.m_20334_(player.m_20184_().f_82479_, 1.6, player.m_20184_().f_82481_);
            // The same f_19864_ flag is set on knocked-up targets in HeavenSplitterPacket after
            // their velocity change.
            player.f_19864_ = true;
            // The effect runs 100 ticks, five seconds, at amplifier 0.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0));

            ServerLevel level = (ServerLevel) player.m_9236_();
            NatureDisplayUtil.spawnBlockDisplay(level, Blocks.f_49999_.m_49966_(), new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()), 15);
            level.m_8767_(ParticleTypes.f_123748_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    30, 0.4, 0.2, 0.4, 0.08);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11988_, SoundSource.PLAYERS, 1.0f, 1.0f);
        });
        ctx.get().setPacketHandled(true);
    }
}
