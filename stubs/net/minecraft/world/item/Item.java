package net.minecraft.world.item;

/**
 * Stand-in for Minecraft's item: a kind of thing a stack holds.
 */
public class Item {
}
