// Stand-in for GeckoLib: software.bernie.geckolib.GeckoLib, the library entry point.
package software.bernie.geckolib;

public class GeckoLib {
    public static boolean initialized;

    public static void initialize() { initialized = true; }
}
