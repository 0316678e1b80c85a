// Stand-in for Minecraft, which can't be had here.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/**
 * The packet listener is built from the given connection in this stub's constructor, unlike
 * Minecraft, where the listener is made at login and sets this field itself.
 */
public class ServerPlayer extends Player {
   public final ServerGamePacketListenerImpl f_8906_;

   public ServerPlayer(String name, Connection connection) {
      super(name);
      this.f_8906_ = new ServerGamePacketListenerImpl(connection);
   }
}
