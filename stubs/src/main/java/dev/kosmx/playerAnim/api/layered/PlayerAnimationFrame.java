// Stand-in for PlayerAnimator: dev.kosmx.playerAnim.api.layered.PlayerAnimationFrame, a code-driven pose per body part.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.util.Vec3f;

public abstract class PlayerAnimationFrame implements IAnimation {
    /**
     * PlayerAnimator also has a head part, and each part there has a position and a bend.
     */
    protected final PlayerPart body = new PlayerPart();
    protected final PlayerPart rightArm = new PlayerPart();
    protected final PlayerPart leftArm = new PlayerPart();
    protected final PlayerPart rightLeg = new PlayerPart();
    protected final PlayerPart leftLeg = new PlayerPart();

    @Override
    public void tick() { }

    public static class PlayerPart {
        public Vec3f rot = new Vec3f(0, 0, 0);
    }
}
