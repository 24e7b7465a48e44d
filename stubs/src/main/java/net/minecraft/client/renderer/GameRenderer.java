// Stand-in for Minecraft: net.minecraft.client.renderer.GameRenderer; there are no shaders.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static ShaderInstance m_172811_() { return null; }
}
