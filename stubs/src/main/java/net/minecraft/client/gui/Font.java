// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Every character 6 px wide, as GuiGraphics draws it. */
public class Font {
   private static final int CHAR_WIDTH = 6;

   public int m_92895_(String text) {
      return text.length() * CHAR_WIDTH;
   }

   public int m_92852_(Component text) {
      return this.m_92895_(text.getString());
   }

   /** The longest start of text that fits in maxWidth. */
   public String m_92834_(String text, int maxWidth) {
      return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH)));
   }
}
