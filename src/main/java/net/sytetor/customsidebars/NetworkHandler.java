/*
 * Declares one channel named after the mod id with the path "main" at protocol "1".
 * acceptMissingOr on both sides lets either end lack the channel entirely, while a present channel
 * must match the version. register adds the single server-to-client sync message.
 */
package net.sytetor.customsidebars;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
   private static final String PROTOCOL_VERSION = "1";
   public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
      new ResourceLocation(CustomSidebars.MOD_ID, "main"),
      () -> PROTOCOL_VERSION,
      NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION),
      NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION)
   );

   private NetworkHandler() {
   }

   public static void register() {
      // Discriminator 0 identifies the sync message, and its handler runs on the main thread.
      CHANNEL.messageBuilder(SidebarSyncPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
         .encoder(SidebarSyncPacket::encode)
         .decoder(SidebarSyncPacket::decode)
         .consumerMainThread(SidebarSyncPacket::handle)
         .add();
   }
}
