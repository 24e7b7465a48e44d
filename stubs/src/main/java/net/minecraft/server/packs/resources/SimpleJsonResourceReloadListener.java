// Stand-in for Minecraft: net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener, the JSON files of one data folder.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** Keyed by the file's id without the folder and the .json ending. */
    @Override
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> out = new HashMap<>();
        resourceManager.listResources(directory, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.getNamespace(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.openAsReader()) {
                out.put(id, gson.fromJson(reader, JsonElement.class));
            } catch (IOException e) {
                // An unreadable file aborts the whole load here; Minecraft logs it and skips it
                // like a file that fails to parse.
                throw new UncheckedIOException(e);
            } catch (JsonParseException e) {
                // A broken file is reported and left out; the others still load.
                System.out.println("[error] couldn't parse data file " + file + ": " + e.getMessage());
            }
        });
        return out;
    }
}
