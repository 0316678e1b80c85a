/*
 * Checks what the client HUD draws by rendering it into an image through HOST.drawHud and
 * measuring the pixels that differ from the blank world. The image is at twice the GUI scale, so
 * drawn halves every coordinate, and settled waits for the panel's slide-in before measuring.
 * Whether vanilla's sidebar is hidden is tested by posting its overlay event on the client and
 * reading back the cancel flag.
 */
package net.sytetor.customsidebars;

import static net.sytetor.customsidebars.Game.HOST;
import static net.sytetor.customsidebars.Game.active;
import static net.sytetor.customsidebars.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.function.IntPredicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.sytetor.customsidebars.client.SidebarTheme;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HudTest {
   /**
    * Supplies the expected timer colours for the military_modern theme, which is the default shown
    * by list.
    */
   private static final SidebarTheme THEME = SidebarTheme.get("military_modern");

   @AfterEach
   void reset() {
      Game.reset();
   }

   /** The smallest box around the pixels in part that pixel accepts; null when there are none. */
   private static Rectangle box(BufferedImage image, Rectangle part, IntPredicate pixel) {
      // Grows the box by union one matching pixel at a time, so it stays null until the first
      // match.
      Rectangle box = null;
      for (int y = part.y; y < part.y + part.height; y++) {
         for (int x = part.x; x < part.x + part.width; x++) {
            if (pixel.test(image.getRGB(x, y))) {
               box = box == null ? new Rectangle(x, y, 1, 1) : box.union(new Rectangle(x, y, 1, 1));
            }
         }
      }
      return box;
   }

   /** The box, in GUI units, of what is drawn over the blank world; null when nothing is. */
   private static Rectangle drawn(BufferedImage image) {
      // The top-left pixel is taken as the world colour, so this relies on nothing being drawn in
      // that corner.
      int world = image.getRGB(0, 0);
      Rectangle box = box(image, new Rectangle(image.getWidth(), image.getHeight()), rgb -> rgb != world);
      // Integer division turns image pixels into GUI units, e.g. a box at x 600 and width 344
      // becomes x 300 and width 172.
      return box == null ? null : new Rectangle(box.x / 2, box.y / 2, box.width / 2, box.height / 2);
   }

   /** The settled HUD, once the panel has slid in. */
   private static Rectangle settled() throws InterruptedException {
      Thread.sleep(200);
      return drawn(HOST.drawHud());
   }

   /** Where pixels of one colour lie in a part of the image, cropped to them, as rows of # and . */
   private static String mask(BufferedImage image, int argb, Rectangle part) {
      // Cropping to the matching pixels makes the pattern independent of where the text sits, so a
      // reference drawn at the origin can be compared with the HUD.
      Rectangle box = box(image, part, rgb -> rgb == argb);
      StringBuilder rows = new StringBuilder();
      for (int y = box.y; y < box.y + box.height; y++) {
         for (int x = box.x; x < box.x + box.width; x++) {
            rows.append(image.getRGB(x, y) == argb ? '#' : '.');
         }
         rows.append('\n');
      }
      return rows.toString();
   }

   private static boolean vanillaSidebarCancelled() {
      // Runs on the client so ClientSidebarEvents.onRenderOverlay sees the client's state when it
      // decides whether to cancel.
      return HOST.onClient(() -> MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(VanillaGuiOverlay.SCOREBOARD.type())).isCanceled());
   }

   @Test
   void vanillaSidebarIsHiddenWhileTheActiveSidebarAsks() {
      run("join Alex");
      assertFalse(vanillaSidebarCancelled());
      // Only global is set, so hiding vanilla's sidebar is on by default until hide_vanilla false
      // turns it off.
      run("cssidebar add demo:a \"A\"", "cssidebar set demo:a global true");
      assertTrue(vanillaSidebarCancelled());
      run("cssidebar set demo:a hide_vanilla false");
      assertFalse(vanillaSidebarCancelled());
   }

   @Test
   void theHudSlidesThePanelInHidesItWithTheGuiAndClearsItOnLeaving() throws InterruptedException {
      // With no sidebar the HUD already draws a 60 by 72 box, and the same box returns once
      // leaving makes the client forget the sidebar.
      assertEquals(new Rectangle(418, 99, 60, 72), drawn(HOST.drawHud()));
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar set demo:a global true");
      Rectangle entering = drawn(HOST.drawHud());
      assertEquals(new Rectangle(300, 12, 172, 36), settled());
      assertTrue(entering == null || entering.x > 300, String.valueOf(entering));
      // The first f1 hides the GUI and the second brings it back before Alex leaves.
      run("f1");
      assertNull(drawn(HOST.drawHud()));
      run("f1", "leave Alex");
      assertNull(active());
      assertEquals(new Rectangle(418, 99, 60, 72), drawn(HOST.drawHud()));
   }

   @Test
   void panelHeightFollowsTheDrawnLinesAtEachAnchor() throws InterruptedException {
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar set demo:a global true", "cssidebar line add demo:a text normal \"one two\"");
      Rectangle one = settled();
      run("cssidebar line remove demo:a 1", "cssidebar line add demo:a text normal \"a line long enough to wrap twice over the width of the panel\"");
      Rectangle three = settled();
      // The long text wraps to three rows of 12 units against one row for "one two", adding 24.
      assertEquals(one.height + 24, three.height);
      run("cssidebar line add demo:a spacer", "cssidebar line add demo:a progress normal P Alex p Alex pm", "cssidebar line add demo:a score normal S Alex s");
      assertEquals(three.height + 6 + 18 + 12, settled().height);
      run("cssidebar set demo:a anchor middle_right", "cssidebar set demo:a scale 1.5");
      // At scale 1.5 the settled 172 wide panel becomes 258 wide.
      assertEquals(new Rectangle(214, 54, 258, 162), settled());
      run("cssidebar set demo:a anchor bottom_right", "cssidebar set demo:a offset_y -10", "cssidebar set demo:a offset_x 8");
      // offset_x 8 moves the box from x 214 to 222.
      assertEquals(new Rectangle(222, 50, 258, 162), settled());
   }

   @Test
   void timersReadMinutesAndSecondsColouredByTimeLeft() throws InterruptedException {
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar set demo:a global true", "cssidebar line add demo:a timer normal T Alex clock seconds",
            "scoreboard players set Alex clock 65");
      Rectangle panel = settled();
      // The right half of the first line row, 86 by 12 units starting 24 units below the panel's
      // top, doubled into image pixels.
      Rectangle row = new Rectangle(2 * (panel.x + 86), 2 * (panel.y + 24), 2 * 86, 2 * 12);
      BufferedImage reference = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
      Graphics2D scaled = reference.createGraphics();
      scaled.scale(2, 2);
      // Draws 65 seconds as "01:05" at the same doubled scale, as the expected pattern of the
      // warning colour.
      new GuiGraphics(scaled).m_280056_(Minecraft.m_91087_().f_91062_, "01:05", 0, 0, THEME.warning(), false);
      assertEquals(mask(reference, THEME.warning(), new Rectangle(0, 0, 200, 40)), mask(HOST.drawHud(), THEME.warning(), row));
      // 30 seconds or fewer read critical, 31 to 120 warning, and 121 or more accent.
      int[][] colours = {{30, THEME.critical()}, {31, THEME.warning()}, {120, THEME.warning()}, {121, THEME.accent()}};
      for (int[] colour : colours) {
         run("scoreboard players set Alex clock " + colour[0]);
         assertNotNull(box(HOST.drawHud(), row, rgb -> rgb == colour[1]), "at " + colour[0] + " s");
      }
   }
}
