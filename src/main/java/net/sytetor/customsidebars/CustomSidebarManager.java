/*
 * Keeps the server-side registry of sidebars keyed by id in insertion order, plus per-player maps
 * of the last packet sent, when it was sent, and timed previews. At the end of each server tick,
 * every sidebar re-reads its scores. If any score changed, a preview expired or the dirty flag was
 * set, each online player is resolved again. A player is sent a packet only when it differs from
 * the last one sent to them. Resolution prefers a live preview, and otherwise takes the visible
 * sidebars, keeps only exclusive ones if any exist, and ranks by priority, layer rank, order and
 * then id. Login, logout and server-stopping events seed or drop the per-player state.
 */
package net.sytetor.customsidebars;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.network.PacketDistributor;

public final class CustomSidebarManager {
   /**
    * Enforced only through canCreate; getOrCreate adds entries without checking it, so callers
    * must test canCreate first.
    */
   public static final int MAX_REGISTERED_SIDEBARS = 64;
   /**
    * Twenty seconds from the moment preview is called.
    */
   private static final long PREVIEW_DURATION_MS = 20000L;
   /**
    * LinkedHashMap keeps registration order, which is the order used by ids(), sidebars() and the
    * per-tick score refresh.
    */
   private static final Map<ResourceLocation, CustomSidebar> SIDEBARS = new LinkedHashMap<>();
   /**
    * Lets sync skip resending identical state; the comparison relies on record equality of the
    * packets.
    */
   private static final Map<UUID, SidebarSyncPacket> LAST_SENT = new HashMap<>();
   /**
    * Millisecond timestamp of the last packet actually sent, read only by debugReport.
    */
   private static final Map<UUID, Long> LAST_SYNC_AT = new HashMap<>();
   private static final Map<UUID, PreviewState> PREVIEWS = new HashMap<>();
   /**
    * Set by remove, clear and markDirty, and consumed on the next END tick, which then resyncs
    * everyone even if no score moved.
    */
   private static boolean dirty;

   private CustomSidebarManager() {
   }

   public static CustomSidebar get(ResourceLocation id) {
      return SIDEBARS.get(id);
   }

   public static CustomSidebar getOrCreate(ResourceLocation id) {
      // Does not set dirty, so a newly created sidebar reaches clients only after markDirty or a
      // score change seen on a tick.
      return SIDEBARS.computeIfAbsent(id, CustomSidebar::new);
   }

   public static boolean canCreate(ResourceLocation id) {
      // An existing id is always allowed because it does not grow the map; with 64 entries
      // registered, only unknown ids are refused.
      return SIDEBARS.containsKey(id) || SIDEBARS.size() < MAX_REGISTERED_SIDEBARS;
   }

   public static boolean remove(ResourceLocation id) {
      boolean removed = SIDEBARS.remove(id) != null;
      // Only an actual removal schedules a resync; removing an unknown id leaves dirty as it was.
      dirty |= removed;
      return removed;
   }

   public static void clear() {
      SIDEBARS.clear();
      // LAST_SENT is kept, so the following resync sends only to players whose resolved packet
      // differs.
      PREVIEWS.clear();
      dirty = true;
   }

   public static void markDirty() {
      dirty = true;
   }

   /**
    * A live view of the keys in registration order, not a snapshot.
    */
   public static Iterable<ResourceLocation> ids() {
      return SIDEBARS.keySet();
   }

   public static List<CustomSidebar> sidebars() {
      // A snapshot, so callers can iterate it while the registry changes.
      return List.copyOf(SIDEBARS.values());
   }

   public static void preview(ServerPlayer player, SidebarSyncPacket.Sidebar sidebar) {
      // Replaces any earlier preview for this player and syncs at once instead of waiting for the
      // next tick.
      PREVIEWS.put(player.m_20148_(), new PreviewState(sidebar, System.currentTimeMillis() + PREVIEW_DURATION_MS));
      sync(player);
   }

   /**
    * Uses a fresh resolve rather than the cached packet, so the report shows what would be sent
    * now; if the last send was at 1000 and now is 1350, it prints "350ms ago".
    */
   public static List<Component> debugReport(ServerPlayer player) {
      long now = System.currentTimeMillis();
      ResolveResult result = resolve(player);
      List<Component> report = new ArrayList<>();
      report.add(Component.m_237113_("Custom Sidebars Debug"));
      report.add(Component.m_237113_("Active: " + (result.sidebar == null ? "none" : result.sidebar.id())));
      report.add(Component.m_237113_("Reason: " + result.reason));
      if (result.sidebar != null) {
         report.add(Component.m_237113_("Priority: " + result.sidebar.priority()));
         report.add(Component.m_237113_("Layer: " + result.sidebar.layer().id()));
         report.add(Component.m_237113_("Theme: " + result.sidebar.theme()));
         report.add(Component.m_237113_("Lines: " + result.sidebar.lineCount() + " / " + CustomSidebar.MAX_LINES));
         report.add(Component.m_237113_("Vanilla hidden: " + result.sidebar.hideVanilla()));
      }

      Long lastSync = LAST_SYNC_AT.get(player.m_20148_());
      report.add(Component.m_237113_("Last sync: " + (lastSync == null ? "never" : now - lastSync + "ms ago")));

      for (String rejected : result.rejections) {
         report.add(Component.m_237113_("- " + rejected));
      }

      return report;
   }

   public static void syncAll(MinecraftServer server) {
      for (ServerPlayer player : server.m_6846_().m_11314_()) {
         sync(player);
      }
   }

   public static void onServerTick(TickEvent.ServerTickEvent event) {
      // Only the END phase is handled, so the work runs once per tick rather than twice.
      if (event.phase == TickEvent.Phase.END) {
         boolean changed = false;

         for (CustomSidebar sidebar : SIDEBARS.values()) {
            // The |= form is not short-circuiting, so every sidebar is refreshed even after one
            // has already reported a change.
            changed |= sidebar.updateScoreSources(event.getServer().m_129896_());
         }

         long now = System.currentTimeMillis();
         // Expiry counts as a change, so the player falls back to the normal sidebar on this same
         // tick.
         changed |= PREVIEWS.entrySet().removeIf(entry -> entry.getValue().expiresAt <= now);
         if (changed || dirty) {
            // Cleared before syncing, so a markDirty made during the sync is kept for the next
            // tick.
            dirty = false;
            syncAll(event.getServer());
         }
      }
   }

   public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
      if (event.getEntity() instanceof ServerPlayer player) {
         sync(player);
      }
   }

   public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
      // Drops all per-player state, so a later login starts from scratch and always gets a first
      // packet.
      UUID uuid = event.getEntity().m_20148_();
      LAST_SENT.remove(uuid);
      LAST_SYNC_AT.remove(uuid);
      PREVIEWS.remove(uuid);
   }

   public static void onServerStopping(ServerStoppingEvent event) {
      // The registry and all per-player maps are emptied, so the next server start begins with no
      // sidebars.
      SIDEBARS.clear();
      LAST_SENT.clear();
      LAST_SYNC_AT.clear();
      PREVIEWS.clear();
      dirty = false;
   }

   private static void sync(ServerPlayer player) {
      // Players whose client lacks the channel receive nothing, and their cached send state is
      // forgotten.
      if (!NetworkHandler.CHANNEL.isRemotePresent(player.f_8906_.f_9742_)) {
         LAST_SENT.remove(player.m_20148_());
         LAST_SYNC_AT.remove(player.m_20148_());
      } else {
         ResolveResult result = resolve(player);
         SidebarSyncPacket packet = result.packet();
         SidebarSyncPacket previous = LAST_SENT.get(player.m_20148_());
         // For a first sync previous is null and equals is false, so the first packet, even EMPTY,
         // is always sent.
         if (!packet.equals(previous)) {
            LAST_SENT.put(player.m_20148_(), packet);
            LAST_SYNC_AT.put(player.m_20148_(), System.currentTimeMillis());
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
         }
      }
   }

   private static ResolveResult resolve(ServerPlayer player) {
      PreviewState preview = PREVIEWS.get(player.m_20148_());
      // A preview that has expired but has not yet been swept by the tick is ignored here.
      if (preview != null && preview.expiresAt > System.currentTimeMillis()) {
         return ResolveResult.preview(preview.sidebar);
      } else {
         List<CustomSidebar> candidates = SIDEBARS.values().stream().filter(sidebar -> sidebar.isVisibleFor(player)).toList();
         if (candidates.isEmpty()) {
            return ResolveResult.empty("no visible sidebars");
         } else {
            // If any visible sidebar is exclusive, only exclusive sidebars compete, and every
            // non-exclusive one is recorded as rejected.
            boolean hasExclusive = candidates.stream().anyMatch(CustomSidebar::exclusive);
            List<String> rejections = new ArrayList<>();
            if (hasExclusive) {
               for (CustomSidebar sidebar : candidates) {
                  if (!sidebar.exclusive()) {
                     rejections.add(sidebar.id() + ": blocked by exclusive");
                  }
               }

               candidates = candidates.stream().filter(CustomSidebar::exclusive).toList();
            }

            // Sorts with higher priority first, then higher layer rank, then higher order, then
            // ascending id text; two priority-5 sidebars on EVENT (300) and SERVER (100) resolve
            // to the EVENT one.
            Comparator<CustomSidebar> comparator = Comparator.comparingInt(CustomSidebar::priority)
               .reversed()
               .thenComparing(Comparator.comparingInt((CustomSidebar sidebar) -> sidebar.layer().rank()).reversed())
               .thenComparing(Comparator.comparingInt(CustomSidebar::order).reversed())
               .thenComparing(sidebar -> sidebar.id().toString());
            CustomSidebar winner = candidates.stream().sorted(comparator).findFirst().orElse(null);
            if (winner == null) {
               return ResolveResult.empty("all candidates filtered");
            } else {
               for (CustomSidebar sidebar : candidates) {
                  if (sidebar != winner) {
                     rejections.add(sidebar.id() + ": lower priority/layer/order");
                  }
               }

               return new ResolveResult(
                  winner, null, "highest priority after filters", rejections
               );
            }
         }
      }
   }

   private record PreviewState(SidebarSyncPacket.Sidebar sidebar, long expiresAt) {
   }

   /**
    * At most one of sidebar and preview is non-null; rejections lists why the other candidates
    * lost.
    */
   private record ResolveResult(CustomSidebar sidebar, SidebarSyncPacket.Sidebar preview, String reason, List<String> rejections) {
      /**
       * A preview wins over a resolved sidebar, and when neither exists EMPTY is sent.
       */
      private SidebarSyncPacket packet() {
         if (this.preview != null) {
            return new SidebarSyncPacket(this.preview);
         } else {
            return this.sidebar != null
               ? new SidebarSyncPacket(this.sidebar.toPacketSidebar())
               : SidebarSyncPacket.EMPTY;
         }
      }

      private static ResolveResult empty(String reason) {
         return new ResolveResult(null, null, reason, List.of());
      }

      private static ResolveResult preview(SidebarSyncPacket.Sidebar preview) {
         return new ResolveResult(null, preview, "forced local preview", List.of());
      }
   }
}
