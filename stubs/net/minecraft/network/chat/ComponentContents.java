package net.minecraft.network.chat;

/**
 * Stand-in for Minecraft's kinds of component contents.
 */
public interface ComponentContents {
}
