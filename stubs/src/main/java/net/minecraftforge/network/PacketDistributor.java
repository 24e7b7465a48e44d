// Stand-in for Minecraft Forge: net.minecraftforge.network.PacketDistributor, which clients a server packet reaches.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** The host has one client: a target tells whether that client's player is reached. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>((player, local) -> player.m_20148_().equals(local.m_20148_()));
    /** Every player of a level tracks each entity in it. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>((entity, local) -> entity.m_9236_().m_46472_().equals(local.m_9236_().m_46472_()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((none, local) -> true);

    private final BiPredicate<T, LocalPlayer> reaches;

    private PacketDistributor(BiPredicate<T, LocalPlayer> reaches) {
        this.reaches = reaches;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(local -> reaches.test(input.get(), local));
    }

    public static final class PacketTarget {
        private final Predicate<LocalPlayer> reaches;

        PacketTarget(Predicate<LocalPlayer> reaches) {
            this.reaches = reaches;
        }

        /** True when the host's client player exists and is among the targets. */
        public boolean reachesLocalClient() {
            LocalPlayer local = Minecraft.m_91087_().f_91074_;
            return local != null && reaches.test(local);
        }
    }
}
