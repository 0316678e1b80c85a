/*
 * Mod entry point: it registers the network channel and hooks command registration plus the
 * manager's tick, login, logout and stopping handlers onto the Forge event bus. Client-only
 * overlay, render and logout listeners are added only on the physical client.
 */
package net.sytetor.customsidebars;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.sytetor.customsidebars.client.ClientSidebarEvents;

@Mod(CustomSidebars.MOD_ID)
public final class CustomSidebars {
   public static final String MOD_ID = "customsidebars";

   public CustomSidebars() {
      // Runs first, so the channel's message is registered before any handler can try to send it.
      NetworkHandler.register();
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarCommands::register);
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarManager::onServerTick);
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarManager::onPlayerLogin);
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarManager::onPlayerLogout);
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarManager::onServerStopping);
      // The dist check keeps the client classes from being wired on a dedicated server.
      if (FMLEnvironment.dist == Dist.CLIENT) {
         // Overlay registration goes on the mod event bus, while the render and logout listeners
         // go on the Forge bus.
         FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientSidebarEvents::registerOverlays);
         MinecraftForge.EVENT_BUS.addListener(ClientSidebarEvents::onRenderOverlay);
         MinecraftForge.EVENT_BUS.addListener(ClientSidebarEvents::onLoggingOut);
      }
   }
}
