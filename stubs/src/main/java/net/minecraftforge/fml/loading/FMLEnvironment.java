// Stand-in for Forge, which can't be had here.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
   /** The side the game runs as; the host sets it before it loads the mod. */
   public static Dist dist = Dist.DEDICATED_SERVER;
}
