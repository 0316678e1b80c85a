// Stand-in for Brigadier (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Function;

/** A cursor over a typed command line; a token runs up to the next space. */
public class StringReader {
   private final String string;
   private int cursor;

   public StringReader(String string) {
      this.string = string;
   }

   public String getString() {
      return this.string;
   }

   public int getCursor() {
      return this.cursor;
   }

   public void setCursor(int cursor) {
      this.cursor = cursor;
   }

   public boolean canRead() {
      return this.cursor < this.string.length();
   }

   public char peek() {
      return this.string.charAt(this.cursor);
   }

   public void skip() {
      this.cursor++;
   }

   public String getRemaining() {
      return this.string.substring(this.cursor);
   }

   /**
    * Reads up to the next space; Brigadier's own reader stops at any character other than letters,
    * digits, _, -, . and +.
    */
   public String readUnquotedString() {
      int start = this.cursor;
      while (this.canRead() && this.peek() != ' ') {
         this.cursor++;
      }
      return this.string.substring(start, this.cursor);
   }

   /** A word, or a "quoted string" in which \" and \\ stand for " and \. */
   public String readString() throws CommandSyntaxException {
      // Unlike Brigadier, a single quote does not open a string, and a backslash before any
      // character keeps it rather than failing as an invalid escape.
      if (!this.canRead() || this.peek() != '"') {
         return this.readUnquotedString();
      }
      int start = this.cursor++;
      StringBuilder result = new StringBuilder();
      while (this.canRead()) {
         char c = this.string.charAt(this.cursor++);
         if (c == '"') {
            return result.toString();
         }
         result.append(c == '\\' && this.canRead() ? this.string.charAt(this.cursor++) : c);
      }
      this.cursor = start;
      throw this.error("Unclosed quoted string");
   }

   public int readInt() throws CommandSyntaxException {
      return this.readNumber(Integer::parseInt, "integer");
   }

   public float readFloat() throws CommandSyntaxException {
      return this.readNumber(Float::parseFloat, "float");
   }

   private <T> T readNumber(Function<String, T> parser, String kind) throws CommandSyntaxException {
      int start = this.cursor;
      String number = this.readUnquotedString();
      try {
         return parser.apply(number);
      } catch (NumberFormatException e) {
         this.cursor = start;
         throw this.error("Invalid " + kind + " '" + number + "'");
      }
   }

   public boolean readBoolean() throws CommandSyntaxException {
      int start = this.cursor;
      String value = this.readUnquotedString();
      if (!value.equals("true") && !value.equals("false")) {
         this.cursor = start;
         throw this.error("Invalid bool, expected true or false but found '" + value + "'");
      }
      return value.equals("true");
   }

   /** An error that shows where in the line the reader stands. */
   public CommandSyntaxException error(String message) {
      return new CommandSyntaxException(message + " at position " + this.cursor + ": " + this.string.substring(0, this.cursor) + "<--[HERE]");
   }
}
