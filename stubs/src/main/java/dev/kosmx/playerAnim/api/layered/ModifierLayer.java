// Stand-in for PlayerAnimator: dev.kosmx.playerAnim.api.layered.ModifierLayer, a slot holding the current animation.
package dev.kosmx.playerAnim.api.layered;

/**
 * Only holds one animation, where PlayerAnimator's ModifierLayer also runs modifiers and fades
 * around it.
 */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public void setAnimation(T animation) { this.animation = animation; }

    public T getAnimation() { return animation; }

    @Override
    public void tick() { if (animation != null) animation.tick(); }

    @Override
    public boolean isActive() { return animation != null && animation.isActive(); }

    @Override
    public void setupAnim(float tickDelta) { if (isActive()) animation.setupAnim(tickDelta); }
}
