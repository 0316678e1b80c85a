// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {
   private final String name;
   private final UUID uuid;

   /** The UUID is the one an offline-mode server gives that name. */
   public Player(String name) {
      this.name = name;
      this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
   }

   public UUID m_20148_() {
      return this.uuid;
   }

   public String getScoreboardName() {
      return this.name;
   }
}
