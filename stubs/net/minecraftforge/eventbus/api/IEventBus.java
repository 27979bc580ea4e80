package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Stand-in for Forge's event bus interface.
 */
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    /**
     * Returns nothing here, unlike Forge, whose post returns whether the event was cancelled.
     */
    void post(Event event);
}
