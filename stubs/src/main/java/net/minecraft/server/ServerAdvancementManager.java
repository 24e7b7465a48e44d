// Stand-in for Minecraft: net.minecraft.server.ServerAdvancementManager, the advancements loaded from data.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() { super(new Gson(), "advancements"); }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        advancements.clear();
        files.forEach((id, json) -> {
            List<String> criteria = new ArrayList<>();
            // Keeps only the criterion names; Minecraft also reads parent, display, rewards and
            // requirements.
            if (json.isJsonObject()) {
                JsonObject c = json.getAsJsonObject().getAsJsonObject("criteria");
                if (c != null) criteria.addAll(c.keySet());
            }
            advancements.put(id, new Advancement(id, criteria));
        });
    }

    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
