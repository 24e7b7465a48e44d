// Stand-in for PlayerAnimator: dev.kosmx.playerAnim.api.layered.AnimationStack, a player's layers by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class AnimationStack implements IAnimation {
    private final Map<Integer, IAnimation> layers = new TreeMap<>();

    /**
     * Here a second layer at the same priority replaces the first, while PlayerAnimator keeps
     * both.
     */
    public void addAnimLayer(int priority, IAnimation layer) { layers.put(priority, layer); }

    /** The layers, lowest priority first. */
    public Collection<IAnimation> layers() { return layers.values(); }

    @Override
    public void tick() { layers.values().forEach(IAnimation::tick); }

    @Override
    public boolean isActive() { return layers.values().stream().anyMatch(IAnimation::isActive); }

    @Override
    public void setupAnim(float tickDelta) {
        for (IAnimation layer : layers.values()) if (layer.isActive()) layer.setupAnim(tickDelta);
    }
}
