// Stand-in for Brigadier (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Runs typed lines through the registered tree and completes partly typed ones. */
public class CommandDispatcher<S> {
   private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

   public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
      this.root.then(command);
      return command;
   }

   public int execute(String input, S source) throws CommandSyntaxException {
      CommandContext<S> context = new CommandContext<>(source);
      return this.parse(this.root, new StringReader(input), context).getCommand().run(context);
   }

   public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
      return this.complete(this.root, new StringReader(input), new CommandContext<>(source));
   }

   /**
    * Returns the node where the line ends, which must run a command. A child whose later tokens
    * fail gives way to the next one; when none fits, the last error found is thrown.
    */
   private ArgumentBuilder<S, ?> parse(ArgumentBuilder<S, ?> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
      int start = reader.getCursor();
      CommandSyntaxException error = null;
      for (ArgumentBuilder<S, ?> child : this.usable(node, context)) {
         try {
            if (child.parse(reader, context)) {
               if (!reader.canRead()) {
                  if (child.getCommand() == null) {
                     throw reader.error("Incomplete command");
                  }
                  return child;
               }
               if (reader.peek() != ' ') {
                  throw reader.error("Expected whitespace to end one argument");
               }
               reader.skip();
               return this.parse(child, reader, context);
            }
         } catch (CommandSyntaxException e) {
            error = e;
         }
         reader.setCursor(start);
      }
      throw error != null ? error : reader.error("Unknown or incomplete command");
   }

   /** Follows the whole tokens of the line, then asks the node reached what fits the last one. */
   private CompletableFuture<Suggestions> complete(ArgumentBuilder<S, ?> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
      int start = reader.getCursor();
      SuggestionsBuilder builder = new SuggestionsBuilder(reader.getString(), start);
      for (ArgumentBuilder<S, ?> child : this.usable(node, context)) {
         try {
            if (child.parse(reader, context) && reader.canRead() && reader.peek() == ' ') {
               reader.skip();
               return this.complete(child, reader, context);
            }
         } catch (CommandSyntaxException notThisChild) {
            // The token is still being typed, or belongs to another child.
         }
         reader.setCursor(start);
         child.listSuggestions(context, builder);
      }
      return builder.buildFuture();
   }

   /** A node whose requirement fails is not there for that source. */
   private List<ArgumentBuilder<S, ?>> usable(ArgumentBuilder<S, ?> node, CommandContext<S> context) {
      return node.getArguments().stream().filter(child -> child.getRequirement().test(context.getSource())).toList();
   }
}
