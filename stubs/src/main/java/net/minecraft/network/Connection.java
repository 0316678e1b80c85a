// Stand-in for Minecraft, which can't be had here.
package net.minecraft.network;

import java.util.function.BiConsumer;
import net.minecraftforge.network.simple.SimpleChannel;

/** A player's link to their client: it carries each packet's bytes to the client at the other end. */
public class Connection {
   private final boolean modded;
   private final BiConsumer<SimpleChannel, byte[]> client;

   /** modded: the client has this mod's channels. client: what the other end does with a packet. */
   public Connection(boolean modded, BiConsumer<SimpleChannel, byte[]> client) {
      this.modded = modded;
      this.client = client;
   }

   public boolean isModded() {
      return this.modded;
   }

   public void send(SimpleChannel channel, byte[] packet) {
      this.client.accept(channel, packet);
   }
}
