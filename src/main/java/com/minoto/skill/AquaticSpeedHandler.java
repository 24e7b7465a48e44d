/*
 * On each server-side player tick, finds the highest Aquatic Speed tier the player owns and keeps
 * that tier's effects topped up. It also counts a throttled aquatic action toward a title
 * statistic. Effects are reissued every tick with a 1200-tick duration, so they stay active while
 * the skill is owned.
 */
package com.minoto.skill;

import com.minoto.capability.SkillProvider;
import com.minoto.network.ServerCooldowns;
import com.minoto.title.TitleStatsHelper;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class AquaticSpeedHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            int aquaticLevel = 0;
            if (cap.hasSkill("aquatic_speed_1")) aquaticLevel = 1;
            if (cap.hasSkill("aquatic_speed_2")) aquaticLevel = 2;
            // The checks run in ascending order and each one overwrites the last, so the highest
            // owned tier wins: owning tiers 1 and 3 gives 3, and owning only tier 2 gives 2.
            if (cap.hasSkill("aquatic_speed_3")) aquaticLevel = 3;
            if (aquaticLevel > 0) {
                // counts as an aquatic action at most once every 5s
                if (ServerCooldowns.check(player.m_20148_(), "aquatic_action_title", 5_000L)) {
                    // The counter moves only when ServerCooldowns.check returns true for this
                    // player's id and key, and a player with no tier never reaches this call.
                    TitleStatsHelper.increment(player, "aquatic_action_count");
                }
                // Dolphin's Grace, amplifier follows the active tier
                player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 1200, aquaticLevel - 1, false, false, false));
            }
            // Tiers 1 and 2 skip this block, and tier 3 gets this effect at amplifier 0 in
            // addition to Dolphin's Grace at amplifier 2.
            if (aquaticLevel >= 3) {
                // Conduit Power at level 3
                player.m_7292_(new MobEffectInstance(MobEffects.f_19592_, 1200, 0, false, false, false));
            }
        });
    }
}
