package net.minecraftforge.eventbus.api;

/**
 * Stand-in for Forge's listener priorities, earliest first.
 */
public enum EventPriority {
    /**
     * Forge also has HIGHEST, HIGH and LOW.
     */
    NORMAL,
    LOWEST
}
