// Stand-in for Forge's client, which can't be had here.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.neoforged.bus.api.Event;

/** Posted on the mod bus: mods put their overlays into the HUD's drawing order. */
public class RegisterGuiOverlaysEvent extends Event {
   private final String namespace;
   private final List<NamedGuiOverlay> overlays;

   /** namespace: the mod's id. overlays: the HUD's drawing order, which this event adds to. */
   public RegisterGuiOverlaysEvent(String namespace, List<NamedGuiOverlay> overlays) {
      this.namespace = namespace;
      this.overlays = overlays;
   }

   public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
      for (int i = 0; i < this.overlays.size(); i++) {
         if (this.overlays.get(i).id().equals(other)) {
            this.overlays.add(i + 1, new NamedGuiOverlay(new ResourceLocation(this.namespace, id), overlay));
            return;
         }
      }
      throw new IllegalArgumentException("No overlay " + other);
   }
}
