// Stand-in for Minecraft: net.minecraft.world.entity.LivingEntity, an entity with health, attributes, effects and equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private float yHeadRot;
    public float f_20886_;
    private InteractionHand usingHand;
    private float lastHurt;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type == null ? null : DefaultAttributes.m_22297_(type);
        attributes = new AttributeMap(supplier != null ? supplier : standinAttributes().m_22265_());
        health = m_21233_();
    }

    /** The attributes every living entity has, at their defaults. */
    protected static AttributeSupplier.Builder baseAttributes() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22281_).m_22266_(Attributes.f_22284_);
    }

    /** The attributes of a vanilla kind that no EntityAttributeCreationEvent gave any. */
    protected AttributeSupplier.Builder standinAttributes() { return baseAttributes(); }

    // ---- attributes and health
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0f, Math.min(m_21233_(), value)); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /**
     * No LivingHealEvent is posted here, unlike Forge, where handlers may change or cancel the
     * amount healed.
     */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0f; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0f; }
    @Override public boolean m_6087_() { return !m_213877_(); }
    public boolean m_6040_() { return false; }

    // ---- effects
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        // A weaker or equal effect is refused outright in this stub (old level 1 for 100 ticks
        // refuses level 0 for 400), while Minecraft merges it and keeps a longer, lower level for
        // later.
        if (old != null && (old.m_19564_() > effect.m_19564_()
                || (old.m_19564_() == effect.m_19564_() && old.m_19557_() >= effect.m_19557_()))) return false;
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, effect));
        effects.put(effect.m_19544_(), effect);
        return true;
    }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    /**
     * Removal posts no MobEffectEvent.Remove here, unlike Forge, where handlers can cancel it.
     */
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    /**
     * Callers get a snapshot here, not the live view of the effect map that Minecraft returns.
     */
    public Collection<MobEffectInstance> m_21220_() { return List.copyOf(effects.values()); }

    // ---- equipment and item use
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public boolean m_6117_() { return usingHand != null; }
    public void m_6672_(InteractionHand hand) { usingHand = hand; }
    public void m_5810_() { usingHand = null; }

    public float m_6080_() { return yHeadRot; }
    public void m_5616_(float rot) { yHeadRot = rot; }

    // ---- tick
    @Override
    public void m_8119_() {
        f_20886_ = yHeadRot;
        super.m_8119_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        if (dead) return;
        if (!m_9236_().f_46443_) {
            Iterator<MobEffectInstance> it = effects.values().iterator();
            while (it.hasNext()) if (!it.next().m_19552_(this, () -> { })) it.remove();
            if (m_6060_() && m_20094_() % 20 == 0) m_6469_(m_269291_().m_269387_(), 1.0f);
        }
        aiStepStandin();
        travelStandin();
        yHeadRot = m_146908_();
    }

    /** Mob AI runs here (Mob overrides). */
    protected void aiStepStandin() { }

    /** Gravity, friction and landing on the level's solid blocks. */
    protected void travelStandin() {
        Vec3 v = m_20184_();
        // Slow falling: a gentle descent that builds up no fall.
        boolean slowFall = v.f_82480_ <= 0 && m_21023_(MobEffects.f_19591_);
        if (!m_20068_()) v = v.m_82520_(0, slowFall ? -0.01 : -0.08, 0);
        double oldY = m_20186_();
        boolean wasOnGround = m_20096_();
        moveStandin(v);
        double fell = oldY - m_20186_();
        if (fell > 0 && !slowFall) f_19789_ += (float) fell;
        if (m_20096_()) {
            if (!wasOnGround || f_19789_ > 0) landStandin();
            v = new Vec3(v.f_82479_, 0, v.f_82481_);
        }
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * friction, v.f_82480_ * 0.98, v.f_82481_ * friction);
        f_267362_.m_267771_((float) Math.min(1.0, Math.hypot(v.f_82479_, v.f_82481_) * 4.0));
    }

    private void landStandin() {
        float distance = f_19789_;
        f_19789_ = 0;
        if (distance <= 0 || m_9236_().f_46443_) return;
        LivingFallEvent event = new LivingFallEvent(this, distance, 1.0f);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        // Jump Boost does not lower fall damage here as it does in Minecraft; a 5.5-block fall
        // gives ceil(2.5 - 0.0001) = 3.
        int damage = (int) Math.ceil((event.getDistance() - 3.0f) * event.getDamageMultiplier() - 1.0e-4);
        if (damage > 0) m_6469_(m_269291_().m_268989_(), damage);
    }

    // ---- damage and death
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_213877_() || health <= 0f) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            float extra = amount - lastHurt;
            lastHurt = amount;
            amount = extra;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        amount = event.getAmount();
        // Armour removes a flat min(20, armour)/25 here, so 10 armour leaves 60%, while
        // Minecraft's rule also weighs the hit's size and armour toughness.
        amount *= (float) (1.0 - Math.min(20.0, m_21133_(Attributes.f_22284_)) / 25.0);
        MobEffectInstance resistance = effects.get(MobEffects.f_19606_);
        if (resistance != null) amount *= Math.max(0f, 1f - 0.2f * (resistance.m_19564_() + 1));
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > 1.0e-4) m_147240_(0.4, dx, dz);
        }
        f_19864_ = true;
        if (amount > 0) m_21153_(health - amount);
        if (health <= 0f) m_6667_(source);
        return true;
    }

    /**
     * No LivingKnockBackEvent is posted here, unlike Forge, where handlers can change or cancel
     * the push.
     */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        double len = Math.sqrt(x * x + z * z);
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ / 2 - x / len * strength,
                m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_,
                v.f_82481_ / 2 - z / len * strength);
    }

    /** die: posts LivingDeathEvent, then drops (LivingDropsEvent) and removal for non-players. */
    public void m_6667_(DamageSource source) {
        if (dead || m_213877_()) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            // A cancelled death gets its health raised to 1 in this stub, whereas Forge only
            // returns and leaves the health unchanged.
            if (health <= 0f) m_21153_(1.0f);
            return;
        }
        dead = true;
        if (this instanceof Player) return;
        if (!m_9236_().f_46443_) {
            captureDrops = new ArrayList<>();
            // Looting is always 0 here, while Minecraft takes it from the killer.
            m_7472_(source, 0, source.m_7639_() instanceof Player);
            List<ItemEntity> drops = captureDrops;
            captureDrops = null;
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this))) {
                for (ItemEntity drop : drops) m_9236_().m_7967_(drop);
            }
        }
        // The entity is removed at once here, while Minecraft waits about 20 ticks for the death
        // animation.
        m_142687_(RemovalReason.KILLED);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    // ---- save / load
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        CompoundTag active = new CompoundTag();
        for (MobEffectInstance e : effects.values()) {
            CompoundTag t = new CompoundTag();
            t.m_128405_("Duration", e.m_19557_());
            t.m_128405_("Amplifier", e.m_19564_());
            active.m_128365_(String.valueOf(net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_())), t);
        }
        tag.m_128365_("ActiveEffects", active);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        CompoundTag active = tag.m_128469_("ActiveEffects");
        for (String id : active.m_128431_()) {
            MobEffect effect = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getValue(new net.minecraft.resources.ResourceLocation(id));
            CompoundTag e = active.m_128469_(id);
            if (effect != null) effects.put(effect, new MobEffectInstance(effect, e.m_128451_("Duration"), e.m_128451_("Amplifier")));
        }
    }
}
