package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's registry event, posted once on the mod bus for all registries.
 */
public class RegisterEvent extends Event {
}
