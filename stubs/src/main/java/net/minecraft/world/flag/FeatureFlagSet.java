// Stand-in for Minecraft: net.minecraft.world.flag.FeatureFlagSet, a set of enabled game features (always all here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
