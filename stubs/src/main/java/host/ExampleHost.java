// Stand-in for the game, which can't be had here: an example host that loads the mod as Forge
// would and plays a LAN world from a console, this machine's client included.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.sytetor.customsidebars.CustomSidebars;
import net.sytetor.customsidebars.SidebarSyncPacket;

public final class ExampleHost {
   /** The GUI is 480 by 270, drawn at twice that. */
   public static final int GUI_WIDTH = 480;
   public static final int GUI_HEIGHT = 270;
   public static final int GUI_SCALE = 2;
   private final MinecraftServer server = new MinecraftServer();
   private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
   private final List<NamedGuiOverlay> overlays = new ArrayList<>(Stream.of(VanillaGuiOverlay.values()).map(VanillaGuiOverlay::type).toList());
   private final Map<ServerPlayer, Integer> permissionLevels = new HashMap<>();
   private final ExecutorService clientThread = Executors.newSingleThreadExecutor(work -> {
      Thread thread = new Thread(work, "Client thread");
      thread.setDaemon(true);
      return thread;
   });
   private final PrintStream out;
   private ServerPlayer localPlayer;

   public ExampleHost(PrintStream out) {
      this.out = out;
      FMLEnvironment.dist = Dist.CLIENT;
      new CustomSidebars();
      FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterGuiOverlaysEvent(CustomSidebars.class.getAnnotation(Mod.class).value(), this.overlays));
      MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(this.dispatcher));
      // Vanilla's scoreboard command, as far as sidebars read it.
      this.dispatcher.register(Commands.m_82127_("scoreboard").requires(source -> source.m_6761_(2)).then(Commands.m_82127_("players").then(Commands.m_82127_("set")
            .then(Commands.m_82129_("holder", StringArgumentType.word()).then(Commands.m_82129_("objective", StringArgumentType.word()).then(Commands.m_82129_("score", IntegerArgumentType.integer()).executes(context -> {
               String holder = StringArgumentType.getString(context, "holder");
               String objective = StringArgumentType.getString(context, "objective");
               int score = IntegerArgumentType.getInteger(context, "score");
               this.server.m_129896_().m_83471_(holder, this.server.m_129896_().addObjective(objective)).setScore(score);
               context.getSource().m_288197_(() -> Component.m_237113_("Set [" + objective + "] for " + holder + " to " + score), true);
               return score;
            })))))));
   }

   public static void main(String[] args) throws InterruptedException {
      ExampleHost host = new ExampleHost(System.out);
      BlockingQueue<String> lines = new LinkedBlockingQueue<>();
      Thread console = new Thread(() -> {
         try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
            for (String line; (line = in.readLine()) != null; ) {
               lines.add(line);
            }
         } catch (IOException e) {
            host.out.println("console: " + e.getMessage());
         }
         lines.add("stop");
      }, "Console");
      console.setDaemon(true);
      console.start();
      host.out.println("Server started: 20 ticks a second. Type a command, join NAME, screenshot FILE or stop.");
      long nextTick = System.nanoTime();
      while (true) {
         host.tick();
         for (String line; (line = lines.poll()) != null; ) {
            if (!host.run(line)) {
               host.stop();
               return;
            }
         }
         nextTick += 50_000_000L;
         TimeUnit.NANOSECONDS.sleep(Math.max(0L, nextTick - System.nanoTime()));
      }
   }

   /**
    * Posts START and END back to back, where the game runs a whole world tick between the two.
    */
   public void tick() {
      MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this.server));
      MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this.server));
   }

   /** Runs one console line; false when it stops the server. */
   public boolean run(String line) {
      String[] words = line.trim().split(" +");
      switch (words[0]) {
         case "stop" -> {
            return false;
         }
         case "join" -> this.join(words[1], !List.of(words).contains("vanilla"), !List.of(words).contains("guest"));
         case "leave" -> this.leave(words[1]);
         case "screenshot" -> this.screenshot(words[1]);
         case "f1" -> this.onClient(() -> Minecraft.m_91087_().f_91066_.f_92062_ ^= true);
         case "" -> {
         }
         default -> this.command(line);
      }
      return true;
   }

   /** "NAME: /command" runs as that player, anything else as the console; a Tab at the end asks for completions. */
   private void command(String line) {
      int split = line.indexOf(": /");
      ServerPlayer player = split < 0 ? null : this.player(line.substring(0, split));
      if (split >= 0 && player == null) {
         this.out.println(line.substring(0, split) + " is not online");
         return;
      }
      String prefix = player == null ? "" : "[to " + player.getScoreboardName() + "] ";
      CommandSourceStack source = new CommandSourceStack(this.server, player, player == null ? 4 : this.permissionLevels.get(player), message -> this.out.println(prefix + message.getString()));
      String command = split < 0 ? line : line.substring(split + 3);
      try {
         if (command.endsWith("\t")) {
            this.out.println(prefix + "completions: " + this.dispatcher.getCompletionSuggestions(command.substring(0, command.length() - 1), source).join().list());
         } else {
            this.dispatcher.execute(command, source);
         }
      } catch (CommandSyntaxException e) {
         source.m_81352_(Component.m_237113_(e.getMessage()));
      }
   }

   private void join(String name, boolean modded, boolean op) {
      if (this.player(name) != null) {
         this.out.println(name + " is already online");
         return;
      }
      boolean local = modded && this.localPlayer == null;
      ServerPlayer player = new ServerPlayer(name, new Connection(modded, (channel, packet) -> {
         // Another player's client runs on their own machine, so its work is not run here.
         SidebarSyncPacket sync = (SidebarSyncPacket) channel.receive(packet, local ? this.clientThread : work -> {});
         this.out.println("packet to " + name + ": " + (sync.sidebar() == null ? "clear" : sync.sidebar().id()) + ", " + packet.length + " bytes");
      }));
      if (local) {
         this.localPlayer = player;
      }
      this.permissionLevels.put(player, op ? 2 : 0);
      this.server.m_6846_().m_11314_().add(player);
      this.out.println(name + " joined" + (modded ? "" : " without the mod") + (op ? " as an op" : "") + (local ? ", on this machine's client" : ""));
      // The local client gets no ClientPlayerNetworkEvent.LoggingIn here, though Forge posts one
      // when the local player joins; leaving does post LoggingOut.
      MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
   }

   private void leave(String name) {
      ServerPlayer player = this.player(name);
      if (player == null) {
         this.out.println(name + " is not online");
         return;
      }
      this.server.m_6846_().m_11314_().remove(player);
      this.permissionLevels.remove(player);
      MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
      if (player == this.localPlayer) {
         this.localPlayer = null;
         this.onClient(() -> MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut()));
      }
      this.out.println(name + " left");
   }

   private ServerPlayer player(String name) {
      return this.server.m_6846_().m_11314_().stream().filter(player -> player.getScoreboardName().equals(name)).findFirst().orElse(null);
   }

   /** Draws this machine's HUD now: a blank world, then each overlay in order unless its Pre event is cancelled. */
   public BufferedImage drawHud() {
      return this.onClient(() -> {
         BufferedImage image = new BufferedImage(GUI_WIDTH * GUI_SCALE, GUI_HEIGHT * GUI_SCALE, BufferedImage.TYPE_INT_RGB);
         Graphics2D graphics = image.createGraphics();
         graphics.setColor(new Color(0x5B7FA6));
         graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
         graphics.scale(GUI_SCALE, GUI_SCALE);
         GuiGraphics gui = new GuiGraphics(graphics);
         for (NamedGuiOverlay overlay : this.overlays) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay)).isCanceled()) {
               // No RenderGuiOverlayEvent.Post follows, unlike Forge, which posts one after each
               // overlay it draws.
               overlay.overlay().render(new ForgeGui(), gui, 0.0F, GUI_WIDTH, GUI_HEIGHT);
            }
         }
         graphics.dispose();
         return image;
      });
   }

   private void screenshot(String file) {
      try {
         ImageIO.write(this.drawHud(), "png", new File(file));
         this.out.println("Saved " + file);
      } catch (IOException e) {
         this.out.println("Cannot save " + file + ": " + e.getMessage());
      }
   }

   /** Runs work on the client thread after what is queued there, and waits for it. */
   public <T> T onClient(Callable<T> work) {
      try {
         return this.clientThread.submit(work).get();
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }

   public void stop() {
      MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
      this.clientThread.shutdown();
      this.out.println("Server stopped");
   }
}
