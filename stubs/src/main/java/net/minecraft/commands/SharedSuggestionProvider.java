// Stand-in for Minecraft, which can't be had here.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
   /** The values that start with what is typed, case aside. */
   static CompletableFuture<Suggestions> m_82967_(String[] values, SuggestionsBuilder builder) {
      String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
      for (String value : values) {
         if (value.toLowerCase(Locale.ROOT).startsWith(typed)) {
            builder.suggest(value);
         }
      }
      return builder.buildFuture();
   }

   /** The ids whose whole text or path starts with what is typed. */
   static CompletableFuture<Suggestions> m_82926_(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
      String typed = builder.getRemaining();
      for (ResourceLocation id : ids) {
         if (id.toString().startsWith(typed) || id.path().startsWith(typed)) {
            builder.suggest(id.toString());
         }
      }
      return builder.buildFuture();
   }
}
