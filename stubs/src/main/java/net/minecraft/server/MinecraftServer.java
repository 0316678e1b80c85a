// Stand-in for Minecraft, which can't be had here.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
   private final PlayerList playerList = new PlayerList();
   private final ServerScoreboard scoreboard = new ServerScoreboard();

   public PlayerList m_6846_() {
      return this.playerList;
   }

   public ServerScoreboard m_129896_() {
      return this.scoreboard;
   }
}
