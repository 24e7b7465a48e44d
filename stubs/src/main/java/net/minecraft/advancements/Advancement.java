// Stand-in for Minecraft: net.minecraft.advancements.Advancement, an id with its criterion names.
package net.minecraft.advancements;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    /**
     * Keeps only the criterion names, where the game's class keeps a map from name to criterion.
     */
    private final List<String> criteria;

    public Advancement(ResourceLocation id, List<String> criteria) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
    }

    public ResourceLocation getId() { return id; }
    public List<String> getCriteria() { return criteria; }

    @Override public String toString() { return "Advancement[" + id + "]"; }
}
