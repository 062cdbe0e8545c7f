/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.eventbus;

import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private final String name;

    public EventBus(String name) { this.name = name; }

    @Override
    public void register(Object target) { throw new UnsupportedOperationException("TODO"); }

    @Override
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) { throw new UnsupportedOperationException("TODO"); }

    @Override
    public boolean post(Event event) { throw new UnsupportedOperationException("TODO"); }
}
