// Stand-in for Minecraft Forge: net.minecraftforge.fml.loading.FMLPaths; the game folder is run/ under the working folder.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String sub;

    FMLPaths(String sub) {
        this.sub = sub;
    }

    public Path get() {
        Path path = Path.of("run").resolve(sub).toAbsolutePath().normalize();
        try {
            Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }
}
