// Stand-in for Brigadier (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
   private final int minimum;
   private final int maximum;

   private IntegerArgumentType(int minimum, int maximum) {
      this.minimum = minimum;
      this.maximum = maximum;
   }

   public static IntegerArgumentType integer() {
      return integer(Integer.MIN_VALUE, Integer.MAX_VALUE);
   }

   public static IntegerArgumentType integer(int min, int max) {
      return new IntegerArgumentType(min, max);
   }

   public static int getInteger(CommandContext<?> context, String name) {
      return context.getArgument(name, Integer.class);
   }

   /** A number out of the bounds is a parse error, as a wrong number is. */
   @Override
   public Integer parse(StringReader reader) throws CommandSyntaxException {
      int start = reader.getCursor();
      int value = reader.readInt();
      if (value < this.minimum || value > this.maximum) {
         reader.setCursor(start);
         // One message covers both bounds here, where Brigadier throws separate integerTooLow and
         // integerTooHigh errors.
         throw reader.error("Integer must be from " + this.minimum + " to " + this.maximum + ", found " + value);
      }
      return value;
   }
}
