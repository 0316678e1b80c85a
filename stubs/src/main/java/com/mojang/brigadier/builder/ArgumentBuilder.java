// Stand-in for Brigadier (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A node of the command tree: its children, the command it runs and who may use it. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
   private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
   private Command<S> command;
   private Predicate<S> requirement = source -> true;

   protected abstract T getThis();

   public T then(ArgumentBuilder<S, ?> argument) {
      this.arguments.add(argument);
      return this.getThis();
   }

   public T executes(Command<S> command) {
      this.command = command;
      return this.getThis();
   }

   public T requires(Predicate<S> requirement) {
      this.requirement = requirement;
      return this.getThis();
   }

   public List<ArgumentBuilder<S, ?>> getArguments() {
      return this.arguments;
   }

   public Command<S> getCommand() {
      return this.command;
   }

   public Predicate<S> getRequirement() {
      return this.requirement;
   }

   /** Reads this node's token where the reader stands; false when the token is not this node. */
   public abstract boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;

   /** Adds to builder what this node offers for the token being typed. */
   public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
