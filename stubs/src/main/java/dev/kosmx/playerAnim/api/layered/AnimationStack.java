// Stand-in for PlayerAnimator: dev.kosmx.playerAnim.api.layered.AnimationStack, a player's layers by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.Map;
import java.util.TreeMap;

public class AnimationStack implements IAnimation {
    private final Map<Integer, IAnimation> layers = new TreeMap<>();

    public void addAnimLayer(int priority, IAnimation layer) { layers.put(priority, layer); }

    @Override
    public void tick() { layers.values().forEach(IAnimation::tick); }
}
