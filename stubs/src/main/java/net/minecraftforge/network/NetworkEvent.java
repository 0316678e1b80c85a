// Stand-in for Forge, which can't be had here.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class NetworkEvent {
   /** What a packet handler is given: the receiving side's main thread. */
   public static class Context {
      private final Executor mainThread;

      public Context(Executor mainThread) {
         this.mainThread = mainThread;
      }

      public CompletableFuture<Void> enqueueWork(Runnable work) {
         return CompletableFuture.runAsync(work, this.mainThread);
      }

      /** Nothing here warns of an unhandled packet, so the flag is not kept. */
      public void setPacketHandled(boolean handled) {
      }
   }
}
