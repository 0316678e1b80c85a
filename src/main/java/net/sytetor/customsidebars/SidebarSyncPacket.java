/*
 * Server-to-client message carrying either nothing, meaning clear, or one resolved sidebar with
 * its lines. encode writes a presence flag and then every field in a fixed order, and decode must
 * read the same order. The compact constructors fill defaults and clamp width, scale and line
 * count, so built and decoded values are bounded alike. handle queues the packet into
 * ClientSidebarState on the main thread.
 */
package net.sytetor.customsidebars;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.sytetor.customsidebars.client.ClientSidebarState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public record SidebarSyncPacket(Sidebar sidebar) {
   /**
    * A null sidebar means no sidebar; decode returns this same instance for an absent payload.
    */
   public static final SidebarSyncPacket EMPTY = new SidebarSyncPacket(null);

   public void encode(FriendlyByteBuf buffer) {
      // The presence flag lets decode tell EMPTY apart from a real sidebar before reading any
      // fields.
      buffer.writeBoolean(this.sidebar != null);
      if (this.sidebar != null) {
         this.sidebar.encode(buffer);
      }
   }

   public static SidebarSyncPacket decode(FriendlyByteBuf buffer) {
      if (!buffer.readBoolean()) {
         return EMPTY;
      } else {
         return new SidebarSyncPacket(Sidebar.decode(buffer));
      }
   }

   public static void handle(SidebarSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
      NetworkEvent.Context context = contextSupplier.get();
      // enqueueWork defers the state change to the main thread, and the packet is marked handled
      // at once.
      context.enqueueWork(() -> ClientSidebarState.accept(packet));
      context.setPacketHandled(true);
   }

   public record Line(String type, Component label, String style, int value, int max) {
      public Line {
         // Null or blank type and style fall back to "text" and "normal", matching the enum ids.
         type = type == null || type.isBlank() ? "text" : type;
         label = label == null ? Component.m_237119_() : label;
         style = style == null || style.isBlank() ? "normal" : style;
         // The same floor of 1 as SidebarLine, applied again so decoded values obey it too.
         max = Math.max(1, max);
      }

      /**
       * The field order must match decode exactly.
       */
      private void encode(FriendlyByteBuf buffer) {
         buffer.m_130070_(this.type);
         buffer.m_130083_(this.label);
         buffer.m_130070_(this.style);
         buffer.m_130130_(this.value);
         buffer.m_130130_(this.max);
      }

      private static Line decode(FriendlyByteBuf buffer) {
         return new Line(
            buffer.m_130277_(), buffer.m_130238_(), buffer.m_130277_(), buffer.m_130242_(), buffer.m_130242_()
         );
      }
   }

   public record Sidebar(String id, Component title, String theme, String layer, int priority, int order,
         boolean exclusive, boolean hideVanilla, String anchor, int offsetX, int offsetY, int width, float scale,
         List<Line> lines) {
      public Sidebar {
         id = id == null ? "" : id;
         title = title == null ? Component.m_237119_() : title;
         // Blank or null strings get defaults here, so encode never writes a null.
         theme = theme == null || theme.isBlank() ? "military_modern" : theme;
         layer = layer == null || layer.isBlank() ? "server" : layer;
         anchor = anchor == null || anchor.isBlank() ? "top_right" : anchor;
         width = clamp(width, CustomSidebar.MIN_WIDTH, CustomSidebar.MAX_WIDTH);
         // Scale is clamped between MIN_SCALE and MAX_SCALE, the same way clamp treats width.
         scale = Math.max(CustomSidebar.MIN_SCALE, Math.min(CustomSidebar.MAX_SCALE, scale));
         // Copies the list and drops anything past MAX_LINES from the end; List.copyOf throws if
         // an element is null.
         lines = List.copyOf(lines == null ? List.of() : lines).stream().limit(CustomSidebar.MAX_LINES).toList();
      }

      private void encode(FriendlyByteBuf buffer) {
         buffer.m_130070_(this.id);
         buffer.m_130083_(this.title);
         buffer.m_130070_(this.theme);
         buffer.m_130070_(this.layer);
         buffer.m_130130_(this.priority);
         buffer.m_130130_(this.order);
         buffer.writeBoolean(this.exclusive);
         buffer.writeBoolean(this.hideVanilla);
         buffer.m_130070_(this.anchor);
         buffer.m_130130_(this.offsetX);
         buffer.m_130130_(this.offsetY);
         buffer.m_130130_(this.width);
         buffer.writeFloat(this.scale);
         // The count is written before the lines so decode knows how many to read.
         buffer.m_130130_(this.lines.size());

         for (Line line : this.lines) {
            line.encode(buffer);
         }
      }

      private static Sidebar decode(FriendlyByteBuf buffer) {
         String id = buffer.m_130277_();
         Component title = buffer.m_130238_();
         String theme = buffer.m_130277_();
         String layer = buffer.m_130277_();
         int priority = buffer.m_130242_();
         int order = buffer.m_130242_();
         boolean exclusive = buffer.readBoolean();
         boolean hideVanilla = buffer.readBoolean();
         String anchor = buffer.m_130277_();
         int offsetX = buffer.m_130242_();
         int offsetY = buffer.m_130242_();
         int width = buffer.m_130242_();
         float scale = buffer.readFloat();
         // Also capped at MAX_LINES; encode never exceeds it, because the constructor has already
         // truncated the list.
         int count = Math.min(buffer.m_130242_(), CustomSidebar.MAX_LINES);
         List<Line> lines = new ArrayList<>(count);

         for (int i = 0; i < count; i++) {
            lines.add(Line.decode(buffer));
         }

         return new Sidebar(
            id, title, theme, layer, priority, order, exclusive, hideVanilla, anchor, offsetX, offsetY, width, scale, lines
         );
      }

      /**
       * Clamps value into the min to max range; clamp(5, 10, 20) returns 10.
       */
      private static int clamp(int value, int min, int max) {
         return Math.max(min, Math.min(max, value));
      }
   }
}
