/*
 * Casts the maelstrom ultimate around the sender, in response to a request with no payload. After
 * the skill check and a 28000 ms cooldown check, it bumps the ultimate counter and handles each
 * living entity within the tuned radius. An entity farther than 0.3 blocks is pulled horizontally
 * toward the caster; one already within 0.3 blocks takes wind damage and is thrown upward. Two
 * particle bursts and two sounds play at the caster afterwards.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class MaelstromPacket {

    public static void encode(MaelstromPacket msg, FriendlyByteBuf buf) {}

    public static MaelstromPacket decode(FriendlyByteBuf buf) {
        return new MaelstromPacket();
    }

    public static void handle(MaelstromPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(props -> {
                if (!props.hasSkill("maelstrom")) return;
                if (!ServerCooldowns.check(player.m_20148_(), "maelstrom", 28000L)) return;

                TitleStatsHelper.increment(player, "ultimate_count");
                double radius = SkillTuning.getDouble("maelstrom", "radius", 7.0);
                float  dmg    = SkillTuning.getFloat ("maelstrom", "damage", 22.0f);

                // Pull targets toward the caster; those already at the center get damaged and launched up
                AABB area = player.m_20191_().m_82400_(radius);
                for (Entity e : player.m_9236_().m_45933_(player, area)) {
                    if (!(e instanceof LivingEntity le) || le == player) continue;
                    // This is the vector from target to caster scaled by (1, 0, 1), so both the
                    // pull and the distance test ignore height.
                    Vec3 toCenter = player.m_20182_().m_82546_(le.m_20182_()).m_82542_(1, 0, 1);
                    double dist = toCenter.m_82553_();
                    // Example: a target 4 blocks east gives toCenter (-4, 0, 0), unit (-1, 0, 0)
                    // times 0.6, so its motion becomes (-0.6, 0.5, 0). Only targets already within
                    // 0.3 blocks take damage in this cast; the rest are only pulled.
                    if (dist > 0.3) {
                        Vec3 pull = toCenter.m_82541_().m_82490_(0.6);
                        le.m_20334_(pull.f_82479_, 0.5, pull.f_82481_);
                    } else {
                        ElementalDamage.apply(le, player, ElementType.WIND, dmg);
                        // This keeps the x and z of the current m_20184_ value and sets only the
                        // vertical part to 1.8.
                        le.m_20334_(le.m_20184_().f_82479_, 1.8, le.m_20184_().f_82481_);
                    }
                    // The flag is set in both branches, after the motion is changed.
                    le.f_19812_ = true;
                }

                ServerLevel level = (ServerLevel) player.m_9236_();
                // The particle spread scales with the radius: for the default 7, the first burst
                // spreads 4.9 and the second 2.8 horizontally.
                level.m_8767_(ParticleTypes.f_123796_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 100,
                        radius * 0.7, 1.2, radius * 0.7, 0.15);
                level.m_8767_(ParticleTypes.f_123766_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 12,
                        radius * 0.4, 0.8, radius * 0.4, 0.0);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS, 1.6f, 0.6f);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12230_, SoundSource.PLAYERS, 1.5f, 0.5f);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
