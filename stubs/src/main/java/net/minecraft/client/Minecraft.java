// Stand-in for Minecraft: net.minecraft.client.Minecraft, the client singleton (player, level, screen, options, font).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public Entity f_91076_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    /** Set by the host: the integrated server (single player) or the remote server entry. */
    public IntegratedServer integratedServer;
    public ServerData currentServer;
    private final Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Map<ResourceLocation, Optional<byte[]>> resources = new HashMap<>();

    public static Minecraft m_91087_() { return INSTANCE; }

    /**
     * A file of the client's resources (assets/ on the class path), read once; a missing one is logged once and gives
     * null. The game's own assets (minecraft:) ship with the game: present, read as empty.
     */
    public byte[] resource(ResourceLocation id) {
        if (id.getNamespace().equals("minecraft")) return new byte[0];
        return resources.computeIfAbsent(id, i -> {
            try (InputStream in = Minecraft.class.getClassLoader().getResourceAsStream("assets/" + i.getNamespace() + "/" + i.m_135815_())) {
                if (in != null) return Optional.of(in.readAllBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.out.println("[error] missing resource " + i);
            return Optional.empty();
        }).orElse(null);
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }

    public Window m_91268_() { return window; }

    public IntegratedServer m_91092_() { return integratedServer; }

    public ServerData m_91089_() { return currentServer; }

    public SoundManager m_91106_() { return soundManager; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public ItemRenderer m_91291_() { return itemRenderer; }
}
