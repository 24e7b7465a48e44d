// Stand-in for GeckoLib: software.bernie.geckolib.animatable.GeoEntity, an entity animated by GeckoLib.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
}
