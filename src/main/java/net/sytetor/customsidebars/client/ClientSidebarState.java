/*
 * Keeps the sidebar from the latest accepted sync packet and the times driving its slide-in,
 * shared statically between packet handling and the overlay.
 */
package net.sytetor.customsidebars.client;

import net.sytetor.customsidebars.SidebarSyncPacket;

public final class ClientSidebarState {
    private static SidebarSyncPacket.Sidebar active;
    private static long lastSyncAt;
    private static long firstShownAt;

    private ClientSidebarState() {
    }

    public static void accept(SidebarSyncPacket packet) {
        SidebarSyncPacket.Sidebar next = packet.sidebar();
        // The show time resets only when the id changes or either side is null, so re-syncs of the
        // same sidebar don't replay the slide-in.
        if (active == null || next == null || !active.id().equals(next.id())) {
            firstShownAt = System.currentTimeMillis();
        }
        active = next;
        lastSyncAt = System.currentTimeMillis();
    }

    public static SidebarSyncPacket.Sidebar active() {
        return active;
    }

    public static boolean shouldRender() {
        return active != null;
    }

    public static boolean shouldHideVanillaSidebar() {
        return active != null && active.hideVanilla();
    }

    public static float entryProgress() {
        if (active == null || firstShownAt <= 0L) {
            return 0.0F;
        }
        // Ramps from 0 to 1 over 180 ms; 90 ms after first showing gives 0.5.
        float t = (System.currentTimeMillis() - firstShownAt) / 180.0F;
        return Math.max(0.0F, Math.min(1.0F, t));
    }

    public static long lastSyncAgeMs() {
        // -1 means no sync since start or since the last clear.
        return lastSyncAt <= 0L ? -1L : System.currentTimeMillis() - lastSyncAt;
    }

    public static void clear() {
        active = null;
        lastSyncAt = 0L;
        firstShownAt = 0L;
    }
}
