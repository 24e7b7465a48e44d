/*
 * Gives each player entity its own SkillCapability and carries it through saving and syncing. The
 * capability type is registered on the mod bus. On the game bus, each Player gets a fresh provider
 * under myskills:skills, whose NBT methods pass the tag straight to the capability's saveNBT and
 * loadNBT. At login and at respawn, only server-side players are sent their skill data through
 * SkillNetworking.syncToClient.
 */
package com.minoto.capability;

import com.minoto.network.SkillNetworking;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The skills capability of a player: created and attached on both sides, saved through
 * SkillCapability.saveNBT/loadNBT, and sent to its own player at login and respawn.
 */
public class SkillProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * Forge fills this in from the token once SkillCapability is registered below. Other code
     * looks up a player's skills with this key.
     */
    public static final Capability<SkillCapability> SKILL_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    private final SkillCapability skills = new SkillCapability();
    /**
     * One LazyOptional wraps the provider's single SkillCapability, so every lookup on the same
     * player returns the same object.
     */
    private final LazyOptional<SkillCapability> optional = LazyOptional.of(() -> skills);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // orEmpty gives back the optional only when cap is SKILL_CAPABILITY, and an empty optional
        // for any other capability. The side is ignored.
        return SKILL_CAPABILITY.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return skills.saveNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        skills.loadNBT(tag);
    }

    @Mod.EventBusSubscriber(modid = "myskills", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Registration {
        @SubscribeEvent
        public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
            // Registers SkillCapability as a capability type, which the token above refers to.
            event.register(SkillCapability.class);
        }
    }

    @Mod.EventBusSubscriber(modid = "myskills")
    public static class Events {
        @SubscribeEvent
        public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
            // The check matches both server and client players, so each side's player entity
            // carries its own copy.
            if (event.getObject() instanceof Player) {
                event.addCapability(new ResourceLocation("myskills", "skills"), new SkillProvider());
            }
        }

        @SubscribeEvent
        public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
            // Narrows to ServerPlayer, the type syncToClient takes. Client-side players are
            // skipped.
            if (event.getEntity() instanceof ServerPlayer player) {
                SkillNetworking.syncToClient(player);
            }
        }

        @SubscribeEvent
        public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
            // The skill data is sent again after a respawn, not only at login.
            if (event.getEntity() instanceof ServerPlayer player) {
                SkillNetworking.syncToClient(player);
            }
        }
    }
}
