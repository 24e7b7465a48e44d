/*
 * Opens the skill extractor menu when a player uses the block, tying that menu to this block's
 * level and position, and reports SUCCESS for every use.
 */
package com.minoto.block;

import com.minoto.menu.SkillExtractorMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Using the block opens the skill extractor menu for the player.
 */
public class SkillExtractorBlock extends Block {

    public SkillExtractorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // The menu lives on the server; the client only reports success.
        if (!level.f_46443_) {
            // The provider's lambda builds a SkillExtractorMenu from the window id and inventory
            // it is handed. The level and position are captured here, so each menu is bound to
            // this block.
            player.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> new SkillExtractorMenu(id, inventory, ContainerLevelAccess.create(level, pos)),
                    Component.m_237115_("container.myskills.skill_extractor")));
        }
        // SUCCESS is returned whether or not the branch above ran, so both sides treat the use as
        // handled.
        return InteractionResult.SUCCESS;
    }
}
