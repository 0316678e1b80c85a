/*
 * Drives the /cssidebar command through the example host's console and checks both the printed
 * replies and the sidebar this machine's client ends up showing. Each call to Game.run types its
 * lines and then runs one host tick, and Game.active reads the client's sidebar once its queued
 * work has run. A line written as "Name: /command" runs as that player, and the reply comes back
 * tagged "[to Name]". The host and its buses are static and shared by every test, so state left by
 * one test is seen by the next unless the reset hook removes it.
 */
package net.sytetor.customsidebars;

import static net.sytetor.customsidebars.Game.active;
import static net.sytetor.customsidebars.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
   @AfterEach
   void reset() {
      // Makes every joined player leave, forgets the recorded packets, turns the GUI-hiding flag
      // back off and clears all sidebars, so each test starts from an empty registry.
      Game.reset();
   }

   /**
    * Reads the types from the sidebar the client received, not from the server's registry, so
    * every caller first joins Alex and sets the sidebar global to give the client something to
    * show.
    */
   private static List<String> lineTypes() {
      return active().lines().stream().map(SidebarSyncPacket.Line::type).toList();
   }

   @Test
   void loadingTheModOpensTheChannelAndTheCommandToOpsOnly() {
      // With no sidebars registered, the joining player is sent only the 2-byte clear packet.
      assertEquals(List.of("Alex joined as an op, on this machine's client", "packet to Alex: clear, 2 bytes"), run("join Alex"));
      assertEquals(List.of("Custom Sidebars: 0 / 64"), run("cssidebar list"));
      // The "guest" word makes Carl join without op rights.
      run("join Carl guest");
      // For a non-op the whole command is missing rather than refused, because the dispatcher
      // skips nodes whose requirement fails for that source.
      assertTrue(run("Carl: /cssidebar list").get(0).startsWith("[to Carl] Unknown or incomplete command"));
   }

   @Test
   void addCreatesUpToSixtyFourSidebars() {
      assertEquals(List.of("Created sidebar demo:main."), run("cssidebar add demo:main {\"text\":\"Mission\"}"));
      // Indexes 1 to 63 add 63 sidebars, which with demo:main makes the cap of 64.
      IntStream.range(1, 64).forEach(i -> run("cssidebar add demo:s" + i + " \"S\""));
      assertEquals(List.of("Custom Sidebars: max registered sidebars reached (64)."), run("cssidebar add demo:full \"Full\""));
      // Adding an id that already exists still succeeds at the cap, so the limit counts distinct
      // ids and a repeat add replaces the title.
      assertEquals(List.of("Created sidebar demo:main."), run("cssidebar add demo:main \"Renamed\""));
   }

   @Test
   void removeAndClearTakeSidebarsAwayFromListAndPlayers() {
      // Only demo:b is made global, so it is the one Alex's client shows; demo:a reaches nobody.
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar add demo:b \"B\"", "cssidebar set demo:b global true");
      assertEquals("demo:b", active().id());
      assertEquals(List.of("Removed sidebar demo:a."), run("cssidebar remove demo:a"));
      assertEquals(List.of("Custom Sidebars: 1 / 64", "- demo:b priority=0 layer=server theme=military_modern lines=0/15"), run("cssidebar list"));
      // Clearing also sends Alex the clear packet, which is why active() is null afterwards.
      assertEquals(List.of("Cleared all custom sidebars.", "packet to Alex: clear, 2 bytes"), run("cssidebar clear"));
      assertEquals(null, active());
   }

   @Test
   void listAndInfoSummariseEachSidebar() {
      // A spacer counts as a line, so demo:b reports lines=1/15 in both list and info.
      run("cssidebar add demo:a \"A\"", "cssidebar add demo:b \"B\"", "cssidebar set demo:b priority 3", "cssidebar line add demo:b spacer");
      assertEquals(List.of("Custom Sidebars: 2 / 64", "- demo:a priority=0 layer=server theme=military_modern lines=0/15",
            "- demo:b priority=3 layer=server theme=military_modern lines=1/15"), run("cssidebar list"));
      assertEquals(List.of("demo:b priority=3 layer=server theme=military_modern lines=1/15",
            "order is a tie-breaker in v1; multiple sidebars do not stack."), run("cssidebar info demo:b"));
   }

   @Test
   void setChangesLookAndPlace() {
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar set demo:a global true");
      // Width 80, offset_x -20 and offset_y 500 lie at or inside the limits that the refusal test
      // probes with 79, 501 and -501.
      run("cssidebar set demo:a title \"Night raid\"", "cssidebar set demo:a theme rpg_souls", "cssidebar set demo:a anchor middle_right",
            "cssidebar set demo:a offset_x -20", "cssidebar set demo:a offset_y 500", "cssidebar set demo:a width 80", "cssidebar set demo:a scale 1.5");
      SidebarSyncPacket.Sidebar sidebar = active();
      assertEquals(List.of("Night raid", "rpg_souls", "middle_right", -20, 500, 80, 1.5F), List.of(sidebar.title().getString(),
            sidebar.theme(), sidebar.anchor(), sidebar.offsetX(), sidebar.offsetY(), sidebar.width(), sidebar.scale()));
   }

   @Test
   void linesAreAddedInOrderUpToFifteen() {
      // Score lines take a holder and an objective, timers add a unit of seconds or ticks, and
      // progress takes two holder-objective pairs, one for the value and one for the maximum.
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar set demo:a global true",
            "cssidebar line add demo:a text section \"Objectives\"", "cssidebar line add demo:a score accent \"Kills\" Alex kills",
            "cssidebar line add demo:a timer warning Time Alex clock seconds", "cssidebar line add demo:a progress normal Capture Alex cap Alex capmax",
            "cssidebar line add demo:a spacer");
      assertEquals(List.of("text", "score", "timer", "progress", "spacer"), lineTypes());
      // A spacer carries an empty label.
      assertEquals(List.of("Objectives", "Kills", "Time", "Capture", ""), active().lines().stream().map(line -> line.label().getString()).toList());
      assertEquals("section", active().lines().get(0).style());
      // Indexes 5 to 14 add ten spacers to the five lines above, making exactly 15.
      IntStream.range(5, 15).forEach(i -> run("cssidebar line add demo:a spacer"));
      assertEquals(List.of("Cannot add line. Max lines: 15"), run("cssidebar line add demo:a spacer"));
      assertEquals(15, active().lines().size());
   }

   @Test
   void linesAreRemovedByIndexOrCleared() {
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar set demo:a global true", "cssidebar line add demo:a text normal \"one\"",
            "cssidebar line add demo:a spacer", "cssidebar line add demo:a text normal \"three\"");
      // Indexes are 1-based, so 2 removes the spacer and leaves the two text lines.
      run("cssidebar line remove demo:a 2");
      assertEquals(List.of("text", "text"), lineTypes());
      // After the removal only two lines remain, so index 3 is out of range.
      assertEquals(List.of("Invalid line index: 3"), run("cssidebar line remove demo:a 3"));
      run("cssidebar line clear demo:a");
      assertEquals(List.of(), lineTypes());
   }

   @Test
   void tabSuggestsIdsThemesLayersAnchorsAndStyles() {
      run("cssidebar add demo:main \"A\"", "cssidebar add other:side \"B\"");
      assertEquals(List.of("completions: [demo:main]"), run("cssidebar info de\t"));
      // "ma" matches the path part of demo:main, so suggestions match either side of the colon.
      assertEquals(List.of("completions: [demo:main]"), run("cssidebar info ma\t"));
      assertEquals(List.of("completions: [technological]"), run("cssidebar set demo:main theme te\t"));
      assertEquals(List.of("completions: [event, mission, server, debug]"), run("cssidebar set demo:main layer \t"));
      assertEquals(List.of("completions: [top_right, middle_right, bottom_right]"), run("cssidebar set demo:main anchor \t"));
      assertEquals(List.of("completions: [muted]"), run("cssidebar line add demo:main text m\t"));
   }

   @Test
   void refusedCommandsSayWhyAndChangeNothing() {
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar line add demo:a spacer");
      // Every subcommand that names an unknown sidebar gives the same message.
      for (String command : List.of("remove demo:x", "info demo:x", "set demo:x priority 1", "line add demo:x spacer", "line remove demo:x 1", "line clear demo:x")) {
         assertEquals(List.of("Sidebar not found: demo:x"), run("cssidebar " + command));
      }
      assertEquals(List.of("[to Alex] Sidebar not found: demo:x"), run("Alex: /cssidebar preview demo:x"));
      assertEquals(List.of("Unknown theme: neon"), run("cssidebar set demo:a theme neon"));
      // Theme names are case-sensitive: "Technological" is refused although technological is
      // offered as a completion.
      assertEquals(List.of("[to Alex] Unknown theme: Technological"), run("Alex: /cssidebar preview-theme Technological"));
      assertEquals(List.of("Unknown layer: top"), run("cssidebar set demo:a layer top"));
      assertEquals(List.of("Unknown anchor: left"), run("cssidebar set demo:a anchor left"));
      assertEquals(List.of("Invalid line index: 2"), run("cssidebar line remove demo:a 2"));
      // The console has no player, so preview, preview-theme and debug are refused there.
      assertEquals(List.of("Preview requires a player source."), run("cssidebar preview demo:a"));
      assertEquals(List.of("Preview requires a player source."), run("cssidebar preview-theme rpg_souls"));
      assertEquals(List.of("Debug overlay requires a player source."), run("cssidebar debug"));
      // Each value sits just outside its range, so width, both offsets and scale are all bounded.
      for (String outOfRange : List.of("width 79", "width 221", "offset_x 501", "offset_y -501", "scale 0.4", "scale 2.1")) {
         assertTrue(run("cssidebar set demo:a " + outOfRange).get(0).contains("must be from"), outOfRange);
      }
      // Line indexes are checked against 1 to 15 while the argument is parsed, before the
      // sidebar's actual line count is considered.
      assertTrue(run("cssidebar line remove demo:a 0").get(0).startsWith("Integer must be from 1 to 15"));
      // Upper-case letters make an id invalid.
      assertTrue(run("cssidebar add Demo:Main \"A\"").get(0).startsWith("Invalid ID"));
      // The list is unchanged after every refusal: one sidebar, still holding its one spacer.
      assertEquals(List.of("Custom Sidebars: 1 / 64", "- demo:a priority=0 layer=server theme=military_modern lines=1/15"), run("cssidebar list"));
   }
}
