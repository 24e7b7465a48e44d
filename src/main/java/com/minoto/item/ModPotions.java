/*
 * Registers a single potion carrying the NOT_COOLTIME effect in a DeferredRegister, which register
 * attaches to the mod event bus.
 */
package com.minoto.item;

import com.minoto.effect.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModPotions {
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(ForgeRegistries.POTIONS, "myskills");

    public static final RegistryObject<Potion> NOT_COOLTIME_POTION =
            POTIONS.register("not_cooltime",
                    () -> new Potion(new MobEffectInstance(ModEffects.NOT_COOLTIME.get(), 7*60*20)));

    public static void register(IEventBus modEventBus) {
        POTIONS.register(modEventBus);
    }
}
