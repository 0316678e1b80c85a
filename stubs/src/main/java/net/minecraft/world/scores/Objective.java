// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.scores;

public record Objective(String name) {
}
