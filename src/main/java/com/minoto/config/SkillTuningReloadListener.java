package com.minoto.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.minoto.network.SkillNetworking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Reads data/&lt;namespace&gt;/skill_tuning/*.json. Each file is an object keyed by skill id,
 * combo_&lt;a&gt;_&lt;b&gt; or weather_bonus, whose entries hold cost, cooldownMs and values.
 * Files load in id order, so a later file's entry replaces an earlier one with the same key.
 */
public class SkillTuningReloadListener extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();

    public SkillTuningReloadListener() {
        super(GSON, "skill_tuning");
    }

    /** Used by /myskills reload: loads at once from the given resource manager. */
    public void reloadNow(ResourceManager resourceManager) {
        apply(prepare(resourceManager, null), resourceManager, null);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<String, SkillTuning.Entry> data = new HashMap<>();
        files.keySet().stream().sorted().forEach(file -> {
            for (Map.Entry<String, JsonElement> e : files.get(file).getAsJsonObject().entrySet()) {
                data.put(e.getKey(), GSON.fromJson(e.getValue(), SkillTuning.Entry.class));
            }
        });
        SkillTuning.setData(data);

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                SkillNetworking.syncTuningToClient(player);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "myskills")
    public static class LoginSync {
        @SubscribeEvent
        public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                SkillNetworking.syncTuningToClient(player);
            }
        }
    }
}
