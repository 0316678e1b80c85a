// Stand-in for Forge's client, which can't be had here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
   /** Vanilla's scoreboard sidebar, drawn as a blank grey block at the right. */
   SCOREBOARD("scoreboard", (gui, graphics, partialTick, width, height) -> graphics.m_280509_(width - 62, height / 2 - 36, width - 2, height / 2 + 36, 0xFF8A8A8A));

   private final NamedGuiOverlay type;

   VanillaGuiOverlay(String id, IGuiOverlay overlay) {
      this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), overlay);
   }

   public ResourceLocation id() {
      return this.type.id();
   }

   public NamedGuiOverlay type() {
      return this.type;
   }
}
