// Stand-in for Minecraft Forge: net.minecraftforge.network.NetworkEvent, home of the packet handling Context.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** A packet's context: the sending player on the server side, null on the client side. */
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work at once: the stand-in host has a single thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Nothing to do: a delivered packet is always handled at once. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
