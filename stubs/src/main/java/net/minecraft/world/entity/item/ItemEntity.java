// Stand-in for Minecraft: net.minecraft.world.entity.item.ItemEntity, an item lying in the world that players pick up.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        // Starts at rest here; Minecraft's constructor gives the item a small random motion.
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        moveStandin(m_20184_());
        m_20256_(m_20096_() ? m_20184_().m_82542_(0.5, 0, 0.5) : m_20184_().m_82490_(0.98).m_82520_(0, -0.04, 0));
        if (m_9236_().f_46443_ || f_19797_ < 10) return;
        for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(1.0), Player::m_6084_)) {
            p.m_150109_().m_36054_(stack);
            if (stack.m_41619_()) { m_146870_(); return; }
        }
        if (f_19797_ >= 6000) m_146870_();
    }
}
