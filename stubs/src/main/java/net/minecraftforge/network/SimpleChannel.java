// Stand-in for Forge's SimpleChannel: messages by class, each with its direction, codec and
// consumer; a sent message crosses the loopback through its codec to the consumer on the other side.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class SimpleChannel {
    /** The names of the channels built, which a side with the mod announces. */
    public static final Set<Identifier> BUILT = new HashSet<>();

    public record Context(ServerPlayer getSender) {}

    private record Message<M>(NetworkDirection direction, StreamCodec<RegistryFriendlyByteBuf, M> codec, BiConsumer<M, Context> consumer) {}

    private final Identifier name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    SimpleChannel(Identifier name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, NetworkDirection direction) {
        return new MessageBuilder<>(type, direction);
    }

    public SimpleChannel build() {
        BUILT.add(name);
        return this;
    }

    public boolean isRemotePresent(Connection connection) { return connection.remoteChannels().contains(name); }

    @SuppressWarnings("unchecked")
    public void send(Object msg, PacketDistributor.PacketTarget target) {
        Message<Object> m = (Message<Object>) messages.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Message not registered: " + msg.getClass());
        boolean toServer = target.player() == null;
        if (toServer != (m.direction == NetworkDirection.PLAY_TO_SERVER)) throw new IllegalArgumentException("Wrong direction for " + msg.getClass());
        Connection c = toServer ? Minecraft.getInstance().getConnection().getConnection() : target.player().connection.getConnection();
        if (!isRemotePresent(c)) throw new IllegalStateException("The other side has no channel " + name);
        m.consumer.accept(Connection.wire(m.codec, msg), new Context(toServer ? c.server : null));
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final NetworkDirection direction;
        private StreamCodec<RegistryFriendlyByteBuf, M> codec;
        private BiConsumer<M, Context> consumer;

        MessageBuilder(Class<M> type, NetworkDirection direction) {
            this.type = type;
            this.direction = direction;
        }

        public MessageBuilder<M> codec(StreamCodec<RegistryFriendlyByteBuf, M> codec) {
            this.codec = codec;
            return this;
        }

        /**
         * The consumer runs on whatever thread calls send; Forge's consumerMainThread defers it to
         * the receiving side's main thread.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public SimpleChannel add() {
            messages.put(type, new Message<>(direction, codec, consumer));
            return SimpleChannel.this;
        }
    }
}
