package net.sytetor.customsidebars;

import host.ExampleHost;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.sytetor.customsidebars.client.ClientSidebarState;

/** The example host, started once: the game constructs the mod once, and its buses are static. */
final class Game {
   private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
   static final ExampleHost HOST = new ExampleHost(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
   /** The last packet each player got: a sidebar id or "clear". */
   static final Map<String, String> LAST_PACKET = new HashMap<>();
   private static final List<String> JOINED = new ArrayList<>();

   private Game() {
   }

   /** Types the lines at the host's console, then runs one tick; returns what was printed. */
   static List<String> run(String... lines) {
      OUTPUT.reset();
      for (String line : lines) {
         if (line.startsWith("join ")) {
            JOINED.add(line.split(" ")[1]);
         }
         HOST.run(line);
      }
      HOST.tick();
      List<String> printed = OUTPUT.toString(StandardCharsets.UTF_8).lines().toList();
      for (String packet : packets(printed)) {
         LAST_PACKET.put(packet.substring(0, packet.indexOf(':')), packet.substring(packet.indexOf(": ") + 2));
      }
      return printed;
   }

   /** The packets sent, as "player: sidebar id or clear". */
   static List<String> packets(List<String> printed) {
      return printed.stream().filter(line -> line.startsWith("packet to ")).map(line -> line.substring(10, line.lastIndexOf(','))).toList();
   }

   /** The sidebar this machine's client shows, once its queued work has run. */
   static SidebarSyncPacket.Sidebar active() {
      return HOST.onClient(ClientSidebarState::active);
   }

   static void reset() {
      JOINED.forEach(name -> HOST.run("leave " + name));
      JOINED.clear();
      LAST_PACKET.clear();
      HOST.onClient(() -> Minecraft.m_91087_().f_91066_.f_92062_ = false);
      run("cssidebar clear");
   }
}
