// Stand-in for GeckoLib: software.bernie.geckolib.core.animation.AnimationController; keeps the chosen animation and play state.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    RawAnimation current;
    private PlayState playState = PlayState.STOP;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }

    public RawAnimation getCurrentRawAnimation() { return current; }

    public PlayState getPlayState() { return playState; }

    public void process() {
        playState = handler.handle(new AnimationState<>(this));
        if (playState == PlayState.STOP) current = null;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
