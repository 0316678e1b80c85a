// Stand-in for Brigadier (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

/** The source that runs a command and the arguments parsed so far, by name. */
public class CommandContext<S> {
   private final S source;
   private final Map<String, Object> arguments = new HashMap<>();

   public CommandContext(S source) {
      this.source = source;
   }

   public S getSource() {
      return this.source;
   }

   public <V> V getArgument(String name, Class<V> type) {
      Object value = this.arguments.get(name);
      if (value == null) {
         throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
      }
      return type.cast(value);
   }

   public void putArgument(String name, Object value) {
      this.arguments.put(name, value);
   }
}
