// Stand-in for Minecraft: net.minecraft.world.effect.MobEffect, a status effect kind.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    /**
     * Category and colour are dropped and no attribute modifiers exist, so effects such as speed
     * or weakness change nothing, unlike Minecraft.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public String m_19481_() {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return id == null ? "effect.unknown" : "effect." + id.m_135827_() + "." + id.m_135815_();
    }

    /** isDurationEffectTick: whether applyEffectTick runs this tick (poison, wither, regeneration pulse). */
    public boolean m_6584_(int duration, int amplifier) {
        int interval = this == MobEffects.f_19605_ ? 50 : this == MobEffects.f_19614_ ? 25 : this == MobEffects.f_19615_ ? 40 : 0;
        if (interval == 0) return false;
        interval = Math.max(1, interval >> amplifier);
        return duration % interval == 0;
    }

    /** applyEffectTick: regeneration heals, poison and wither hurt. */
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().wither(), 1.0F);
        }
    }
}
