// Stand-in for Forge, which can't be had here.
package net.minecraftforge.fml.javafmlmod;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

/** The loading context of the one mod loaded here. */
public class FMLJavaModLoadingContext {
   private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
   private final IEventBus modEventBus = BusBuilder.builder().build();

   public static FMLJavaModLoadingContext get() {
      return INSTANCE;
   }

   public IEventBus getModEventBus() {
      return this.modEventBus;
   }
}
