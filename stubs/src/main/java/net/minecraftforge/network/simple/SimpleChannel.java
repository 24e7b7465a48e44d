// Stand-in for Minecraft Forge: net.minecraftforge.network.simple.SimpleChannel; messages cross sides in one process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** Set by the host: the server player for a client player's UUID (the sender of client packets). */
    public static Function<UUID, ServerPlayer> serverPlayerLookup = uuid -> null;

    private record Entry<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Entry<?>> entries = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        // The index is ignored and entries are keyed by message class, unlike Forge, which sends
        // the index as the packet's discriminator.
        entries.put(messageType, new Entry<>(encoder, decoder, messageConsumer));
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id);
    }

    /** Client to server: the handler runs with the server player of the host's client as sender. */
    public <M> void sendToServer(M message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        ServerPlayer sender = local == null ? null : serverPlayerLookup.apply(local.m_20148_());
        if (sender == null) throw new IllegalStateException("No server player for the client on " + name);
        deliver(message, sender);
    }

    /** Server to client: the handler runs on the client side (no sender) when the target reaches it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.reachesLocalClient()) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Entry<M> entry = (Entry<M>) entries.get(message.getClass());
        if (entry == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        // Nothing crosses a network here: the message is encoded into a fresh buffer and decoded
        // at once in the same process, so the handler gets a decoded copy.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        entry.encoder().accept(message, buf);
        M copy = entry.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        entry.handler().accept(copy, () -> context);
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler; the stand-in host runs everything on its one thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // Stored as given; Forge wraps it to run on the main thread and mark the packet
            // handled.
            this.consumer = handler;
            return this;
        }

        public void add() {
            channel.registerMessage(id, type, encoder, decoder, consumer);
        }
    }
}
