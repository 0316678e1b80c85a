// Stand-in for Forge's client, which can't be had here.
package net.minecraftforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
   /** Posted when the client leaves the server it played on. */
   public static class LoggingOut extends ClientPlayerNetworkEvent {
   }
}
