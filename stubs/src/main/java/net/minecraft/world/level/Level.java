// Stand-in for Minecraft: net.minecraft.world.level.Level, a dimension with its entities and blocks over flat ground.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    /** Top of the flat ground: blocks at y <= GROUND are solid unless set otherwise. */
    public static final int GROUND = 63;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Shared shared;
    private final DamageSources damageSources = new DamageSources();

    /** What a client level shares with its server level: the same objects. */
    private static class Shared {
        final List<Entity> entities = new ArrayList<>();
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        long gameTime, dayTime;
        boolean raining, thundering;
        Holder<Biome> biome = Holder.m_205709_(new Biome(0.8F));
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide, Level sharedWith) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.shared = sharedWith == null ? new Shared() : sharedWith.shared;
        // The nether is one hot biome.
        if (sharedWith == null && dimension == f_46429_) shared.biome = Holder.m_205709_(new Biome(2.0F));
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", name));
    }

    public boolean m_5776_() { return f_46443_; }
    public RandomSource m_213780_() { return f_46441_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public DamageSources m_269111_() { return damageSources; }

    // ---- time, weather, biome ----
    public long m_46467_() { return shared.gameTime; }
    public void setDayTime(long time) { shared.dayTime = time; }
    public boolean m_46461_() { return shared.dayTime % 24000L < 13000L; }
    public boolean m_46471_() { return shared.raining; }
    public boolean m_46470_() { return shared.raining && shared.thundering; }
    public void setWeather(boolean raining, boolean thundering) { shared.raining = raining; shared.thundering = thundering; }
    public Holder<Biome> m_204166_(BlockPos pos) { return shared.biome; }

    // ---- blocks ----
    public BlockState m_8055_(BlockPos pos) {
        BlockState set = shared.blocks.get(pos);
        if (set != null) return set;
        int y = pos.m_123342_();
        return (y > GROUND ? Blocks.f_50016_ : y == GROUND ? Blocks.f_50440_ : Blocks.f_50069_).m_49966_();
    }
    public boolean m_46597_(BlockPos pos, BlockState state) { shared.blocks.put(pos.m_7949_(), state); return true; }
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }
    /** destroyBlock: turns the block into air (no drops in the stand-in). */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }
    /** canSeeSky: no non-air block above the position. */
    public boolean m_45527_(BlockPos pos) {
        int top = GROUND;
        for (BlockPos p : shared.blocks.keySet()) top = Math.max(top, p.m_123342_());
        for (int y = pos.m_123342_() + 1; y <= top; y++) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return false;
        }
        return true;
    }
    /** getBlockCollisions: the boxes of the solid blocks overlapping the box. */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        int x0 = (int) Math.floor(box.f_82288_), x1 = (int) Math.floor(box.f_82291_);
        int y0 = (int) Math.floor(box.f_82289_), y1 = (int) Math.floor(box.f_82292_);
        int z0 = (int) Math.floor(box.f_82290_), z1 = (int) Math.floor(box.f_82293_);
        if ((long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1) > 100_000) return shapes;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            BlockPos p = new BlockPos(x, y, z);
            if (!m_8055_(p).m_280296_()) continue;
            AABB b = new AABB(x, y, z, x + 1, y + 1, z + 1);
            if (b.m_82381_(box)) shapes.add(new VoxelShape());
        }
        return shapes;
    }
    /** noCollision: no solid block overlaps the box. */
    public boolean m_45756_(Entity entity, AABB box) { return !m_186434_(entity, box).iterator().hasNext(); }
    /** Whether the block at the position is solid ground (for landing). */
    public boolean isSolid(BlockPos pos) { return m_8055_(pos).m_280296_(); }

    // ---- entities ----
    /** The live entity list (shared with a client level). */
    public List<Entity> entityList() { return shared.entities; }

    /** addFreshEntity: joins the level unless EntityJoinLevelEvent is canceled. */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        if (!shared.entities.contains(entity)) shared.entities.add(entity);
        return true;
    }

    /** Takes the entity out of the list at once, without events (a player changing dimension). */
    public void standinRemove(Entity entity) { shared.entities.remove(entity); }

    /** Ticks every live entity, then drops the removed ones. The host calls this once per tick. */
    public void tickEntities() {
        if (!f_46443_) { shared.gameTime++; shared.dayTime++; }
        for (Entity e : new ArrayList<>(shared.entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        for (Entity e : new ArrayList<>(shared.entities)) {
            if (e.m_213877_()) {
                shared.entities.remove(e);
                MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e));
            }
        }
    }

    public Entity m_6815_(int id) {
        for (Entity e : shared.entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : shared.entities) {
            // On a client level the local player and its server twin are one entity.
            if (e == except || f_46443_ && except != null && e.m_20148_().equals(except.m_20148_())) continue;
            if (!e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        }
        return out;
    }
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> true); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : shared.entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : shared.entities) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** getNearestPlayer: the closest player within the distance (negative: any distance). */
    public Player m_45930_(Entity from, double distance) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : m_6907_()) {
            double d = p.m_20280_(from);
            if (p != from && d < bestSq) { best = p; bestSq = d; }
        }
        return best;
    }

    // ---- explosions, particles and sounds (the last two do nothing) ----
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        if (!f_46443_) explosion.m_46061_();
        return explosion;
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    /** broadcastEntityEvent: client and server share the entity objects here, so there is nothing to send. */
    public void m_7605_(Entity entity, byte event) {
    }

    public enum ExplosionInteraction { NONE, MOB }
}
