/*
 * Gives each player entity a PlayerTitleStats capability under myskills:titles, whose NBT saving
 * passes straight to saveNBT and loadNBT. The capability type is registered on the mod bus, and a
 * provider is attached on the game bus to each Player on either side. At login and respawn, a
 * server player's equipped title is put back into TitleDisplayManager. The title data is then sent
 * with SkillNetworking.syncTitlesToClient.
 */
package com.minoto.title;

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
 * The title stats capability of a player: created and attached on both sides, saved through
 * PlayerTitleStats.saveNBT/loadNBT, sent to its own player and shown again at login and respawn.
 */
public class TitleProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * Forge resolves this from the token once PlayerTitleStats is registered below. It is the key
     * for reading title stats off a player.
     */
    public static final Capability<PlayerTitleStats> TITLE_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    private final PlayerTitleStats stats = new PlayerTitleStats();
    /**
     * A single PlayerTitleStats sits behind this optional, so repeated lookups on one player share
     * the same stats object.
     */
    private final LazyOptional<PlayerTitleStats> optional = LazyOptional.of(() -> stats);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The optional comes back only for TITLE_CAPABILITY. Any other capability gets an empty
        // optional, and the side plays no part.
        return TITLE_CAPABILITY.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return stats.saveNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        stats.loadNBT(tag);
    }

    @Mod.EventBusSubscriber(modid = "myskills", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Registration {
        @SubscribeEvent
        public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
            // Registers PlayerTitleStats as a capability type so the token above can resolve.
            event.register(PlayerTitleStats.class);
        }
    }

    @Mod.EventBusSubscriber(modid = "myskills")
    public static class Events {
        @SubscribeEvent
        public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
            if (event.getObject() instanceof Player) {
                // Both server and client players get a provider, so each side holds its own stats
                // object.
                event.addCapability(new ResourceLocation("myskills", "titles"), new TitleProvider());
            }
        }

        @SubscribeEvent
        public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) showAndSync(player);
        }

        @SubscribeEvent
        public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) showAndSync(player);
        }

        /**
         * TitleDisplayManager keys its shown titles by UUID. A null equipped id therefore removes
         * any earlier entry for this player rather than leaving an old title in front of the name.
         * In either case the display name is refreshed.
         */
        private static void showAndSync(ServerPlayer player) {
            // If the capability is absent, ifPresent skips the display step, but the sync on the
            // next line still runs.
            player.getCapability(TITLE_CAPABILITY).ifPresent(stats ->
                    TitleDisplayManager.equip(player, stats.getEquippedTitleId()));
            SkillNetworking.syncTitlesToClient(player);
        }
    }
}
