/*
 * Strikes every living entity near the caster with lightning damage and two timed effects. The
 * judgment_storm unlock check and the 28000 ms cooldown check must both pass. The handler then
 * builds a box from the tuned radius and loops over the level's entities inside it. For each
 * living target other than the caster, it spawns a lightning bolt at the target, applies
 * ElementalDamage as LIGHTNING and adds the effects. Particles and two sounds follow at the caster
 * whether or not anything was hit.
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: Judgment Storm — ultimate.
 *
 * Summons lightning at every living entity within range of the caster and
 * applies lightning damage plus two status effects.
 */
public class JudgmentStormPacket {

    public JudgmentStormPacket() {}
    public static void encode(JudgmentStormPacket p, FriendlyByteBuf buf) {}
    public static JudgmentStormPacket decode(FriendlyByteBuf buf) { return new JudgmentStormPacket(); }

    public static void handle(JudgmentStormPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("judgment_storm")).orElse(false);
            if (!unlocked) return;
            if (!ServerCooldowns.check(player.m_20148_(), "judgment_storm", 28000)) return;
            TitleStatsHelper.increment(player, "ultimate_count");

            // The radius and damage are read once per cast, so every target takes the same damage
            // regardless of its distance.
            double radius = SkillTuning.getDouble("judgment_storm", "radius", 7.0);
            float damage = SkillTuning.getFloat("judgment_storm", "damage", 22.0f);

            AABB box = player.m_20191_().m_82400_(radius);
            ServerLevel level = (ServerLevel) player.m_9236_();
            for (Entity entity : level.m_45933_(player, box)) {
                // Non-living entities and the caster are skipped. With no targets in range, the
                // cast still uses up the cooldown and plays its particles and sounds.
                if (!(entity instanceof LivingEntity target) || target == player) continue;
                // Visual-only lightning; damage is applied separately below
                LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
                if (bolt != null) {
                    bolt.m_20874_(true);
                    bolt.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                    level.m_7967_(bolt);
                }
                ElementalDamage.apply(target, player,
                    ElementType.LIGHTNING, damage);
                // Both effects last 60 ticks (3 seconds at 20 ticks per second). Their amplifiers
                // are 3 and 1, which are levels IV and II, and each new cast applies them again.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 3));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
            }
            // Storm particles above player
            level.m_8767_(ParticleTypes.f_175830_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                80, radius * 0.6, 1.0, radius * 0.6, 0.2);
            // Two sounds play one after the other at the caster. They follow the particles, whose
            // horizontal spread is radius × 0.6, for example 4.2 for the default 7.0.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12090_, SoundSource.PLAYERS, 1.5f, 1.0f);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12521_, SoundSource.PLAYERS, 1.2f, 1.0f);
        });
        ctx.get().setPacketHandled(true);
    }
}
