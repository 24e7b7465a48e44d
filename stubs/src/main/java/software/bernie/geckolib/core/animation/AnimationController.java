// Stand-in for GeckoLib: software.bernie.geckolib.core.animation.AnimationController; picks the chosen animation from the file.
package software.bernie.geckolib.core.animation;

import java.util.HashSet;
import java.util.Set;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    RawAnimation current;
    private String playing;
    private final Set<String> reported = new HashSet<>();

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }

    /** The animation of the file that plays now, or null. */
    public String getPlayingAnimation() { return playing; }

    /** One frame: the handler chooses, then the first stage is looked up by name in the loaded animation file. */
    public void process(Object file, Set<String> animations) {
        if (handler.handle(new AnimationState<>(this)) == PlayState.STOP) current = null;
        playing = null;
        if (current == null || current.stages.isEmpty()) return;
        String first = current.stages.get(0);
        if (animations.contains(first)) playing = first;
        else if (reported.add(first)) System.out.println("[error] GeckoLib: no animation " + first + " in " + file);
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
