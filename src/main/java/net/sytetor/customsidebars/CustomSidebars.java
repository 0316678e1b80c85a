package net.sytetor.customsidebars;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod("customsidebars")
public final class CustomSidebars {
   public static final String MOD_ID = "customsidebars";

   /**
    * The channel is registered first so its message exists before any listener below can trigger a
    * sync.
    */
   public CustomSidebars() {
      NetworkHandler.register();
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarCommands::register);
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarManager::onServerTick);
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarManager::onPlayerLogin);
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarManager::onPlayerLogout);
      MinecraftForge.EVENT_BUS.addListener(CustomSidebarManager::onServerStopping);
   }
}
