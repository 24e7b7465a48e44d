// Stand-in for Minecraft: net.minecraft.server.packs.resources.ResourceManager, the server's view of its data packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Every file under data/&lt;namespace&gt;/&lt;directory&gt;/ whose id passes the filter; a later pack wins. */
    Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter);
}
