// Stand-in for Forge, which can't be had here.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
   public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
         Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
      return new SimpleChannel(name);
   }

   /** Accepts that version, or a side that lacks the channel (null). */
   public static Predicate<String> acceptMissingOr(String protocolVersion) {
      return remote -> remote == null || remote.equals(protocolVersion);
   }
}
