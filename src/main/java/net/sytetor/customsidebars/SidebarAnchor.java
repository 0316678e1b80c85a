/*
 * Three screen anchor positions, each with a lowercase text id; byId looks one up
 * case-insensitively and returns null for unknown input.
 */
package net.sytetor.customsidebars;

import java.util.Locale;

public enum SidebarAnchor {
   TOP_RIGHT("top_right"),
   MIDDLE_RIGHT("middle_right"),
   BOTTOM_RIGHT("bottom_right");

   private final String id;

   private SidebarAnchor(String id) {
      this.id = id;
   }

   public String id() {
      return this.id;
   }

   public static SidebarAnchor byId(String id) {
      // Null becomes "", which matches no id, so the result is null.
      String normalized = id == null ? "" : id.toLowerCase(Locale.ROOT);

      for (SidebarAnchor anchor : values()) {
         if (anchor.id.equals(normalized)) {
            return anchor;
         }
      }

      return null;
   }
}
