// Stand-in for GeckoLib: software.bernie.geckolib.core.animation.RawAnimation, a list of animation stages by name.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
    /** The animation names, in play order. */
    final List<String> stages = new ArrayList<>();

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animation) {
        stages.add(animation);
        return this;
    }

    @Override
    public String toString() { return "loop " + String.join(", loop ", stages); }
}
