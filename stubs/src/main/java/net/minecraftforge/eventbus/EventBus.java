/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * A list of listeners, each for one event type (and its subclasses), called in priority order.
 * Each listener remembers the mod that was loading when it was added, and that mod is the active
 * one while it runs (several mods share the one mod bus in this stand-in).
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, String owner, Consumer<Event> call) {}

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Class<?>, List<Listener>> byEventType = new ConcurrentHashMap<>();

    public EventBus(String name) { this.name = name; }

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            // Takes declared methods of any access and opens them, where Forge reads only public
            // methods, so a private or package-private listener is called here but would be
            // skipped there.
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || m.isBridge() || m.isSynthetic()) continue;
                if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event argument");
                }
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                add(params[0], sub.priority(), sub.receiveCanceled(), event -> invoke(m, receiver, event));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
        add(type, priority, receiveCanceled, event -> listener.accept((T) event));
    }

    private void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        listeners.add(new Listener(type, priority, receiveCanceled, ModLoadingContext.get().getActiveNamespace(), call));
        byEventType.clear();
    }

    @Override
    public boolean post(Event event) {
        ModLoadingContext context = ModLoadingContext.get();
        for (Listener l : listenersFor(event.getClass())) {
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            String previous = context.getActiveNamespace();
            context.setActiveModId(l.owner());
            try {
                l.call().accept(event);
            } finally {
                context.setActiveModId(previous);
            }
        }
        return event.isCanceled();
    }

    private List<Listener> listenersFor(Class<?> eventType) {
        List<Listener> cached = byEventType.get(eventType);
        if (cached != null) return cached;
        synchronized (this) {
            List<Listener> matching = new ArrayList<>();
            for (Listener l : listeners) if (l.type().isAssignableFrom(eventType)) matching.add(l);
            matching.sort(Comparator.comparing(Listener::priority)); // stable: registration order within a priority
            List<Listener> result = List.copyOf(matching);
            byEventType.put(eventType, result);
            return result;
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() { return "EventBus[" + name + ", " + listeners.size() + " listeners]"; }
}
