// Stand-in for Brigadier (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Collects completions for the partly typed token that starts at start. */
public class SuggestionsBuilder {
   private final String input;
   private final int start;
   private final List<String> result = new ArrayList<>();

   public SuggestionsBuilder(String input, int start) {
      this.input = input;
      this.start = start;
   }

   public String getRemaining() {
      return this.input.substring(this.start);
   }

   public SuggestionsBuilder suggest(String text) {
      this.result.add(text);
      return this;
   }

   public CompletableFuture<Suggestions> buildFuture() {
      return CompletableFuture.completedFuture(new Suggestions(List.copyOf(this.result)));
   }
}
