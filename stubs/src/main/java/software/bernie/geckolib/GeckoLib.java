// Stand-in for GeckoLib: software.bernie.geckolib.GeckoLib, the library entry point.
package software.bernie.geckolib;

public class GeckoLib {
    public static void initialize() { }
}
