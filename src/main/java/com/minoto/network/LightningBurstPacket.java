/*
 * Casts the lightning_burst skill around the player who sent a request with no payload. The
 * handler runs on the server work queue and first checks that the sender owns the skill and that
 * ServerCooldowns accepts it with a 9000 ms window. It then records the title stat and mastery use
 * and hits each living entity within the tuned radius. Each target gets a bolt visual, lightning
 * damage scaled by mastery and a horizontal knockback, and also a root when the caster owns
 * overload; particles and two sounds play at the caster afterwards.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class LightningBurstPacket {

    /**
     * The packet carries no fields, so encode writes nothing and decode just builds a fresh
     * instance.
     */
    public static void encode(LightningBurstPacket msg, FriendlyByteBuf buf) {}

    public static LightningBurstPacket decode(FriendlyByteBuf buf) {
        return new LightningBurstPacket();
    }

    public static void handle(LightningBurstPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // If getSender gives null there is no server player to act for, and the cast is
            // dropped.
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(props -> {
                if (!props.hasSkill("lightning_burst")) return;
                // The cooldown check runs only after the skill check, and the cast stops here if
                // ServerCooldowns.check rejects this player and skill for the 9000 ms window.
                if (!ServerCooldowns.check(player.m_20148_(), "lightning_burst", 9000L)) return;

                boolean hasOverload = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                        .map(p -> p.hasSkill("overload")).orElse(false);

                TitleStatsHelper.increment(player, "sword_art_count");
                MasteryHandler.recordUse(player, "lightning_burst", "Lightning Burst");
                ServerLevel level = (ServerLevel) player.m_9236_();
                double radius         = SkillTuning.getDouble("lightning_burst", "radius",  5.0D);
                float  base           = SkillTuning.getFloat ("lightning_burst", "damage",  5.0F);
                // The tuned base is multiplied by the mastery multiplier, e.g. base 5.0 and
                // multiplier 1.2 give 6.0 per target.
                float  dmg            = base * MasteryHandler.damageMultiplier(player, "lightning_burst");

                AABB area = player.m_20191_().m_82400_(radius);
                for (Entity e : level.m_45933_(player, area)) {
                    // Non-living entities and the caster are skipped.
                    if (!(e instanceof LivingEntity le) || le == player) continue;
                    LightningUtil.strikeVisual(level, le.m_20182_());
                    ElementalDamage.apply(le, player, ElementType.LIGHTNING, dmg);

                    // Knock the target horizontally away from the caster
                    double dx = le.m_20185_() - player.m_20185_();
                    double dz = le.m_20189_() - player.m_20189_();
                    double len = Math.sqrt(dx * dx + dz * dz);
                    // Targets within 0.1 blocks of the caster horizontally get no knockback, since
                    // dividing by a near-zero length gives no usable direction; e.g. dx 3, dz 4
                    // gives len 5, unit (0.6, 0.8) and motion (0.9, 0.5, 1.2).
                    if (len > 0.1) {
                        dx /= len;
                        dz /= len;
                        le.m_20334_(dx * 1.5, 0.5, dz * 1.5);
                        le.f_19812_ = true;
                    }

                    // hasOverload is read once before the loop, so the 30 root applies to every
                    // target or to none.
                    if (hasOverload) RootHandler.applyRoot(le, 30);
                }

                level.m_8767_(ParticleTypes.f_175830_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 30, 0.6, 0.6, 0.6, 0.1);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12090_, SoundSource.PLAYERS, 0.7f, 1.4f);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 1.6f);
            });
        });
        // The packet is marked handled at once, while the skill work runs later in the queued
        // task.
        ctx.get().setPacketHandled(true);
    }
}
