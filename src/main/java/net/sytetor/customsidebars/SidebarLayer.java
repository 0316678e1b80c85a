/*
 * Layers carrying a numeric rank that resolution compares after priority, with higher rank
 * winning; byId matches ids case-insensitively and returns null when nothing matches.
 */
package net.sytetor.customsidebars;

import java.util.Locale;

public enum SidebarLayer {
   /**
    * Ranks are spaced by 100, so EVENT outranks MISSION, SERVER and DEBUG in that order.
    */
   EVENT("event", 300),
   MISSION("mission", 200),
   SERVER("server", 100),
   DEBUG("debug", 0);

   private final String id;
   private final int rank;

   private SidebarLayer(String id, int rank) {
      this.id = id;
      this.rank = rank;
   }

   public String id() {
      return this.id;
   }

   public int rank() {
      return this.rank;
   }

   public static SidebarLayer byId(String id) {
      String normalized = id == null ? "" : id.toLowerCase(Locale.ROOT);

      for (SidebarLayer layer : values()) {
         if (layer.id.equals(normalized)) {
            return layer;
         }
      }

      return null;
   }
}
