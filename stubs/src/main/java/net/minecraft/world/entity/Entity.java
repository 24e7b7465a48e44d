// Stand-in for Minecraft: net.minecraft.world.entity.Entity, the base of every entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum RemovalReason { KILLED, DISCARDED }

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    protected float width = 0.6f, height = 1.8f, eyeHeight;
    private AABB bb;
    private boolean onGround, noGravity, shiftKeyDown, customNameVisible;
    public boolean f_19812_, f_19864_, f_19794_;
    public float f_19789_;
    public int f_19797_;
    public int f_19802_;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private CompoundTag persistentData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private RemovalReason removalReason;
    private int remainingFireTicks, ticksFrozen;
    private Component customName;
    /** Drops of a dying mob are gathered here instead of entering the level (LivingDropsEvent). */
    protected List<ItemEntity> captureDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        if (type != null) { width = type.width; height = type.height; }
        eyeHeight = height * 0.85f;
        bb = makeBox();
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
        gatherCapabilities();
    }

    public EntityType<?> m_6095_() { return type; }

    protected void m_8097_() { }
    protected void m_7378_(CompoundTag tag) { }
    protected void m_7380_(CompoundTag tag) { }

    /** tick: remembers the old rotation and counts ticks and fire down. */
    public void m_8119_() {
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        // Fire only counts down here; Minecraft's base tick also hurts a burning entity once every
        // 20 ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (vehicle != null) {
            if (vehicle.m_213877_()) m_8127_();
            else m_6034_(vehicle.x, vehicle.y + vehicle.height, vehicle.z);
        }
    }

    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public RandomSource m_217043_() { return f_19796_; }
    public int m_19879_() { return id; }
    /** The host gives the client player its server player's id, as the login packet does. */
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position, rotation, motion, box
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + eyeHeight; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public Vec3 m_20299_(float partialTick) { return m_146892_(); }
    public float m_20205_() { return width; }
    public float m_20206_() { return height; }

    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        bb = makeBox();
    }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        m_146922_(yaw); m_146926_(pitch);
        f_19859_ = yRot; f_19860_ = xRot;
    }

    private AABB makeBox() {
        double w = width / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + height, z + w);
    }
    public AABB m_20191_() { return bb; }
    public void m_20011_(AABB box) { bb = box; }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    /**
     * Pitch is clamped to between -90 and 90 here; Minecraft's setter stores any finite value as
     * given.
     */
    public void m_146926_(float pitch) { xRot = Math.max(-90f, Math.min(90f, pitch)); }

    public Vec3 m_20154_() { return m_20252_(1.0f); }
    public Vec3 m_20252_(float partialTick) {
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }
    /**
     * The anchor is ignored and the eyes are always the origin; Minecraft measures from the
     * anchor's point and wraps both angles.
     */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = m_146892_();
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        double h = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) -Math.toDegrees(Math.atan2(dy, h)));
        m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) {
        deltaMovement = deltaMovement.m_82520_(x, y, z);
        f_19812_ = true;
    }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    /** Moves by the motion, stopping on solid blocks of the level; true when it hit something. */
    protected boolean moveStandin(Vec3 motion) {
        double nx = x + motion.f_82479_, ny = y + motion.f_82480_, nz = z + motion.f_82481_;
        boolean hit = false;
        if (f_19794_) { m_6034_(nx, ny, nz); return false; }
        if (solidAt(nx, y + 0.01, z) || solidAt(nx, y + Math.min(1.0, height - 0.01), z)) { nx = x; hit = true; }
        if (solidAt(nx, y + 0.01, nz) || solidAt(nx, y + Math.min(1.0, height - 0.01), nz)) { nz = z; hit = true; }
        boolean landed = false;
        if (motion.f_82480_ <= 0 && solidAt(nx, ny, nz)) {
            ny = Math.floor(ny) + 1.0;
            if (ny > y + 0.01) ny = y;
            landed = true;
            hit = true;
        } else if (motion.f_82480_ > 0 && solidAt(nx, ny + height, nz)) {
            ny = y;
            hit = true;
        }
        onGround = landed;
        m_6034_(nx, ny, nz);
        return hit;
    }

    protected boolean solidAt(double px, double py, double pz) {
        return level != null && level.isSolid(BlockPos.m_274561_(px, py, pz));
    }

    // ---- picking
    public HitResult m_19907_(double range, float partialTick, boolean fluids) {
        Vec3 eye = m_146892_(), look = m_20154_();
        // Steps along the view line by 0.05 blocks, ignores the fluid flag and always reports UP;
        // Minecraft ray-traces block shapes for the real face.
        for (double d = 0; d <= range; d += 0.05) {
            Vec3 p = eye.m_82549_(look.m_82490_(d));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (!level.m_8055_(pos).m_60795_()) return new BlockHitResult(p, Direction.UP, pos, false);
        }
        Vec3 end = eye.m_82549_(look.m_82490_(range));
        return BlockHitResult.m_82426_(end, Direction.UP, BlockPos.m_274561_(end.f_82479_, end.f_82480_, end.f_82481_));
    }
    public boolean m_5829_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_5833_() { return false; }
    /** handleEntityEvent: an entity event received on the client. */
    public void m_7822_(byte event) { }
    public boolean m_6063_() { return false; }
    public void m_7601_(BlockState state, Vec3 motionMultiplier) { }

    // ---- state
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return removalReason != null; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        m_20153_();
        if (vehicle != null) m_8127_();
        invalidateCaps();
    }

    public boolean m_5825_() { return false; }
    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }
    /**
     * Fire-immune entities are skipped and fire protection is ignored; Minecraft skips no one here
     * but shortens the time for protected living entities.
     */
    public void m_20254_(int seconds) { if (!m_5825_()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { remainingFireTicks = 0; }
    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); }
    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int ticks) { ticksFrozen = ticks; }

    public boolean m_20069_() { return false; }
    public boolean m_20071_() { return m_20069_() || level.m_46471_(); }

    public Component m_7755_() { return customName != null ? customName : (type == null ? Component.m_237113_("entity") : type.m_20676_()); }
    public void m_6593_(Component name) { customName = name; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }

    /**
     * Does nothing here; Minecraft plays the sound at the entity unless it is silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { }
    /** sendSystemMessage: only players show it. */
    public void m_213846_(Component message) { }

    // ---- riding
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
    public boolean m_7998_(Entity mount, boolean force) {
        // Only riding itself or the current vehicle is refused; Minecraft also refuses a mount
        // that rides it, even indirectly, and unless forced asks both whether riding is allowed.
        if (mount == this || vehicle == mount) return false;
        if (vehicle != null) m_8127_();
        vehicle = mount;
        mount.passengers.add(this);
        m_6034_(mount.x, mount.y + mount.height, mount.z);
        return true;
    }
    public void m_8127_() {
        if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; }
    }
    public void m_20153_() { for (Entity p : m_20197_()) p.m_8127_(); }

    // ---- drops
    public ItemEntity m_19998_(ItemLike item) { return m_19983_(new ItemStack(item.m_5456_())); }
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        // No pickup delay is set here; Minecraft gives the dropped item its default delay.
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        if (captureDrops != null) captureDrops.add(drop);
        else level.m_7967_(drop);
        return drop;
    }

    // ---- save / load
    public CompoundTag m_20240_(CompoundTag tag) {
        // UUID is saved as a string, the name as plain text and each coordinate under its own key;
        // Minecraft writes an int-array UUID, a JSON name and Pos, Motion and Rotation lists.
        tag.m_128359_("UUID", uuid.toString());
        tag.m_128347_("PosX", x); tag.m_128347_("PosY", y); tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot); tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        tag.m_128379_("CustomNameVisible", customNameVisible);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        if (tag.m_128441_("UUID")) uuid = UUID.fromString(tag.m_128461_("UUID"));
        if (tag.m_128441_("PosX")) m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        if (tag.m_128441_("MotionX")) m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        customNameVisible = tag.m_128471_("CustomNameVisible");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }
}
