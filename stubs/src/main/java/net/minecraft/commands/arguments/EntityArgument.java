// Stand-in for Minecraft, which can't be had here.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** Players by name or by selector: @a everyone, @s the one who runs it, @p the nearest. */
public class EntityArgument implements ArgumentType<String> {
   public static EntityArgument m_91470_() {
      return new EntityArgument();
   }

   public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
      String selector = context.getArgument(name, String.class);
      List<ServerPlayer> online = context.getSource().getServer().m_6846_().m_11314_();
      ServerPlayer self = context.getSource().m_230896_();
      List<ServerPlayer> found = switch (selector) {
         case "@a" -> online;
         case "@s" -> self == null ? List.of() : List.of(self);
         // The console stands at no place, so its nearest player is the first one online.
         case "@p" -> self != null ? List.of(self) : online.stream().limit(1).toList();
         default -> online.stream().filter(player -> player.getScoreboardName().equalsIgnoreCase(selector)).toList();
      };
      if (found.isEmpty()) {
         throw new CommandSyntaxException("No player was found");
      }
      return List.copyOf(found);
   }

   @Override
   public String parse(StringReader reader) {
      return reader.readUnquotedString();
   }
}
