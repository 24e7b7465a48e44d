// Stand-in for GeckoLib: software.bernie.geckolib.renderer.GeoEntityRenderer; draws nothing but loads the model's files and steps the controllers.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    /** The animation names of each loaded animation file. */
    private static final Map<ResourceLocation, Set<String>> ANIMATIONS = new HashMap<>();
    protected final GeoModel<T> model;
    protected final List<BlockAndItemGeoLayer<T>> layers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> addRenderLayer(BlockAndItemGeoLayer<T> layer) {
        // The layer is only stored and never drawn here, unlike GeckoLib, whose renderer runs
        // every added render layer after drawing the model.
        layers.add(layer);
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T entity) { return model.getTextureResource(entity); }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        Minecraft mc = Minecraft.m_91087_();
        mc.resource(model.getModelResource(entity));
        mc.resource(m_5478_(entity));
        ResourceLocation file = model.getAnimationResource(entity);
        Set<String> names = ANIMATIONS.computeIfAbsent(file, f -> {
            byte[] json = mc.resource(f);
            return json == null ? Set.of() : Set.copyOf(JsonParser.parseString(new String(json, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("animations").keySet());
        });
        entity.getAnimatableInstanceCache().getManager().process(file, names);
    }
}
