// Stand-in for Minecraft, which can't be had here.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
   private final List<ServerPlayer> players = new ArrayList<>();

   /** The players online, in the order they joined; the host adds and removes them. */
   public List<ServerPlayer> m_11314_() {
      return this.players;
   }
}
