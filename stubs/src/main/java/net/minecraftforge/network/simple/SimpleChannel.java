// Stand-in for Forge, which can't be had here.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** A mod's channel: each message goes out as a VarInt discriminator, then what its encoder wrote. */
public class SimpleChannel {
   private final ResourceLocation name;
   private final Map<Integer, MessageBuilder<?>> byIndex = new HashMap<>();
   private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

   public SimpleChannel(ResourceLocation name) {
      this.name = name;
   }

   /**
    * The direction is ignored here, while Forge uses it to refuse a message that arrives on the
    * wrong side.
    */
   public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
      return new MessageBuilder<>(this, type, index);
   }

   public boolean isRemotePresent(Connection connection) {
      return connection.isModded();
   }

   @SuppressWarnings("unchecked")
   public <M> void send(PacketDistributor.PacketTarget target, M message) {
      MessageBuilder<M> codec = (MessageBuilder<M>) this.byType.get(message.getClass());
      FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
      buffer.m_130130_(codec.index);
      codec.encoder.accept(message, buffer);
      target.player().f_8906_.f_9742_.send(this, buffer.toByteArray());
   }

   /** The client's end: decodes a packet and hands it to its handler, whose work runs on mainThread. */
   public Object receive(byte[] packet, Executor mainThread) {
      FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.wrappedBuffer(packet));
      MessageBuilder<?> codec = this.byIndex.get(buffer.m_130242_());
      if (codec == null) {
         throw new IllegalArgumentException("Unknown message on channel " + this.name);
      }
      return codec.handle(buffer, mainThread);
   }

   public static class MessageBuilder<M> {
      private final SimpleChannel channel;
      private final Class<M> type;
      private final int index;
      private BiConsumer<M, FriendlyByteBuf> encoder;
      private Function<FriendlyByteBuf, M> decoder;
      private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

      private MessageBuilder(SimpleChannel channel, Class<M> type, int index) {
         this.channel = channel;
         this.type = type;
         this.index = index;
      }

      public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
         this.encoder = encoder;
         return this;
      }

      public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
         this.decoder = decoder;
         return this;
      }

      public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
         this.handler = handler;
         return this;
      }

      public void add() {
         this.channel.byIndex.put(this.index, this);
         this.channel.byType.put(this.type, this);
      }

      private M handle(FriendlyByteBuf buffer, Executor mainThread) {
         M message = this.decoder.apply(buffer);
         NetworkEvent.Context context = new NetworkEvent.Context(mainThread);
         // The handler runs at once on the calling thread, while Forge's consumerMainThread queues
         // it on the main thread and marks the packet handled.
         this.handler.accept(message, () -> context);
         return message;
      }
   }
}
