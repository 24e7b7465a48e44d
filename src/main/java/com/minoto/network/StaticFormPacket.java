/*
 * Grants Static Form to the sender. After the skill check and a 20-second cooldown check, it
 * counts a dash_count stat, applies two mob effects for the form's duration, and shows particles
 * around the player. The packet has no payload, and every value here is fixed in code rather than
 * read from SkillTuning.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.network.NetworkEvent;

public class StaticFormPacket {

    /**
     * Both effects share this length. The 20000 ms cooldown is four times the 5 s form, so at the
     * earliest recast there are 15 s without the form.
     */
    private static final int DURATION_TICKS = 100; // 5s

    public static void encode(StaticFormPacket msg, FriendlyByteBuf buf) {}
    public static StaticFormPacket decode(FriendlyByteBuf buf) { return new StaticFormPacket(); }

    public static void handle(StaticFormPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("static_form")).orElse(false);
            if (!hasSkill) return;
            if (!ServerCooldowns.check(player.m_20148_(), "static_form", 20000L)) return;

            TitleStatsHelper.increment(player, "dash_count");

            // Speed + Jump Boost during form
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION_TICKS, 2));
            // Amplifiers count from zero, so the 2 above is level III of the first effect and the
            // 1 here is level II.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, DURATION_TICKS, 1));

            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_175830_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 25, 0.4, 0.7, 0.4, 0.1);
        });
        ctx.get().setPacketHandled(true);
    }
}
