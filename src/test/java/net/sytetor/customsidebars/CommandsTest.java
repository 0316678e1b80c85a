package net.sytetor.customsidebars;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.Test;

class CommandsTest {
   @Test
   void addThenListTellsTheConsole() throws Exception {
      new CustomSidebars();
      CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
      MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
      List<String> told = new ArrayList<>();
      CommandSourceStack console = new CommandSourceStack(new MinecraftServer(), null, 4, message -> told.add(message.getString()));
      dispatcher.execute("cssidebar add demo:main \"Mission\"", console);
      dispatcher.execute("cssidebar list", console);
      assertEquals(List.of("Created sidebar demo:main.", "Custom Sidebars: 1 / 64",
            "- demo:main priority=0 layer=server theme=military_modern lines=0/15"), told);
   }
}
