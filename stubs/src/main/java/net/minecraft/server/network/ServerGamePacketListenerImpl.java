// Stand-in for Minecraft, which can't be had here.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
   public final Connection f_9742_;

   public ServerGamePacketListenerImpl(Connection connection) {
      this.f_9742_ = connection;
   }
}
