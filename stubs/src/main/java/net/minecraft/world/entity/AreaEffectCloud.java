// Stand-in for Minecraft: net.minecraft.world.entity.AreaEffectCloud, a cloud that gives its effects to those inside.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private float radius = 3.0f;
    private int duration = 600;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) { super(type, level); }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.f_20476_, level);
        m_6034_(x, y, z);
    }

    public void m_19712_(float radius) { this.radius = radius; }
    public void m_19734_(int duration) { this.duration = duration; }
    public void m_19716_(MobEffectInstance effect) { effects.add(effect); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (f_19797_ >= duration) { m_146870_(); return; }
        // Effects are given again every 5 ticks, with no warm-up or reapplication delay, both of
        // which Minecraft has.
        if (f_19797_ % 5 != 0) return;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82377_(radius, 1.0, radius), LivingEntity::m_6084_)) {
            double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > radius * radius) continue;
            for (MobEffectInstance fx : effects) e.m_7292_(new MobEffectInstance(fx.m_19544_(), fx.m_19557_(), fx.m_19564_()));
        }
    }
}
