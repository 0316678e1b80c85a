// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import net.minecraft.network.chat.Component;

/** Draws HUD fills and text into a Java2D image, through the pose's translate and scale. */
public class GuiGraphics {
   /** Java2D's Monospaced at size 10 is 6 px a character, as Font measures. */
   private static final java.awt.Font FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
   private final Graphics2D graphics;
   private final AffineTransform screen;
   private final PoseStack pose = new PoseStack();

   /** graphics is already scaled from GUI units to pixels. */
   public GuiGraphics(Graphics2D graphics) {
      this.graphics = graphics;
      this.screen = graphics.getTransform();
      graphics.setFont(FONT);
   }

   public PoseStack m_280168_() {
      return this.pose;
   }

   public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
      this.place(argb);
      this.graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
   }

   public void m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
      this.m_280056_(font, text.getString(), x, y, argb, shadow);
   }

   /** y is the top of the text; a shadow is the same text, darker, 1 px down and right. */
   public void m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
      if (shadow) {
         this.place(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2);
         this.graphics.drawString(text, x + 1, y + 9);
      }
      this.place(argb);
      this.graphics.drawString(text, x, y + 8);
   }

   private void place(int argb) {
      this.graphics.setTransform(this.screen);
      this.graphics.transform(this.pose.last());
      this.graphics.setColor(new Color(argb, true));
   }
}
