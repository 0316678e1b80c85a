package net.sytetor.customsidebars.client;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;

/**
 * Joins the client half to the game: draws the HUD panel, hides vanilla's sidebar while the
 * active sidebar asks for it, and forgets the sidebar on leaving a server.
 */
public final class ClientSidebarEvents {
    private ClientSidebarEvents() {
    }

    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAbove(VanillaGuiOverlay.SCOREBOARD.id(), "sidebar", ClientSidebarOverlay::render);
    }

    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay() == VanillaGuiOverlay.SCOREBOARD.type() && ClientSidebarState.shouldHideVanillaSidebar()) {
            event.setCanceled(true);
        }
    }

    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientSidebarState.clear();
    }
}
