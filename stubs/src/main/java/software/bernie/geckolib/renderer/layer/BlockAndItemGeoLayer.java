// Stand-in for GeckoLib: software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer, a held-item layer (draws nothing).
package software.bernie.geckolib.renderer.layer;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BlockAndItemGeoLayer<T extends Entity & GeoAnimatable> {
    public BlockAndItemGeoLayer(GeoEntityRenderer<T> renderer) { }
}
