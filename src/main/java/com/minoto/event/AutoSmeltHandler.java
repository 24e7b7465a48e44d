/*
 * Replaces some block breaks with a direct smelted drop for players who own an auto_smelt skill.
 * On a server-side break, the highest owned tier sets a percent chance. If the roll passes, the
 * block matches and the player can harvest it, the handler cancels the normal break, removes the
 * block itself and hands the player the mapped item. It then counts smelt_count and plays sound
 * and particles.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.title.TitleStatsHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class AutoSmeltHandler {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player.m_9236_().f_46443_) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {

            int chance = 0;
            // The checks run in ascending order, so the highest owned tier wins: owning tiers 1
            // and 3 gives 50.
            if (cap.hasSkill("auto_smelt_1")) chance = 10;
            if (cap.hasSkill("auto_smelt_2")) chance = 30;
            if (cap.hasSkill("auto_smelt_3")) chance = 50;
            if (chance <= 0) return;

            // Proceeds only when the m_188503_(100) roll is below chance. With chance 30, a roll
            // of 29 passes and a roll of 30 fails.
            if (player.m_217043_().m_188503_(100) >= chance) return;

            Block block = event.getState().m_60734_();
            // result stays f_41583_ when the block matches none of the four pairs, and the
            // m_41619_ test below then skips everything.
            ItemStack result = ItemStack.f_41583_;

            if (block == Blocks.f_49996_ || block == Blocks.f_152468_)
                result = new ItemStack(Items.f_42416_);

            if (block == Blocks.f_49995_ || block == Blocks.f_152467_)
                result = new ItemStack(Items.f_42417_);

            if (block == Blocks.f_152505_ || block == Blocks.f_152506_)
                result = new ItemStack(Items.f_151052_);

            if (block == Blocks.f_50683_)
                result = new ItemStack(Items.f_42580_);

            // Cancelling the event stops the normal break. The block is therefore removed here
            // with m_46961_ and false, and the mapped item goes to the player through m_19983_.
            if (!result.m_41619_() && event.getState().canHarvestBlock(player.m_9236_(), event.getPos(), player)) {
                TitleStatsHelper.increment(player, "smelt_count");
                event.setCanceled(true);
                player.m_9236_().m_46961_(event.getPos(), false);
                player.m_19983_(result);

                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11715_, SoundSource.PLAYERS, 0.7f, 1.3f);
                // A count of 0 makes m_8767_ treat the offsets as motion. Each of the 15 particles
                // starts within ±0.5 of the block centre horizontally and 0 to 1 above it, and
                // drifts up at 0.03. The ServerLevel cast relies on the client-side return at the
                // top.
                for (int i = 0; i < 15; i++) {
                    double ox = player.m_217043_().m_188500_() - 0.5;
                    double oy = player.m_217043_().m_188500_();
                    double oz = player.m_217043_().m_188500_() - 0.5;
                    ((ServerLevel) player.m_9236_()).m_8767_(
                            ParticleTypes.f_123744_,
                            event.getPos().m_123341_() + 0.5 + ox,
                            event.getPos().m_123342_() + 0.5 + oy,
                            event.getPos().m_123343_() + 0.5 + oz,
                            0, 0, 0.03, 0, 1.0
                    );
                }
            }

        });
    }
}
