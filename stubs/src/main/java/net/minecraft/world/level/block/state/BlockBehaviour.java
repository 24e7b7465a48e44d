// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockBehaviour, a block's properties and default behaviour.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** use: right-click on the block; the host calls this by the name the mod overrides. */
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        boolean hasCollision = true, isAir, requiresCorrectTool;

        public static Properties m_284310_() { return new Properties(); }

        /**
         * These five setters ignore their arguments in this stub, unlike Minecraft, which keeps
         * each setting.
         */
        public Properties m_284180_(MapColor color) { return this; }
        public Properties m_60913_(float destroyTime, float resistance) { return this; }
        public Properties m_60918_(SoundType sound) { return this; }
        public Properties m_60955_() { return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { return this; }
        public Properties m_60910_() { hasCollision = false; return this; }
        public Properties m_280170_() { isAir = true; return this; }
        public Properties m_60999_() { requiresCorrectTool = true; return this; }
    }
}
