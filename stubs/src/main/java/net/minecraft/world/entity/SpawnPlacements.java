// Stand-in for Minecraft: net.minecraft.world.entity.SpawnPlacements, where each entity type may spawn naturally.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
    public enum Type { ON_GROUND }

    public interface SpawnPredicate<T extends Entity> {
        boolean m_217080_(EntityType<T> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    private static final Map<EntityType<?>, SpawnPredicate<?>> RULES = new HashMap<>();

    /** register */
    public static <T extends Mob> void m_21754_(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        RULES.put(type, predicate);
    }

    /** The types with a spawn placement, for the host's log. */
    public static java.util.Set<EntityType<?>> registered() {
        return RULES.keySet();
    }
}
