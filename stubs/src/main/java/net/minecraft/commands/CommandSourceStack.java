// Stand-in for Minecraft, which can't be had here.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command (a player, or the console when player is null), at what permission level, and where what they are told goes. */
public class CommandSourceStack {
   private final MinecraftServer server;
   private final ServerPlayer player;
   private final int permissionLevel;
   private final Consumer<Component> output;

   public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel, Consumer<Component> output) {
      this.server = server;
      this.player = player;
      this.permissionLevel = permissionLevel;
      this.output = output;
   }

   public boolean m_6761_(int level) {
      return this.permissionLevel >= level;
   }

   public void m_81352_(Component message) {
      this.output.accept(message);
   }

   public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
      this.output.accept(message.get());
   }

   public ServerPlayer m_230896_() {
      return this.player;
   }

   public MinecraftServer getServer() {
      return this.server;
   }
}
