// Stand-in for Minecraft Forge: net.minecraftforge.registries.ForgeRegistries, the game's registries.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;

/**
 * Only seven of Forge's many registries appear here.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event");
    public static final IForgeRegistry<Potion> POTIONS = create("potion");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = create("menu");

    @SuppressWarnings("unchecked")
    private static <V> IForgeRegistry<V> create(String name) {
        // Each starts empty here, without the vanilla entries Forge's registries hold.
        return (IForgeRegistry<V>) ForgeRegistry.byName(new ResourceLocation("minecraft", name));
    }
}
