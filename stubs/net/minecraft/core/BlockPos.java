package net.minecraft.core;

/**
 * Stand-in for Minecraft's block position: three whole coordinates.
 */
public record BlockPos(int x, int y, int z) {
}
