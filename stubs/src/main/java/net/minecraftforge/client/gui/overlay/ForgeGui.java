// Stand-in for Forge's client, which can't be had here.
package net.minecraftforge.client.gui.overlay;

/** The game's HUD, handed to each overlay; nothing here is read from it. */
public class ForgeGui {
}
