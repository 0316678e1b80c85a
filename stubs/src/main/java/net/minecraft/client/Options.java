// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client;

public class Options {
   /** hideGui: F1 hides the HUD. */
   public boolean f_92062_;
}
