// Stand-in for PlayerAnimator: dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess, per-player animation layers.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public class PlayerAnimationAccess {
    public static final Event REGISTER_ANIMATION_EVENT = new Event();
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    /** The player's data; on first use the registered listeners set up its layers, as on player creation. */
    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        PlayerAssociatedAnimationData data = DATA.get(player);
        if (data == null) {
            data = new PlayerAssociatedAnimationData();
            DATA.put(player, data);
            for (AnimationRegister l : REGISTER_ANIMATION_EVENT.listeners) l.registerAnimation(player, data.stack);
        }
        return data;
    }

    @FunctionalInterface
    public interface AnimationRegister {
        void registerAnimation(AbstractClientPlayer player, AnimationStack stack);
    }

    public static class Event {
        private final List<AnimationRegister> listeners = new ArrayList<>();

        public void register(AnimationRegister listener) { listeners.add(listener); }
    }

    public static class PlayerAssociatedAnimationData {
        private final AnimationStack stack = new AnimationStack();
        private final Map<ResourceLocation, IAnimation> byId = new HashMap<>();

        /** The player's layers, which the client ticks with the player and sets up for each frame. */
        public AnimationStack getAnimationStack() { return stack; }

        public IAnimation get(ResourceLocation id) { return byId.get(id); }

        public void set(ResourceLocation id, IAnimation animation) { byId.put(id, animation); }
    }
}
