/*
 * Handles a player's block break on one side only: the ore-break stat is counted first, then the
 * skills held in the player's skill capability are applied in a fixed order inside one callback.
 * The order is area breaking, a chance-based extra item, timed effects on ore, and a rare treasure
 * roll. A block counts as ore when the lowercased text from m_49954_ contains "ore", so any block
 * whose name holds those letters counts. Each step checks its own skills, so one break can trigger
 * several steps.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class MiningSkillEvents {

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

            // The stat increment and the early return below test the same f_46443_ flag, so when
            // that flag is true the method returns without touching the capability.
            if (!player.m_9236_().f_46443_) {
                // Increment Mining Count if ore
                if (event.getState().m_60734_().m_49954_().getString().toLowerCase().contains("ore")) {
                    TitleStatsHelper.increment(player, "mining_count");
                }
            }
            if (player.m_9236_().f_46443_)
                return;
        // Because ifPresent is used, a player without the capability still gets the stat increment
        // but none of the skill steps.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {

            // 1. Shockwave Mining
            if (cap.hasSkill("shockwave_mining")) {
                if (player.m_6144_()) {
                    BlockPos center = event.getPos();
                    // The target block is read from the level at the event position rather than
                    // from the event state, so it reflects the block found there while this
                    // handler runs.
                    Block targetBlock = player.m_9236_().m_8055_(center).m_60734_();
                    // The configured radius is truncated to int. The default 1.0 gives a 3x3x3
                    // cube with 26 neighbours, and 2.5 becomes 2 for a 5x5x5 cube with 124
                    // neighbours. Any value below 1 leaves only the centre, which is skipped.
                    int radius = (int) SkillTuning.getDouble("shockwave_mining", "radius", 1.0);

                    for (int x = -radius; x <= radius; x++) {
                        for (int y = -radius; y <= radius; y++) {
                            for (int z = -radius; z <= radius; z++) {
                                BlockPos pos = center.m_7918_(x, y, z);
                                // The centre is skipped because the event itself covers that
                                // block.
                                if (!pos.equals(center)) {
                                    if (player.m_9236_().m_8055_(pos).m_60734_() == targetBlock) {
                                        // Only neighbours of the same block type as the centre are
                                        // passed to m_46953_, with true and the player, and other
                                        // blocks in the cube stay as they are.
                                        player.m_9236_().m_46953_(pos, true, player);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 2. Auto Smelt
            int smeltChance = 0;
            // The checks run in rising order and each overwrites the last, so the highest tier
            // owned wins: owning tiers 1 and 3 gives 50.
            if (cap.hasSkill("auto_smelt_1"))
                smeltChance = 10;
            if (cap.hasSkill("auto_smelt_2"))
                smeltChance = 30;
            if (cap.hasSkill("auto_smelt_3"))
                smeltChance = 50;

            if (smeltChance > 0) {
                // The roll over 100 is compared with smeltChance, so the extra item comes in
                // smeltChance percent of breaks, for example 30 for tier 2.
                if (player.m_217043_().m_188503_(100) < smeltChance) {
                    Block block = event.getState().m_60734_();
                    // Only these three pairs of blocks yield an item, one item per pair; any other
                    // block can pass the roll and get nothing.
                    if (block == Blocks.f_49996_ || block == Blocks.f_152468_)
                        player.m_19998_(Items.f_42416_);
                    if (block == Blocks.f_49995_ || block == Blocks.f_152467_)
                        player.m_19998_(Items.f_42417_);
                    if (block == Blocks.f_152505_ || block == Blocks.f_152506_)
                        player.m_19998_(Items.f_151052_);
                }
            }

            // 3. Mining Dash
            int dashLevel = 0;
            // As with smelting, the last matching check sets the level, so the highest tier owned
            // wins.
            if (cap.hasSkill("mining_dash_1"))
                dashLevel = 1;
            if (cap.hasSkill("mining_dash_2"))
                dashLevel = 2;
            if (cap.hasSkill("mining_dash_3"))
                dashLevel = 3;

            if (dashLevel > 0) {
                // This repeats the name test used for the ore stat, so only ore-named blocks grant
                // the effects.
                String blockName = event.getState().m_60734_().m_49954_().getString().toLowerCase();
                if (blockName.contains("ore")) {
                    // The effect lasts 60 ticks at amplifier dashLevel - 1, so tier 1 gives
                    // amplifier 0 and tier 3 gives amplifier 2.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, dashLevel - 1, false, false,
                            true));
                    if (dashLevel == 3) {
                        // Only tier 3 adds this second effect, fixed at amplifier 1 for the same
                        // 60 ticks.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 60, 1, false, false, true));
                    }
                }
            }

            // 4. Treasure Mining
            if (cap.hasSkill("treasure_mining")) {
                // 1/1000 chance
                if (player.m_217043_().m_188503_(1000) == 0) {
                    // Five outcomes are picked by a roll over 5, each mapped to one item; with the
                    // roll above, the branch fires about once per 1000 breaks.
                    int roll = player.m_217043_().m_188503_(5);
                    switch (roll) {
                        case 0 -> player.m_19998_(Items.f_42415_);
                        case 1 -> player.m_19998_(Items.f_42616_);
                        case 2 -> player.m_19998_(Items.f_42612_);
                        case 3 -> player.m_19998_(Items.f_42436_);
                        case 4 -> player.m_19998_(Items.f_42419_);
                    }

                    // Bonus experience
                    player.m_6756_(100);

                    // effects
                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12090_,
                            SoundSource.PLAYERS, 0.6f, 1.5f);

                    // Eighty particles are spread over a box 2 wide on x and z centred on the
                    // player, from 0 to 2 above. The offsets are rolled even when the level is not
                    // a ServerLevel, in which case nothing is sent.
                    for (int i = 0; i < 80; i++) {
                        double dx = (player.m_217043_().m_188500_() - 0.5) * 2.0;
                        double dy = (player.m_217043_().m_188500_()) * 2.0;
                        double dz = (player.m_217043_().m_188500_() - 0.5) * 2.0;
                        if (player.m_9236_() instanceof ServerLevel serverLevel) {
                            serverLevel.m_8767_(ParticleTypes.f_123767_, player.m_20185_() + dx, player.m_20186_() + dy,
                                    player.m_20189_() + dz, 0, 0, 0.1, 0, 1.0);
                        }
                    }

                    player.m_5997_(0.0, 0.3, 0.0);
                    player.f_19864_ = true;

                    // §6 is Minecraft's colour formatting prefix for the message text.
                    player.m_5661_(Component.m_237113_("§6TREASURE FOUND!"),
                            true);
                }
            }
        });
    }
}
