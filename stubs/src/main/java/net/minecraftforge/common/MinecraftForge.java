// Stand-in for Forge, which can't be had here.
package net.minecraftforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class MinecraftForge {
   /** The game's event bus. */
   public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
