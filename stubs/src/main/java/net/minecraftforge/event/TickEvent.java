// Stand-in for Forge, which can't be had here.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class TickEvent extends Event {
   public final Phase phase;

   protected TickEvent(Phase phase) {
      this.phase = phase;
   }

   public enum Phase {
      START,
      END
   }

   /** Posted at the START and at the END of each server tick. */
   public static class ServerTickEvent extends TickEvent {
      private final MinecraftServer server;

      public ServerTickEvent(Phase phase, MinecraftServer server) {
         super(phase);
         this.server = server;
      }

      public MinecraftServer getServer() {
         return this.server;
      }
   }
}
