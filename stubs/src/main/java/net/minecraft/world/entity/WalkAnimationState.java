// Stand-in for Minecraft: net.minecraft.world.entity.WalkAnimationState, the limb-swing speed of a living entity.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public void m_267771_(float speed) { this.speed = speed; }

    /** The limb-swing speed now (the host shows it). */
    public float speed() { return speed; }
}
