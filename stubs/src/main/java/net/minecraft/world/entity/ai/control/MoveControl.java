// Stand-in for Minecraft: net.minecraft.world.entity.ai.control.MoveControl, steers a mob toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob f_24974_;

    public MoveControl(Mob mob) { this.f_24974_ = mob; }

    /** Turns the mob toward (x, z) and sets its horizontal motion from its movement speed. */
    public void walkTo(double x, double z, double speedFactor) {
        double dx = x - f_24974_.m_20185_(), dz = z - f_24974_.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 0.5) return;
        f_24974_.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        double speed = f_24974_.m_21133_(Attributes.f_22279_) * speedFactor * 0.5;
        Vec3 v = f_24974_.m_20184_();
        if (f_24974_.m_20096_()) f_24974_.m_20334_(dx / len * speed, v.f_82480_, dz / len * speed);
    }
}
