// Stand-in for PlayerAnimator: dev.kosmx.playerAnim.api.layered.IAnimation, one animation on a player.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    default void tick() { }

    /** Whether it poses the player now; only active animations are set up for a frame. */
    default boolean isActive() { return false; }

    /** Poses the body parts for the frame, tickDelta past the last tick. */
    default void setupAnim(float tickDelta) { }
}
