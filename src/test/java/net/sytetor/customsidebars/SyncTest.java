/*
 * Checks which sidebar each player is sent and when: priority resolution, per-player visibility,
 * score-driven values, previews, the debug report, and the packet's byte format. Game.run records
 * each printed "packet to" line, so LAST_PACKET maps every player who got a packet to the last
 * sidebar id or "clear". packets(run(...)) lists only what one call sent, which shows whether a
 * change was sent again or skipped.
 */
package net.sytetor.customsidebars;

import static net.sytetor.customsidebars.Game.LAST_PACKET;
import static net.sytetor.customsidebars.Game.active;
import static net.sytetor.customsidebars.Game.packets;
import static net.sytetor.customsidebars.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SyncTest {
   @AfterEach
   void reset() {
      Game.reset();
   }

   @Test
   void eachPlayerGetsTheHighestPriority() {
      // Both sidebars are global; demo:b's priority 1 beats demo:a's default 0 for both players.
      run("join Alex", "join Bob", "cssidebar add demo:a \"A\"", "cssidebar add demo:b \"B\"", "cssidebar set demo:a global true",
            "cssidebar set demo:b global true", "cssidebar set demo:b priority 1");
      assertEquals(Map.of("Alex", "demo:b", "Bob", "demo:b"), LAST_PACKET);
      assertEquals("demo:b", active().id());
   }

   @Test
   void resolutionGoesByPriorityLayerOrderIdAndExclusive() {
      // Added in reverse, yet demo:a wins the four-way tie, so ties fall to the id and not to the
      // order of adding.
      run("join Alex", "cssidebar add demo:d \"D\"", "cssidebar add demo:c \"C\"", "cssidebar add demo:b \"B\"", "cssidebar add demo:a \"A\"",
            "cssidebar set demo:a global true", "cssidebar set demo:b global true", "cssidebar set demo:c global true", "cssidebar set demo:d global true");
      assertEquals("demo:a", active().id());
      // order 1 lifts demo:b over the ids it would otherwise lose to.
      run("cssidebar set demo:b order 1");
      assertEquals("demo:b", active().id());
      // The mission layer puts demo:c ahead of demo:b despite demo:b's higher order, so layer
      // counts before order.
      run("cssidebar set demo:c layer mission");
      assertEquals("demo:c", active().id());
      run("cssidebar set demo:a layer debug", "cssidebar set demo:a priority 1");
      assertEquals("demo:a", active().id());
      // An exclusive sidebar wins even at priority -5 against demo:a's 1.
      run("cssidebar set demo:d exclusive true", "cssidebar set demo:d priority -5");
      assertEquals("demo:d", active().id());
   }

   @Test
   void onlyTheChosenPlayersReceiveASidebar() {
      // Only the listed player receives the sidebar; Bob is sent clear.
      run("join Alex", "join Bob", "cssidebar add demo:a \"A\"", "cssidebar set demo:a players Alex");
      assertEquals(Map.of("Alex", "demo:a", "Bob", "clear"), LAST_PACKET);
   }

   @Test
   void visibilityFollowsShowHideGlobalAndVisible() {
      run("join Alex", "join Bob", "cssidebar add demo:a \"A\"");
      // @a shows it to both, then the hide takes Alex out again.
      run("cssidebar show demo:a @a", "cssidebar hide demo:a Alex");
      assertEquals(Map.of("Alex", "clear", "Bob", "demo:a"), LAST_PACKET);
      // Even global, a sidebar set invisible reaches nobody.
      run("cssidebar set demo:a global true", "cssidebar set demo:a visible false");
      assertEquals(Map.of("Alex", "clear", "Bob", "clear"), LAST_PACKET);
      run("cssidebar set demo:a visible true");
      assertEquals(Map.of("Alex", "demo:a", "Bob", "demo:a"), LAST_PACKET);
      // After visible false, showing it to Alex alone sends demo:a to Bob too.
      run("cssidebar set demo:a visible false", "cssidebar show demo:a Alex");
      assertEquals(Map.of("Alex", "demo:a", "Bob", "demo:a"), LAST_PACKET);
      // clear_players clears both players although the sidebar was global.
      run("cssidebar set demo:a clear_players");
      assertEquals(Map.of("Alex", "clear", "Bob", "clear"), LAST_PACKET);
      assertTrue(run("cssidebar show demo:a Nobody").get(0).startsWith("No player was found"));
   }

   @Test
   void scoreLinesFollowTheScoreboardEachTick() {
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar set demo:a global true", "cssidebar line add demo:a score normal Kills Alex kills",
            "cssidebar line add demo:a timer normal Time Alex clock ticks");
      // 130 ticks read as 6 seconds: the timer's unit is ticks, and 130 / 20 = 6.5 rounds down.
      run("scoreboard players set Alex kills 7", "scoreboard players set Alex clock 130");
      assertEquals(List.of(7, 6), active().lines().stream().map(SidebarSyncPacket.Line::value).toList());
   }

   @Test
   void scoreSourcesKeepTheLastValueCountTicksAsSecondsAndFloorMaxAtOne() {
      // Works on SidebarLine directly with a fresh Scoreboard, so no player or host is involved;
      // labels and styles are null.
      Scoreboard board = new Scoreboard();
      SidebarLine score = SidebarLine.score(null, null, "Alex", "kills");
      SidebarLine timer = SidebarLine.timer(null, null, "Alex", "clock", true);
      SidebarLine progress = SidebarLine.progress(null, null, "Alex", "cap", "Alex", "capmax");
      board.m_83471_("Alex", board.addObjective("kills")).setScore(7);
      board.m_83471_("Alex", board.addObjective("clock")).setScore(-40);
      board.m_83471_("Alex", board.addObjective("cap")).setScore(30);
      // true reports a change; the same score again gives false.
      assertTrue(score.updateScoreSources(board));
      assertFalse(score.updateScoreSources(board));
      // A board without the score keeps the last value 7 and reports no change.
      assertFalse(score.updateScoreSources(new Scoreboard()));
      assertEquals(7, score.value());
      timer.updateScoreSources(board);
      // The timer reads -40 as 0.
      assertEquals(0, timer.value());
      progress.updateScoreSources(board);
      // With no capmax score yet, max stays at 100.
      assertEquals(List.of(30, 100), List.of(progress.value(), progress.max()));
      board.m_83471_("Alex", board.addObjective("capmax")).setScore(0);
      progress.updateScoreSources(board);
      // A max of 0 is raised to 1.
      assertEquals(1, progress.max());
   }

   @Test
   void previewShowsOnlyToThatPlayerForTwentySeconds() throws InterruptedException {
      run("join Alex", "join Bob", "cssidebar add demo:main \"Main\"", "cssidebar set demo:main global true", "cssidebar add demo:p \"P\"");
      assertTrue(run("Alex: /cssidebar preview demo:p").contains("[to Alex] Previewing demo:p for 20 seconds."));
      assertEquals(Map.of("Alex", "demo:p", "Bob", "demo:main"), LAST_PACKET);
      // At 19 seconds the preview is still running and nothing is sent.
      Thread.sleep(19_000);
      assertEquals(List.of(), packets(run()));
      Thread.sleep(1_100);
      // Past 20 seconds only Alex is sent something, the sidebar he had before; Bob never saw the
      // preview.
      assertEquals(List.of("Alex: demo:main"), packets(run()));
   }

   @Test
   void previewThemeShowsTheDemoPanelInThatTheme() {
      run("join Alex");
      assertTrue(run("Alex: /cssidebar preview-theme rpg_souls").contains("[to Alex] Previewing theme rpg_souls for 20 seconds."));
      // The preview is a demo sidebar with id preview:<theme> and five lines.
      assertEquals(List.of("preview:rpg_souls", "rpg_souls", 5), List.of(active().id(), active().theme(), active().lines().size()));
   }

   @Test
   void debugReportsInChatAndOnTheOverlay() {
      run("join Alex", "cssidebar add demo:a \"A\"", "cssidebar add demo:b \"B\"", "cssidebar set demo:a global true",
            "cssidebar set demo:b global true", "cssidebar set demo:b exclusive true");
      // Keeps only the chat lines sent to Alex, dropping the 10-character "[to Alex] " prefix.
      List<String> chat = run("Alex: /cssidebar debug").stream().filter(line -> line.startsWith("[to Alex] ")).map(line -> line.substring(10)).toList();
      assertEquals(List.of("Custom Sidebars Debug", "Active: demo:b", "Reason: highest priority after filters", "Priority: 0", "Layer: server",
            "Theme: military_modern", "Lines: 0 / 15", "Vanilla hidden: true"), chat.subList(0, 8));
      // The time since the last sync varies between runs, so only its form is checked.
      assertTrue(chat.get(8).matches("Last sync: \\d+ms ago"), chat.get(8));
      // Each sidebar that lost is listed after the report with its reason.
      assertEquals(List.of("- demo:a: blocked by exclusive"), chat.subList(9, chat.size()));
      assertEquals("customsidebars:debug", active().id());
      // Debug also replaces Alex's sidebar with one whose line labels are exactly the chat report.
      assertEquals(chat, active().lines().stream().map(line -> line.label().getString()).toList());
   }

   @Test
   void syncSendsOnJoinAndChangeOnlyToModdedPlayersAndForgetsOnLeaveAndStop() {
      run("cssidebar add demo:a \"A\"", "cssidebar set demo:a global true");
      // Vic joins without the mod and is sent nothing.
      assertEquals(List.of("Alex: demo:a"), packets(run("join Alex", "join Vic vanilla")));
      // A tick with no change sends nothing.
      assertEquals(List.of(), packets(run()));
      // Setting a value it already has sends nothing again.
      assertEquals(List.of(), packets(run("cssidebar set demo:a global true")));
      // Leaving and joining again gets a fresh packet.
      assertEquals(List.of("Alex: demo:a"), packets(run("leave Alex", "join Alex")));
      // Stopping the server empties the registry, so the list below shows 0 / 64.
      MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
      assertEquals(List.of("Custom Sidebars: 0 / 64"), run("cssidebar list"));
      assertEquals(List.of("Alex: demo:a"), packets(run("cssidebar add demo:a \"A\"", "cssidebar set demo:a global true")));
      assertFalse(LAST_PACKET.containsKey("Vic"));
   }

   @Test
   void packetsRoundTripThroughBytesWithAtMostFifteenLines() {
      // Twenty timer lines with a max of 0 and a non-ASCII label test the line limit, the max
      // floor and UTF-8 text.
      List<SidebarSyncPacket.Line> lines = Collections.nCopies(20, new SidebarSyncPacket.Line("timer", Component.m_237113_("Zeit ⏱"), "warning", -3, 0));
      SidebarSyncPacket sent = new SidebarSyncPacket(new SidebarSyncPacket.Sidebar("demo:a", Component.m_237113_("Title"), "technological", "event",
            -7, 300, true, false, "bottom_right", -500, 500, 220, 0.5F, lines));
      FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
      sent.encode(buffer);
      SidebarSyncPacket received = SidebarSyncPacket.decode(buffer);
      assertEquals(sent, received);
      // Of the 20 lines sent only 15 arrive, and the max of 0 comes back as 1.
      assertEquals(15, received.sidebar().lines().size());
      assertEquals(1, received.sidebar().lines().get(0).max());
      buffer = new FriendlyByteBuf(Unpooled.buffer());
      SidebarSyncPacket.EMPTY.encode(buffer);
      // The empty packet survives the same round trip.
      assertEquals(SidebarSyncPacket.EMPTY, SidebarSyncPacket.decode(buffer));
   }
}
