// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client;

import net.minecraft.client.gui.Font;

/** The client: its options and its font. */
public class Minecraft {
   private static final Minecraft INSTANCE = new Minecraft();
   public final Options f_91066_ = new Options();
   public final Font f_91062_ = new Font();

   public static Minecraft m_91087_() {
      return INSTANCE;
   }
}
