// Stand-in for Forge's client, which can't be had here.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiOverlayEvent extends Event {
   private final NamedGuiOverlay overlay;

   protected RenderGuiOverlayEvent(NamedGuiOverlay overlay) {
      this.overlay = overlay;
   }

   public NamedGuiOverlay getOverlay() {
      return this.overlay;
   }

   /** Posted before an overlay is drawn; cancelled, the overlay is not drawn. */
   public static class Pre extends RenderGuiOverlayEvent implements ICancellableEvent {
      public Pre(NamedGuiOverlay overlay) {
         super(overlay);
      }
   }
}
