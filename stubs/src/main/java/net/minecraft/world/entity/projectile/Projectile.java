// Stand-in for Minecraft: net.minecraft.world.entity.projectile.Projectile, an entity with an owner that can be shot.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) { this.owner = owner; }
    public Entity m_19749_() { return owner; }

    /** shoot: sets the motion along (x, y, z) at the given speed. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(
                (f_19796_.m_188500_() - 0.5) * 0.0075 * inaccuracy, (f_19796_.m_188500_() - 0.5) * 0.0075 * inaccuracy,
                (f_19796_.m_188500_() - 0.5) * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(v);
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82481_, v.f_82479_)) - 90f);
    }

    /** The first living entity other than the owner whose box the move from -> to passes through. */
    protected LivingEntity hitStandin(Vec3 from, Vec3 to) {
        LivingEntity best = null;
        double bestD = Double.MAX_VALUE;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82369_(to.m_82546_(from)).m_82400_(1.0),
                e -> e != owner && e.m_6084_())) {
            Optional<Vec3> clip = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (clip.isPresent() && from.m_82557_(clip.get()) < bestD) {
                bestD = from.m_82557_(clip.get());
                best = e;
            }
        }
        return best;
    }
}
