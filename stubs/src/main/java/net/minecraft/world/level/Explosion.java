// Stand-in for Minecraft: net.minecraft.world.level.Explosion, an explosion that hurts entities around it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 center;
    private final float radius;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.center = new Vec3(x, y, z);
        this.radius = radius;
    }

    /** Damages every entity within twice the radius, falling off with distance (blocks are left alone). */
    public void m_46061_() {
        double reach = radius * 2.0;
        for (Entity e : level.m_45933_(source, new AABB(center, center).m_82400_(reach))) {
            double d = e.m_20182_().m_82554_(center) / reach;
            if (d > 1.0) continue;
            double impact = 1.0 - d;
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            e.m_6469_(level.m_269111_().explosion(source, source), damage);
        }
    }
}
