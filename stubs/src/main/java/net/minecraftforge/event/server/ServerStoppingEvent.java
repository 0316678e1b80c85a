// Stand-in for Forge, which can't be had here.
package net.minecraftforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppingEvent extends Event {
}
