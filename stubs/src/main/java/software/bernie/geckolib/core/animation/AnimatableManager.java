// Stand-in for GeckoLib: software.bernie.geckolib.core.animation.AnimatableManager, the controllers of one animatable.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(this));
    }

    public Map<String, AnimationController<?>> getControllers() { return controllers; }

    /** Runs every controller's state handler once (one animation frame) against the animations of the file. */
    public void process(Object file, java.util.Set<String> animations) {
        for (AnimationController<?> c : controllers.values()) c.process(file, animations);
    }

    public static class ControllerRegistrar {
        private final AnimatableManager manager;

        ControllerRegistrar(AnimatableManager manager) { this.manager = manager; }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> c : controllers) manager.controllers.put(c.getName(), c);
            return this;
        }
    }
}
