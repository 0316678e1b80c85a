/*
 * Holds the server-side state of one named sidebar: its title, theme, layer, screen anchor,
 * position, size, lines and the players who may see it. Setters replace null or out-of-range input
 * with defaults or limits, so every field stays within its range. Player membership is stored by
 * UUID, and the global flag lets every player see the sidebar regardless of that set. Score-backed
 * lines are refreshed through updateScoreSources, and toPacketSidebar turns the current state into
 * the sync packet's sidebar record.
 */
package net.sytetor.customsidebars;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Scoreboard;

public final class CustomSidebar {
    public static final int MAX_LINES = 15;
    public static final int MIN_WIDTH = 80;
    public static final int MAX_WIDTH = 220;
    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 2.0f;

    private final ResourceLocation id;
    /**
     * Only consulted when global is false; cleared by setPlayers and clearPlayers.
     */
    private final Set<UUID> players = new HashSet<>();
    private final List<SidebarLine> lines = new ArrayList<>();

    private Component title;
    private String theme = "military_modern";
    private SidebarLayer layer = SidebarLayer.SERVER;
    private SidebarAnchor anchor = SidebarAnchor.TOP_RIGHT;
    private int priority;
    private int order;
    private int offsetX;
    private int offsetY;
    private int width = 172;
    private float scale = 1.0f;
    private boolean exclusive;
    private boolean visible = true;
    private boolean global;
    private boolean hideVanilla = true;

    public CustomSidebar(ResourceLocation id) {
        this.id = id;
        // Until setTitle is called, the title is built from the id's string form.
        this.title = Component.m_237113_(id.toString());
    }

    public ResourceLocation id() { return id; }
    public int priority() { return priority; }
    public SidebarLayer layer() { return layer; }
    public int order() { return order; }
    public boolean exclusive() { return exclusive; }
    public int lineCount() { return lines.size(); }
    public String theme() { return theme; }
    public boolean hideVanilla() { return hideVanilla; }

    /**
     * A hidden sidebar is shown to nobody, even when global is set.
     */
    public boolean isVisibleFor(ServerPlayer player) {
        return visible && (global || players.contains(player.m_20148_()));
    }

    /**
     * Null arguments in these setters fall back to defaults, so the packet fields are never null.
     */
    public void setTitle(Component title) { this.title = title == null ? Component.m_237119_() : title; }
    public void setTheme(String theme) { this.theme = theme == null || theme.isBlank() ? "military_modern" : theme; }
    public void setLayer(SidebarLayer layer) { this.layer = layer == null ? SidebarLayer.SERVER : layer; }
    public void setAnchor(SidebarAnchor anchor) { this.anchor = anchor == null ? SidebarAnchor.TOP_RIGHT : anchor; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setOrder(int order) { this.order = order; }
    public void setExclusive(boolean exclusive) { this.exclusive = exclusive; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setGlobal(boolean global) { this.global = global; }
    public void setHideVanilla(boolean hideVanilla) { this.hideVanilla = hideVanilla; }

    /**
     * Switches the sidebar to an explicit audience, and through addPlayers also makes it visible.
     */
    public void setPlayers(Collection<ServerPlayer> selected) {
        players.clear();
        addPlayers(selected);
        global = false;
    }

    /**
     * Visibility is forced on even when the collection is empty.
     */
    public void addPlayers(Collection<ServerPlayer> selected) {
        for (ServerPlayer player : selected) players.add(player.m_20148_());
        visible = true;
    }

    /**
     * Leaves visible and global untouched, so a global sidebar stays shown to removed players.
     */
    public void removePlayers(Collection<ServerPlayer> selected) {
        for (ServerPlayer player : selected) players.remove(player.m_20148_());
    }

    public void clearPlayers() { players.clear(); global = false; }

    /**
     * Out-of-range values are pinned to the limit rather than rejected, for example 700 becomes
     * 500.
     */
    public void setOffsetX(int offsetX) { this.offsetX = clamp(offsetX, -500, 500); }
    public void setOffsetY(int offsetY) { this.offsetY = clamp(offsetY, -500, 500); }
    public void setWidth(int width) { this.width = clamp(width, MIN_WIDTH, MAX_WIDTH); }
    public void setScale(float scale) { this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale)); }

    /**
     * Returns false for null or once 15 lines exist, so callers can report a full sidebar.
     */
    public boolean addLine(SidebarLine line) {
        if (line == null || lines.size() >= MAX_LINES) return false;
        return lines.add(line);
    }

    /**
     * Index 1 removes the first line; 0 or a value above lineCount returns false and changes
     * nothing.
     */
    public boolean removeLine(int oneBasedIndex) {
        int index = oneBasedIndex - 1;
        if (index < 0 || index >= lines.size()) return false;
        lines.remove(index);
        return true;
    }

    public void clearLines() { lines.clear(); }

    public boolean updateScoreSources(Scoreboard scoreboard) {
        boolean changed = false;
        // The non-short-circuit |= makes every line refresh even after an earlier one reports a
        // change.
        for (SidebarLine line : lines) changed |= line.updateScoreSources(scoreboard);
        return changed;
    }

    /**
     * Lines keep their list order in the packet; layer and anchor are sent by their id values.
     */
    public SidebarSyncPacket.Sidebar toPacketSidebar() {
        List<SidebarSyncPacket.Line> packetLines = new ArrayList<>(lines.size());
        for (SidebarLine line : lines) packetLines.add(line.toPacketLine());
        return new SidebarSyncPacket.Sidebar(id.toString(), title, theme, layer.id(), priority, order, exclusive, hideVanilla,
                anchor.id(), offsetX, offsetY, width, scale, packetLines);
    }

    public String summary() {
        // Reads, for example, "lines=3/15" for three of the fifteen allowed lines.
        return id + " priority=" + priority + " layer=" + layer.id() + " theme=" + theme + " lines=" + lines.size() + "/" + MAX_LINES;
    }

    private static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
}
