// Stand-in for Minecraft, which can't be had here.
package net.minecraft.commands.arguments;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

/** One JSON text value: "Title", {"text":"Title"} or an array of them. */
public class ComponentArgument implements ArgumentType<Component> {
   public static ComponentArgument m_87114_() {
      return new ComponentArgument();
   }

   public static Component m_87117_(CommandContext<CommandSourceStack> context, String name) {
      return context.getArgument(name, Component.class);
   }

   @Override
   public Component parse(StringReader reader) throws CommandSyntaxException {
      int start = reader.getCursor();
      String remaining = reader.getRemaining();
      // Only plain text comes through here: objects without a "text" key, such as translate or
      // score components, fail as invalid, while the game accepts them.
      String json = remaining.substring(0, jsonEnd(remaining));
      try {
         Component component = Component.fromJson(JsonParser.parseString(json));
         reader.setCursor(start + json.length());
         return component;
      } catch (JsonParseException | IllegalStateException e) {
         throw reader.error("Invalid chat component: " + e.getMessage());
      }
   }

   /** Where the first JSON value in text ends: its closing quote or bracket, or else the next space. */
   private static int jsonEnd(String text) {
      int depth = 0;
      boolean quoted = false;
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if (quoted) {
            if (c == '\\') {
               i++;
            } else if (c == '"') {
               quoted = false;
            }
         } else if (c == '"') {
            quoted = true;
         } else if (c == '{' || c == '[') {
            depth++;
         } else if (c == '}' || c == ']') {
            depth--;
         } else if (c == ' ' && depth == 0) {
            return i;
         }
         if (depth == 0 && !quoted && (c == '"' || c == '}' || c == ']')) {
            return i + 1;
         }
      }
      return text.length();
   }
}
