/*
 * Handles the cyclone_strike skill on the server. After the ownership and 16000L cooldown checks,
 * it counts the use and records mastery. Damage is then scaled by the mastery multiplier and
 * applied as WIND to each other living entity around the player, with a horizontal push away from
 * the player. Particles and a sound follow at the player.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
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
import net.minecraftforge.network.NetworkEvent;

/**
 * Cyclone Strike — WIND element AoE spin attack.
 * Deals WIND damage to all entities within radius around the player,
 * knocking them back. Uses mastery bonus damage.
 */
public class CycloneStrikePacket {

    public static void encode(CycloneStrikePacket msg, FriendlyByteBuf buf) {}
    public static CycloneStrikePacket decode(FriendlyByteBuf buf) { return new CycloneStrikePacket(); }

    public static void handle(CycloneStrikePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean has = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("cyclone_strike")).orElse(false);
            if (!has) return;
            if (!ServerCooldowns.check(player.m_20148_(), "cyclone_strike", 16000L)) return;

            TitleStatsHelper.increment(player, "sword_art_count");
            // The use is recorded before damageMultiplier is read for this cast.
            MasteryHandler.recordUse(player, "cyclone_strike", "Cyclone Strike");

            double radius = SkillTuning.getDouble("cyclone_strike", "radius", 6.0);
            // With the default 10 and a multiplier of 1.5, each target takes 15.
            float  dmg    = SkillTuning.getFloat("cyclone_strike", "damage",
                    10f) * MasteryHandler.damageMultiplier(player, "cyclone_strike");

            // The area grows from the player's own bounding box by the tuned radius, 6.0 by
            // default, on every side.
            AABB box = player.m_20191_().m_82400_(radius);
            for (Entity e :
                    player.m_9236_().m_45933_(player, box)) {
                if (!(e instanceof LivingEntity le)) continue;
                if (le == player) continue;

                ElementalDamage.apply(le, player, ElementType.WIND, dmg);

                double dx = le.m_20185_() - player.m_20185_();
                double dz = le.m_20189_() - player.m_20189_();
                // The horizontal distance is worked out by hand so the push ignores height. For an
                // offset of (3, 4), len is 5, giving a velocity of (1.32, 1.0, 1.76).
                double len = Math.sqrt(dx * dx + dz * dz);
                // An entity within 0.1 horizontally of the player still takes damage but gets no
                // push, which avoids dividing by a near-zero len.
                if (len > 0.1) {
                    dx /= len; dz /= len;
                    le.m_20334_(dx * 2.2, 1.0, dz * 2.2);
                    le.f_19812_ = true;
                }
            }

            ServerLevel sl = (ServerLevel) player.m_9236_();
            // The particles' spread is half the radius, so they cover a smaller area than the
            // damage.
            sl.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    60, radius * 0.5, 0.5, radius * 0.5, 0.1);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.3f, 0.8f);
        });
        ctx.get().setPacketHandled(true);
    }
}
