/*
 * Six text styles, each with a lowercase id; byId matches case-insensitively and returns null for
 * null or unknown input.
 */
package net.sytetor.customsidebars;

import java.util.Locale;

public enum TextStyle {
   NORMAL("normal"),
   MUTED("muted"),
   ACCENT("accent"),
   WARNING("warning"),
   CRITICAL("critical"),
   SECTION("section");

   private final String id;

   private TextStyle(String id) {
      this.id = id;
   }

   public String id() {
      return this.id;
   }

   public static TextStyle byId(String id) {
      String normalized = id == null ? "" : id.toLowerCase(Locale.ROOT);

      for (TextStyle style : values()) {
         if (style.id.equals(normalized)) {
            return style;
         }
      }

      return null;
   }
}
