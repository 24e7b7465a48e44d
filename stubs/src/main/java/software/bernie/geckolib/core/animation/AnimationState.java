// Stand-in for GeckoLib: software.bernie.geckolib.core.animation.AnimationState, what a controller's handler decides on.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {
    private final AnimationController<T> controller;

    AnimationState(AnimationController<T> controller) { this.controller = controller; }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.current = animation;
        return PlayState.CONTINUE;
    }
}
