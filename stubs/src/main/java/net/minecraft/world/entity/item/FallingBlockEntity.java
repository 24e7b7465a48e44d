// Stand-in for Minecraft: net.minecraft.world.entity.item.FallingBlockEntity, a block that falls and lands again.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState state = Blocks.f_50069_.m_49966_();
    private float hurtPerBlock;
    private int hurtMax;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

    /** fall: takes the block out of the level and lets it fall from there. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity e = new FallingBlockEntity(EntityType.f_20450_, level);
        e.state = state;
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        // Leaves air; Minecraft leaves the block's fluid, so waterlogged blocks leave water.
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        level.m_7967_(e);
        return e;
    }

    public void m_149656_(float perBlock, int max) { hurtPerBlock = perBlock; hurtMax = max; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        double y0 = m_20186_();
        moveStandin(m_20184_());
        if (y0 > m_20186_()) f_19789_ += (float) (y0 - m_20186_());
        m_20256_(m_20184_().m_82490_(0.98));
        if (m_9236_().f_46443_) return;
        if (m_20096_()) {
            if (hurtPerBlock > 0 && f_19789_ > 1) {
                float dmg = Math.min((float) Math.ceil(f_19789_ - 1) * hurtPerBlock, hurtMax);
                for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_(), LivingEntity::m_6084_))
                    e.m_6469_(m_269291_().m_269425_(), dmg);
            }
            BlockPos at = m_20183_();
            // Places only into air and drops nothing otherwise; Minecraft also replaces
            // replaceable blocks and drops the block as an item.
            if (m_9236_().m_8055_(at).m_60795_()) m_9236_().m_46597_(at, state);
            m_146870_();
        } else if (f_19797_ > 600) m_146870_();
    }
}
