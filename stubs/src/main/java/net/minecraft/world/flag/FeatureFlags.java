// Stand-in for Minecraft: net.minecraft.world.flag.FeatureFlags, the vanilla feature set.
package net.minecraft.world.flag;

public class FeatureFlags {
    /** VANILLA_SET */
    public static final FeatureFlagSet f_244332_ = new FeatureFlagSet();
}
