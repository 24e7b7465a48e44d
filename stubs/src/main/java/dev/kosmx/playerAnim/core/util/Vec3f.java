// Stand-in for PlayerAnimator: dev.kosmx.playerAnim.core.util.Vec3f.
package dev.kosmx.playerAnim.core.util;

public record Vec3f(float x, float y, float z) {
}
