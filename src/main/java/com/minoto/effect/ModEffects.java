/*
 * Registers three mob effects under the myskills namespace through a deferred register. The
 * entries are created only once register has attached that register to the mod event bus.
 */
package com.minoto.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "myskills");

    // ========================================
    // ここに登録したいエフェクトを増やしていく
    // ========================================
    public static final RegistryObject<MobEffect> NOT_COOLTIME =
            EFFECTS.register("not_cooltime", NotCooldownEffect::new);
    public static final RegistryObject<MobEffect> PETRIFIED =
            EFFECTS.register("petrified", PetrifiedEffect::new);
    public static final RegistryObject<MobEffect> FROZEN =
            EFFECTS.register("frozen", FrozenEffect::new);
    /**
     * Call this once with the mod event bus during setup. Until registration fires, the
     * RegistryObject fields above have no value.
     */
    public static void register(IEventBus modEventBus) {
        EFFECTS.register(modEventBus);
    }
}
