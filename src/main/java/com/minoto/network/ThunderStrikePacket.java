/*
 * Runs a targeted lightning attack on the server. The sender's tier comes from thunder_strike_1 to
 * 3, then a cooldown is checked. LightningUtil.findTarget picks one living entity within the tuned
 * range, and that entity takes scaled lightning damage plus optional effects. At tier 3 the bolt
 * also chains to one other living entity near the target at flat damage. The electrocute and
 * paralyzing_bolt flags are read once and passed to applyElectrocuteEffect for each hit.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class ThunderStrikePacket {

    public static void encode(ThunderStrikePacket msg, FriendlyByteBuf buf) {}

    public static ThunderStrikePacket decode(FriendlyByteBuf buf) {
        return new ThunderStrikePacket();
    }

    public static void handle(ThunderStrikePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Tier 0 means none of the three skills is held, and the handler stops. Higher tiers
            // are tested first, so the best owned one wins.
            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> {
                    if (cap.hasSkill("thunder_strike_3")) return 3;
                    if (cap.hasSkill("thunder_strike_2")) return 2;
                    if (cap.hasSkill("thunder_strike_1")) return 1;
                    return 0;
                }).orElse(0);
            if (tier <= 0) return;

            // The cooldown check comes before the target search, and stats and mastery are
            // recorded only after findTarget returns a target.
            if (!ServerCooldowns.check(player.m_20148_(), "thunder_strike", 5000)) return;

            double range = SkillTuning.getDouble("thunder_strike", "range", 14.0);
            LivingEntity target = LightningUtil.findTarget(player, range);
            if (target == null) return;

            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "thunder_strike", "Thunder Strike");

            ServerLevel level = (ServerLevel) player.m_9236_();

            boolean hasElectrocute = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("electrocute")).orElse(false);
            boolean hasParalyzingBolt = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("paralyzing_bolt")).orElse(false);

            // Tier 1 uses the base alone. Defaults give 6, 9 and 12 for tiers 1 to 3, each times
            // the mastery multiplier.
            float dmg = (SkillTuning.getFloat("thunder_strike", "damage_base", 6f)
                        + (tier - 1) * SkillTuning.getFloat("thunder_strike", "damage_per_tier", 3f))
                      * MasteryHandler.damageMultiplier(player, "thunder_strike");

            // The visual plays before damage, at the target's m_20182_() value.
            LightningUtil.strikeVisual(level, target.m_20182_());
            ElementalDamage.apply(target, player, ElementType.LIGHTNING, dmg);
            applyElectrocuteEffect(target, hasElectrocute, hasParalyzingBolt);

            // Tier 3: chain to 1 additional nearby enemy
            if (tier >= 3) {
                double chainRange = SkillTuning.getDouble("thunder_strike", "chain_range", 4.0);
                // Chain damage comes straight from tuning and is not scaled by tier or mastery.
                float chainDmg = SkillTuning.getFloat("thunder_strike", "chain_damage", 6f);
                AABB chainBox = target.m_20191_().m_82400_(chainRange);
                // The search box is built around the target, not the player. The loop skips the
                // target and the player and breaks after the first match, so at most one extra
                // entity is hit, and which one depends on the order m_45933_ returns them.
                for (Entity e : level.m_45933_(player, chainBox)) {
                    if (e instanceof LivingEntity le && le != target && le != player) {
                        LightningUtil.strikeVisual(level, le.m_20182_());
                        ElementalDamage.apply(le, player, ElementType.LIGHTNING, chainDmg);
                        applyElectrocuteEffect(le, hasElectrocute, hasParalyzingBolt);
                        break;
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Without electrocute nothing is applied. With paralyzing_bolt, two effects are applied for
     * 100 ticks at amplifier 3; otherwise one effect is applied for 60 ticks at amplifier 1.
     */
    private static void applyElectrocuteEffect(LivingEntity target, boolean hasElectrocute, boolean hasParalyzingBolt) {
        if (!hasElectrocute) return;
        if (hasParalyzingBolt) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 3));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
        } else {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
        }
    }
}
