/*
 * Casts nature's wrath around the sender, in response to a request with no payload. After the
 * skill check, a 16000 ms cooldown check and the stat and mastery recording, it deals nature
 * damage scaled by mastery to each living entity in the tuned radius and roots each for 25. It
 * then places ten temporary block displays on a circle at 0.7 of the radius, and plays particles
 * and a sound at the caster.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.event.RootHandler;
import com.minoto.title.TitleStatsHelper;
import com.minoto.visual.NatureDisplayUtil;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class NaturesWrathPacket {

    public static void encode(NaturesWrathPacket msg, FriendlyByteBuf buf) {}

    public static NaturesWrathPacket decode(FriendlyByteBuf buf) {
        return new NaturesWrathPacket();
    }

    public static void handle(NaturesWrathPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(props -> {
                if (!props.hasSkill("natures_wrath")) return;
                if (!ServerCooldowns.check(player.m_20148_(), "natures_wrath", 16000L)) return;

                TitleStatsHelper.increment(player, "sword_art_count");
                MasteryHandler.recordUse(player, "natures_wrath", "Nature's Wrath");
                double radius = SkillTuning.getDouble("natures_wrath", "radius", 6.0);
                float  base   = SkillTuning.getFloat ("natures_wrath", "damage", 10.0f);
                // For example, base 10 with multiplier 1.5 gives 15 per target.
                float  dmg    = base * MasteryHandler.damageMultiplier(player, "natures_wrath");

                AABB area = player.m_20191_().m_82400_(radius);
                for (Entity e : player.m_9236_().m_45933_(player, area)) {
                    if (!(e instanceof LivingEntity le) || le == player) continue;
                    ElementalDamage.apply(le, player, ElementType.NATURE, dmg);
                    // The root follows the damage for every target, and the same 25 is passed to
                    // each display below.
                    RootHandler.applyRoot(le, 25);
                }

                // Ring of temporary block displays around the caster
                ServerLevel level = (ServerLevel) player.m_9236_();
                int rings = 10;
                for (int i = 0; i < rings; i++) {
                    // Angles step by 2π/10, which is 36 degrees, so i = 0 to 9 cover the full
                    // circle evenly.
                    double angle = (Math.PI * 2 / rings) * i;
                    // With the default radius 6 the displays sit 4.2 blocks from the caster, at
                    // the caster's Y.
                    double px = player.m_20185_() + Math.cos(angle) * radius * 0.7;
                    double pz = player.m_20189_() + Math.sin(angle) * radius * 0.7;
                    NatureDisplayUtil.spawnBlockDisplay(level,
                            i % 3 == 0 ? Blocks.f_49999_.m_49966_()
                                       : Blocks.f_50191_.m_49966_(),
                            new Vec3(px, player.m_20186_(), pz), 25);
                }
                // The particle spread is half the radius, 3.0 for the default.
                level.m_8767_(ParticleTypes.f_123748_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 50,
                        radius * 0.5, 0.5, radius * 0.5, 0.1);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11988_, SoundSource.PLAYERS, 1.5f, 0.6f);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
