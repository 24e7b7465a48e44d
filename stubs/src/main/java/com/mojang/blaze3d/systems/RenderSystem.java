// Stand-in for Minecraft (Mojang): com.mojang.blaze3d.systems.RenderSystem; GL state calls do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static void enableBlend() { }

    public static void disableBlend() { }

    public static void defaultBlendFunc() { }

    public static void setShader(Supplier<ShaderInstance> shader) { }
}
