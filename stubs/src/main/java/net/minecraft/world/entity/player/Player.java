// Stand-in for Minecraft: net.minecraft.world.entity.player.Player, a player with inventory, abilities and experience.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

public abstract class Player extends LivingEntity {
    /** The part of the persistent data that Forge copies to the new player on respawn. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    public AbstractContainerMenu f_36096_;
    private int containerCounter;
    private Component displayName;

    protected Player(Level level, String name, UUID uuid) {
        // Passes no entity type here; Minecraft passes EntityType.PLAYER.
        super(null, level);
        this.name = name;
        m_20084_(uuid);
        eyeHeight = 1.62f;
    }

    @Override
    protected AttributeSupplier.Builder standinAttributes() { return baseAttributes().m_22268_(Attributes.f_22281_, 1.0); }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }

    public Component getDisplayName() {
        if (displayName == null) refreshDisplayName();
        return displayName;
    }
    public void refreshDisplayName() {
        PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, m_7755_());
        MinecraftForge.EVENT_BUS.post(event);
        displayName = event.getDisplayname();
    }

    /** displayClientMessage: shown only on a client or to a connected player. */
    public void m_5661_(Component message, boolean actionBar) { }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** attack: a melee hit with the attack damage attribute. */
    public void m_5706_(Entity target) {
        // Minecraft adds crits, sweeps, enchantments and knockback, after Forge's
        // AttackEntityEvent; none happen here.
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
    }

    // ---- equipment lives in the inventory
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    /** drop: throws the stack in front of the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        if (stack.m_41619_() || m_9236_().f_46443_) return null;
        // Ignores randomly; Minecraft then throws in a random direction and sets a 40-tick pickup
        // delay.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(item);
        return item;
    }

    // ---- save / load: the player file keeps the inventory (by slot) and the experience level
    @Override
    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        net.minecraft.nbt.CompoundTag items = new net.minecraft.nbt.CompoundTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (!inventory.m_8020_(i).m_41619_()) items.m_128365_(String.valueOf(i), inventory.m_8020_(i).m_41739_(new net.minecraft.nbt.CompoundTag()));
        }
        // Minecraft saves a list with a Slot byte per stack, plus XpP and XpTotal.
        tag.m_128365_("Inventory", items);
        tag.m_128405_("XpLevel", f_36078_);
    }

    @Override
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        net.minecraft.nbt.CompoundTag items = tag.m_128469_("Inventory");
        for (String slot : items.m_128431_()) inventory.m_6836_(Integer.parseInt(slot), ItemStack.m_41712_(items.m_128469_(slot)));
        if (tag.m_128441_("XpLevel")) f_36078_ = tag.m_128451_("XpLevel");
    }

    // ---- experience
    public int m_36323_() {
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }
    public void m_6756_(int points) {
        // Unlike Minecraft, posts no XpChange event, skips clamping the total, and never drops
        // levels on negative points.
        f_36079_ += points;
        f_36080_ += (float) points / m_36323_();
        while (f_36080_ >= 1.0f) {
            f_36080_ = (f_36080_ - 1.0f) * m_36323_();
            m_6749_(1);
            f_36080_ /= m_36323_();
        }
    }
    public void m_6749_(int levels) {
        PlayerXpEvent.LevelChange event = new PlayerXpEvent.LevelChange(this, levels);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        f_36078_ += event.getLevels();
        if (f_36078_ < 0) { f_36078_ = 0; f_36080_ = 0; f_36079_ = 0; }
    }

    // ---- menus
    public OptionalInt openMenu(MenuProvider provider) {
        // Works like ServerPlayer; Minecraft's Player returns empty, and ServerPlayer first closes
        // any open menu.
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(containerCounter);
    }
    /** closeContainer */
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        // Minecraft resets it to the inventory menu, never null.
        f_36096_ = null;
    }
}
