// Stand-in for Minecraft: net.minecraft.world.entity.projectile.ProjectileUtil, ray picks against entities.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() { }

    /** getEntityHitResult: the nearest entity in the box, other than the shooter, whose box the segment enters within maxDistSq. */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSq) {
        EntityHitResult best = null;
        double bestD = maxDistSq;
        for (Entity e : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            Optional<Vec3> clip = e.m_20191_().m_82371_(from, to);
            if (clip.isPresent() && from.m_82557_(clip.get()) < bestD) {
                bestD = from.m_82557_(clip.get());
                best = new EntityHitResult(e, clip.get());
            }
        }
        return best;
    }
}
