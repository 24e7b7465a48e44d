// Stand-in for Minecraft: net.minecraft.server.packs.resources.MultiPackResourceManager, data packs read from folders in order.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class MultiPackResourceManager implements ResourceManager {
    /** Each root holds a data/ folder (the mod's resources, then each data pack). */
    private final List<Path> roots;

    /**
     * Takes plain folder paths, unlike Minecraft's constructor, which takes a pack type and a list
     * of pack resources.
     */
    public MultiPackResourceManager(List<Path> roots) {
        this.roots = roots;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (Path root : roots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : namespaces.toList()) {
                    Path dir = ns.resolve(directory);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            String rel = ns.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = new ResourceLocation(ns.getFileName().toString(), rel);
                            if (filter.test(id)) found.put(id, new Resource(file));
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
