/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers every static @SubscribeEvent method of a class, or every instance method of an object. */
    void register(Object target);

    /** Adds a listener for one event type (and its subclasses) at a priority, optionally also for canceled events. */
    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

    /** Fires the event to its listeners; true when it ended canceled. */
    boolean post(Event event);
}
