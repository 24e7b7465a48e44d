// Stand-in for Minecraft: net.minecraft.world.entity.projectile.SmallFireball, a fireball that burns what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends Projectile {
    private Vec3 power = Vec3.f_82478_;

    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) { super(type, level); }

    public SmallFireball(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        this(EntityType.f_20463_, level);
        m_5602_(shooter);
        m_7678_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), shooter.m_146908_(), shooter.m_146909_());
        power = new Vec3(dx, dy, dz).m_82541_().m_82490_(0.1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > 100) { m_146870_(); return; }
        Vec3 v = m_20184_(), from = m_20182_(), to = from.m_82549_(v);
        if (!m_9236_().f_46443_) {
            LivingEntity hit = hitStandin(from, to);
            if (hit != null) {
                hit.m_20254_(5);
                hit.m_6469_(m_269291_().fireball(this, m_19749_()), 5.0f);
                m_146870_();
                return;
            }
        }
        // A block hit only removes the fireball here; Minecraft's SmallFireball can also set fire
        // at the block it hits.
        if (moveStandin(v)) { m_146870_(); return; }
        m_20256_(v.m_82549_(power).m_82490_(0.95));
    }
}
