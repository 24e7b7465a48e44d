// Stand-in for Minecraft: net.minecraft.server.PlayerAdvancements, one player's advancement progress.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();

    public PlayerAdvancements(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** getOrStartProgress */
    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    /** award: grants one criterion; announces the advancement when it becomes done. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        if (!p.grant(criterion)) return false;
        if (!wasDone && p.m_8193_()) {
            // Only prints a line; Minecraft's award also gives the rewards and may announce it in
            // chat.
            System.out.println("[advancement " + player.m_7755_().getString() + "] " + advancement.getId());
        }
        return true;
    }

    /** Saves granted criteria as advancement id -> comma-separated criteria. */
    public CompoundTag save() {
        // Minecraft saves progress to a JSON file per player; this stub returns a tag instead.
        CompoundTag tag = new CompoundTag();
        progress.forEach((a, p) -> {
            if (!p.granted().isEmpty()) tag.m_128359_(a.getId().toString(), String.join(",", p.granted()));
        });
        return tag;
    }

    public void load(CompoundTag tag) {
        for (String id : tag.m_128431_()) {
            Advancement a = server.m_129889_().m_136041_(new ResourceLocation(id));
            if (a == null) continue;
            for (String c : tag.m_128461_(id).split(",")) if (!c.isEmpty()) m_135996_(a).grant(c);
        }
    }
}
