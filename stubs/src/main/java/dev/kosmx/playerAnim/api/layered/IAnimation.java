// Stand-in for PlayerAnimator: dev.kosmx.playerAnim.api.layered.IAnimation, one animation on a player.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    default void tick() { }
}
