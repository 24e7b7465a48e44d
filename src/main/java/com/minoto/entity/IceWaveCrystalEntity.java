package com.minoto.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Ice crystal that an ice_wave slash leaves around its target. It stands still and removes
 * itself when its life runs out; IceWaveCrystalRenderer draws it as packed ice.
 */
public class IceWaveCrystalEntity extends Entity {

    private static final int MAX_LIFE = 100; // 5 seconds, as long as the slowness it comes with

    private int life = 0;

    public IceWaveCrystalEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20242_(true);
        this.m_20334_(0, 0, 0);
        life++;
        if (life > MAX_LIFE) this.m_146870_();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) { this.life = tag.m_128451_("Life"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("Life", this.life); }
}
