// Stand-in for Minecraft: net.minecraft.world.entity.Display, a block/item display entity (shown by nothing here).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Display extends Entity {
    private CompoundTag data = new CompoundTag();

    public Display(EntityType<? extends Display> type, Level level) { super(type, level); }

    @Override protected void m_7378_(CompoundTag tag) { data = tag.m_6426_(); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128391_(data); }
}
