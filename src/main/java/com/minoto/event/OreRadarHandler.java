/*
 * Runs once per player tick, at the END phase, and drives two ore-finding features from the
 * player's skill capability. Every tenth tick it scans a cube of radius 8, 16 or 24 and sends that
 * player a particle at each ore block. Holding shift counts ticks in SHIFT_HOLD_TICKS. At the
 * configured threshold, findBestOreCluster flood-fills the ores inside a sphere into clusters and
 * picks one by distance or by ore value. The result is stored as a BeamState in ACTIVE_BEAMS and
 * drawn as a particle line each tick until its countdown expires. isOre and oreValue classify
 * blocks by registry path and remember each result in lazily created maps.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.config.ServerConfig;
import com.minoto.network.ServerCooldowns;
import com.minoto.title.TitleStatsHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "myskills")
public class OreRadarHandler {

    /**
     * Both durations are read from the server config on every call, so a config change applies on
     * the next tick instead of being fixed at class load.
     */
    private static int holdTicksRequired() { return ServerConfig.ORE_RADAR_HOLD_TICKS.get(); }
    private static int beamDurationTicks() { return ServerConfig.ORE_RADAR_BEAM_DURATION_TICKS.get(); }
    /**
     * Counts consecutive shift-held ticks per player. It is reset to 0 after each trigger, so a
     * continued hold fires again every holdTicksRequired ticks, and it is removed as soon as shift
     * is released.
     */
    private static final Map<UUID, Integer> SHIFT_HOLD_TICKS = new ConcurrentHashMap<>();
    /**
     * Holds at most one beam per player; a new trigger replaces the entry and restarts its
     * countdown.
     */
    private static final Map<UUID, BeamState> ACTIVE_BEAMS = new ConcurrentHashMap<>();

    /**
     * Both endpoints are fixed when the beam is created, so the line does not follow the player as
     * they move.
     */
    private static class BeamState {
        final Vec3 start;
        final Vec3 end;
        int ticksRemaining;
        BeamState(Vec3 start, Vec3 end, int ticksRemaining) {
            this.start = start;
            this.end = end;
            this.ticksRemaining = ticksRemaining;
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Skipping the START phase keeps the body to one run per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Passive Ore Radar 1-3
            int range = 0;
            // Later checks overwrite earlier ones, so the highest owned tier decides the range; a
            // player with only tier 2 still gets 16.
            if (cap.hasSkill("ore_radar_1")) range = 8;
            if (cap.hasSkill("ore_radar_2")) range = 16;
            if (cap.hasSkill("ore_radar_3")) range = 24;
            // The cube holds (2r+1)^3 positions, e.g. 17^3 = 4,913 at range 8 and 49^3 = 117,649
            // at range 24, so the scan runs only on ticks divisible by 10.
            if (range > 0 && player.f_19797_ % 10 == 0) {
                // The title stat goes up only when ServerCooldowns.check allows it for this player
                // and the radar_use_title key, not on every scan.
                if (ServerCooldowns.check(player.m_20148_(), "radar_use_title", 5000L)) {
                    TitleStatsHelper.increment(player, "radar_use_count");
                }
                BlockPos center = player.m_20183_();
                for (int x = -range; x <= range; x++) {
                    for (int y = -range; y <= range; y++) {
                        for (int z = -range; z <= range; z++) {
                            BlockPos p = center.m_7918_(x, y, z);
                            Block block = player.m_9236_().m_8055_(p).m_60734_();
                            if (isOre(block)) {
                                // The particle is placed at the block centre (+0.5 on each axis)
                                // with a count of 1 and zero spread, and this player is passed to
                                // the call.
                                if (player instanceof ServerPlayer serverPlayer && player.m_9236_() instanceof ServerLevel serverLevel) {
                                    serverLevel.m_8624_(serverPlayer, ParticleTypes.f_175827_, false,
                                            p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5,
                                            1, 0.0, 0.0, 0.0, 0.0);
                                }
                            }
                        }
                    }
                }
            }

            // Holding shift points a beam at the best nearby ore cluster
            int shiftRange = cap.hasSkill("ore_radar_3") ? 25 : cap.hasSkill("ore_radar_2") ? 20 : cap.hasSkill("ore_radar_1") ? 10 : 0;
            // Players with no radar tier return here, which skips both hold tracking and beam
            // drawing; the shift ranges 10, 20 and 25 are a sphere radius, unlike the passive
            // cube.
            if (shiftRange <= 0) {
                return;
            }
            UUID id = player.m_20148_();
            // Tier 3 switches cluster selection from nearest to most valuable.
            boolean valueMode = cap.hasSkill("ore_radar_3");
            if (player.m_6144_()) {
                // merge starts a missing key at 1 and otherwise adds 1, giving the running hold
                // length.
                int holdTicks = SHIFT_HOLD_TICKS.merge(id, 1, Integer::sum);
                if (holdTicks >= holdTicksRequired()) {
                    BlockPos best = findBestOreCluster(player, shiftRange, valueMode);
                    // When no ore is found, any existing beam is left untouched.
                    if (best != null) {
                        Vec3 start = player.m_146892_();
                        Vec3 end = new Vec3(best.m_123341_() + 0.5, best.m_123342_() + 0.5, best.m_123343_() + 0.5);
                        ACTIVE_BEAMS.put(id, new BeamState(start, end, beamDurationTicks()));
                        player.m_9236_().m_6263_(null, start.f_82479_, start.f_82480_, start.f_82481_,
                                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                    // The counter is reset even when nothing was found, so a failed search is not
                    // repeated every tick while shift stays held.
                    SHIFT_HOLD_TICKS.put(id, 0);
                }
            } else {
                SHIFT_HOLD_TICKS.remove(id);
            }

            // An active beam is drawn on every tick, whether or not shift is held, so it keeps
            // showing after release.
            BeamState beam = ACTIVE_BEAMS.get(id);
            if (beam != null) {
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    drawLightLine(serverLevel, beam.start, beam.end);
                }
                // With a duration of 40 the beam is drawn 40 times, starting on the trigger tick;
                // after the 40th draw ticksRemaining hits 0 and the entry is removed, and a
                // duration of 0 or less still draws once.
                beam.ticksRemaining -= 1;
                if (beam.ticksRemaining <= 0) {
                    ACTIVE_BEAMS.remove(id);
                }
            }
        });
    }

    /**
     * Returns the centroid of the chosen cluster, or null when no ore lies within range; positions
     * whose m_123331_ against the centre exceeds range squared are skipped, so the search area is
     * round rather than cubic.
     */
    private static BlockPos findBestOreCluster(Player player, int range, boolean preferHighValue) {
        Level level = player.m_9236_();
        BlockPos center = player.m_20183_();

        Set<BlockPos> oreSet = new HashSet<>();
        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    BlockPos p = center.m_7918_(x, y, z);
                    if (p.m_123331_(center) > (long) range * range) {
                        continue;
                    }
                    if (isOre(level.m_8055_(p).m_60734_())) {
                        oreSet.add(p.m_7949_());
                    }
                }
            }
        }
        if (oreSet.isEmpty()) {
            return null;
        }

        // Group adjacent ore blocks into clusters (flood fill)
        Set<BlockPos> visited = new HashSet<>();
        List<List<BlockPos>> clusters = new ArrayList<>();
        // Breadth-first fill over the neighbour in each Direction, joining only positions in
        // oreSet. Diagonally touching ores therefore form separate clusters, and marking visited
        // on enqueue puts each ore in exactly one cluster.
        for (BlockPos seed : oreSet) {
            if (visited.contains(seed)) {
                continue;
            }
            List<BlockPos> cluster = new ArrayList<>();
            ArrayDeque<BlockPos> queue = new ArrayDeque<>();
            queue.add(seed);
            visited.add(seed);
            while (!queue.isEmpty()) {
                BlockPos cur = queue.poll();
                cluster.add(cur);
                for (Direction dir : Direction.values()) {
                    BlockPos next = cur.m_121945_(dir);
                    if (!visited.contains(next) && oreSet.contains(next)) {
                        visited.add(next);
                        queue.add(next);
                    }
                }
            }
            clusters.add(cluster);
        }

        List<BlockPos> best = null;
        // Each cluster is ranked by its single most valuable block, not by its size, with ties
        // going to the nearer centroid. For example, a lone diamond ore (6) beats a large iron
        // vein (3) even when it is farther away. bestValue starts at -1, so even a value-0 cluster
        // can be chosen.
        if (preferHighValue) {
            int bestValue = -1;
            double bestDist = Double.MAX_VALUE;
            for (List<BlockPos> cluster : clusters) {
                int maxVal = 0;
                for (BlockPos p : cluster) {
                    maxVal = Math.max(maxVal, oreValue(level.m_8055_(p).m_60734_()));
                }
                BlockPos centroid = centroid(cluster);
                double d = centroid.m_123331_(center);
                if (maxVal > bestValue || (maxVal == bestValue && d < bestDist)) {
                    bestValue = maxVal;
                    bestDist = d;
                    best = cluster;
                }
            }
        } else {
            // The comparison is strict, so on equal distance the cluster met first in HashSet
            // iteration order is kept.
            double bestDist = Double.MAX_VALUE;
            for (List<BlockPos> cluster : clusters) {
                BlockPos centroid = centroid(cluster);
                double d = centroid.m_123331_(center);
                if (d < bestDist) {
                    bestDist = d;
                    best = cluster;
                }
            }
        }

        // The centroid of an irregular cluster can land on a non-ore block, so the beam points at
        // the cluster's middle rather than at a particular ore.
        return best == null ? null : centroid(best);
    }

    /**
     * Created together on first use by ensureOreCache and filled one Block at a time as blocks are
     * classified.
     */
    private static Map<Block, Boolean> ORE_FLAG_CACHE;
    private static Map<Block, Integer> ORE_VALUE_CACHE;

    private static void ensureOreCache() {
        if (ORE_FLAG_CACHE != null) {
            return;
        }
        ORE_FLAG_CACHE = new HashMap<>();
        ORE_VALUE_CACHE = new HashMap<>();
    }

    /**
     * A block counts as ore if its registry path contains _ore or equals ancient_debris, so
     * deepslate_iron_ore matches; a block with a null registry key is cached as non-ore.
     */
    private static boolean isOre(Block block) {
        ensureOreCache();
        Boolean cached = ORE_FLAG_CACHE.get(block);
        if (cached != null) {
            return cached;
        }
        ResourceLocation loc = ForgeRegistries.BLOCKS.getKey(block);
        boolean isOre = loc != null && (loc.m_135815_().contains("_ore") || loc.m_135815_().equals("ancient_debris"));
        ORE_FLAG_CACHE.put(block, isOre);
        return isOre;
    }

    /**
     * Checks run in order and the first match wins, e.g. nether_gold_ore gives 4 and
     * deepslate_diamond_ore gives 6. Every result is cached, including 0 for unregistered blocks
     * and unmatched paths.
     */
    private static int oreValue(Block block) {
        ensureOreCache();
        Integer cached = ORE_VALUE_CACHE.get(block);
        if (cached != null) {
            return cached;
        }
        ResourceLocation loc = ForgeRegistries.BLOCKS.getKey(block);
        if (loc == null) {
            ORE_VALUE_CACHE.put(block, 0);
            return 0;
        }
        String path = loc.m_135815_();
        int value;
        if (path.equals("ancient_debris")) {
            value = 7;
        } else if (path.contains("diamond")) {
            value = 6;
        } else if (path.contains("emerald")) {
            value = 5;
        } else if (path.contains("lapis")) {
            value = 5;
        } else if (path.contains("gold")) {
            value = 4;
        } else if (path.contains("redstone")) {
            value = 4;
        } else if (path.contains("iron")) {
            value = 3;
        } else if (path.contains("copper")) {
            value = 2;
        } else if (path.contains("quartz")) {
            value = 2;
        } else if (path.contains("coal")) {
            value = 1;
        } else {
            value = 0;
        }
        ORE_VALUE_CACHE.put(block, value);
        return value;
    }

    /**
     * Coordinates are summed in long to avoid int overflow. Integer division then truncates toward
     * zero, so x values -3 and -2 give -5/2 = -2, not -3. Callers only pass clusters that hold at
     * least their seed, so count is never 0.
     */
    private static BlockPos centroid(List<BlockPos> cluster) {
        long sumX = 0;
        long sumY = 0;
        long sumZ = 0;
        for (BlockPos p : cluster) {
            sumX += p.m_123341_();
            sumY += p.m_123342_();
            sumZ += p.m_123343_();
        }
        int count = cluster.size();
        return new BlockPos((int) (sumX / count), (int) (sumY / count), (int) (sumZ / count));
    }

    /**
     * Emits steps+1 evenly spaced particles from start to end inclusive, with steps set to len/1.2
     * truncated and never below 3. For example, a length of 12 gives 10 steps and 11 particles,
     * and a length of 0 gives 4 particles at one point.
     */
    private static void drawLightLine(ServerLevel level, Vec3 start, Vec3 end) {
        Vec3 dir = end.m_82546_(start);
        double len = dir.m_82553_();
        int steps = (int) Math.max(3, len / 1.2);
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            Vec3 p = start.m_82549_(dir.m_82490_(t));
            level.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
