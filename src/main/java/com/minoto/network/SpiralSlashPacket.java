/*
 * Casts Spiral Slash for the sender. It dashes the player forward, launches a projectile, then
 * damages and knocks back living entities in a box around the player; tier 1 to 3 raises dash
 * speed, range and damage. An Eclipse Form flag swaps the sword wave for a black slash, adds bonus
 * damage and changes the sound. That flag is computed before the unlock and cooldown checks but
 * only used after them. Unlike the other skills here, no mastery multiplier is applied.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.BlackSlashEntity;
import com.minoto.entity.ModEntities;
import com.minoto.entity.SwordWaveEntity;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Spiral Slash — rush forward, launch a sword wave and damage nearby enemies.
 * Eclipse Form variant: launch a black slash instead of the sword wave.
 */
public class SpiralSlashPacket {

    public static void encode(SpiralSlashPacket msg, FriendlyByteBuf buf) {}
    public static SpiralSlashPacket decode(FriendlyByteBuf buf) { return new SpiralSlashPacket(); }

    public static void handle(SpiralSlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Eclipse Form needs both conditions: the player value compared here must be at or
            // below 10.0, and the player must hold eclipse_form. If the capability is missing, the
            // flag is false.
            boolean inEclipse = player.m_21223_() <= 10.0f && player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("eclipse_form")).orElse(false);

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("spiral_slash_1")).orElse(false);
            if (!unlocked) return;
            // The cooldown is 6000 ms under the id "spiral_slash", which every tier shares.
            if (!ServerCooldowns.check(player.m_20148_(), "spiral_slash", 6000L)) return;
            TitleStatsHelper.increment(player, "sword_art_count");

            int tier = 1;
            // Tier 2 is checked before tier 3, so the later check overwrites it. A player holding
            // spiral_slash_3 ends at tier 3 whether or not they also hold _2.
            if (player.getCapability(SkillProvider.SKILL_CAPABILITY).map(c -> c.hasSkill("spiral_slash_2")).orElse(false)) tier = 2;
            if (player.getCapability(SkillProvider.SKILL_CAPABILITY).map(c -> c.hasSkill("spiral_slash_3")).orElse(false)) tier = 3;

            Vec3 look = player.m_20154_();

            // Phase 1: rush forward (faster with tier)
            double rushSpeed = 1.5;
            if (tier == 2) rushSpeed = 2.0;
            if (tier == 3) rushSpeed = 2.6;
            // The dash uses the x and z of the full look vector, so looking down shortens it. At
            // pitch 60° the horizontal part halves, giving 1.3 at tier 3. Vertical velocity is
            // fixed at 0.2 for a small hop.
            player.m_20334_(look.f_82479_ * rushSpeed, 0.2, look.f_82481_ * rushSpeed);
            player.f_19864_ = true;

            // Phase 2: sword wave projectile - skipped in Eclipse Form
            if (!inEclipse) {
                // The wave spawns 1.0 above the feet, moves at 1.5 times the horizontal look
                // components, and receives the tier through setLevel.
                SwordWaveEntity wave = new SwordWaveEntity(player.m_9236_(), player);
                wave.m_6034_(player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_());
                wave.m_20334_(look.f_82479_ * 1.5, 0, look.f_82481_ * 1.5);
                wave.setLevel(tier);
                player.m_9236_().m_7967_(wave);
            }

            // Eclipse Form: spawn black slash projectile instead
            if (inEclipse) {
                // The black slash gets only the entity type and the level. Unlike the wave, it is
                // given neither the caster nor a tier.
                BlackSlashEntity blackSlash = new BlackSlashEntity(ModEntities.BLACK_SLASH.get(), player.m_9236_());
                blackSlash.m_6034_(player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_());
                blackSlash.m_20334_(look.f_82479_ * 1.5, 0, look.f_82481_ * 1.5);
                player.m_9236_().m_7967_(blackSlash);
            }

            // Immediate AoE on cast (range grows with tier)
            double range = SkillTuning.getDouble("spiral_slash", "range_tier1", 2.5);
            // Range and damage start at their tier-1 values and are replaced for higher tiers.
            // With the defaults, tier 2 has a range of 3.5 and damage of 9.0.
            if (tier == 2) range = SkillTuning.getDouble("spiral_slash", "range_tier2", 3.5);
            if (tier == 3) range = SkillTuning.getDouble("spiral_slash", "range_tier3", 5.0);            float damage = SkillTuning.getFloat("spiral_slash", "damage_tier1", 6.0f);
            if (tier == 2) damage = SkillTuning.getFloat("spiral_slash", "damage_tier2", 9.0f);
            // The eclipse bonus is added on top of the tier damage. With the defaults, tier 3 in
            // Eclipse Form deals 14.0 + 6.0 = 20.0.
            if (tier == 3) damage = SkillTuning.getFloat("spiral_slash", "damage_tier3", 14.0f);            if (inEclipse) damage += SkillTuning.getFloat("spiral_slash", "damage_eclipse_bonus", 6.0f);

            AABB area = player.m_20191_().m_82400_(range);
            for (Entity e : player.m_9236_().m_45933_(player, area)) {
                if (!(e instanceof LivingEntity living) || living == player) continue;
                // This damage uses a player-attack source built from the caster rather than
                // ElementalDamage, so no element type is attached.
                living.m_6469_(player.m_269291_().m_269075_(player), damage);
                double dx = living.m_20185_() - player.m_20185_();
                double dz = living.m_20189_() - player.m_20189_();
                // Knockback of strength 0.4 is given the negated offset from the caster to the
                // target, which pushes the target away from the caster. A target at the caster's
                // exact x and z gets a zero offset.
                living.m_147240_(0.4, -dx, -dz);
                living.f_19864_ = true;
            }

            // Both the pitch and the sound event switch on Eclipse Form, giving a lower tone while
            // it is active.
            player.m_9236_().m_5594_(null, player.m_20183_(),
                inEclipse ? SoundEvents.f_215778_ : SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.2f, inEclipse ? 0.3f : 0.6f);
        });
        ctx.get().setPacketHandled(true);
    }
}
