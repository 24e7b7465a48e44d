// Stand-in for Minecraft Forge: net.minecraftforge.eventbus.EventBus, the event bus implementation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

    private static final Pattern CAST_TARGET = Pattern.compile("cannot be cast to class (\\S+)");

    private volatile List<Listener> listeners = List.of();
    private final java.util.Set<Object> registered = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A target registered again adds nothing: its listeners are already on the bus. */
    @Override
    public void register(Object target) {
        if (!registered.add(target)) return;
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
            }
            try {
                m.setAccessible(true);
            } catch (RuntimeException ignored) {
                // public members stay callable without it
            }
            Object owner = statics ? null : target;
            add(new Listener(m.getParameterTypes()[0], genericFilter(m.getGenericParameterTypes()[0]),
                    sub.priority(), sub.receiveCanceled(), event -> invoke(m, owner, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = eventTypeOf(consumer);
        add(new Listener(type, null, EventPriority.NORMAL, false, event -> ((Consumer<Event>) consumer).accept(event)));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.type().isInstance(event)) continue;
            if (l.generic() != null && !(event instanceof GenericEvent<?> g && l.generic().equals(g.getGenericType()))) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }

    private synchronized void add(Listener listener) {
        List<Listener> next = new ArrayList<>(listeners);
        next.add(listener);
        next.sort(Comparator.comparing(Listener::priority));
        listeners = List.copyOf(next);
    }

    private static Type genericFilter(Type param) {
        if (param instanceof ParameterizedType p && GenericEvent.class.isAssignableFrom((Class<?>) p.getRawType())) {
            Type arg = p.getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType pa) return pa.getRawType();
            if (arg instanceof Class<?>) return arg;
        }
        return null;
    }

    private static void invoke(Method m, Object owner, Event event) {
        try {
            m.invoke(owner, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot call listener " + m, e);
        }
    }

    /**
     * The event type of a listener: from a Consumer<X> declaration if its class has one, otherwise
     * (lambdas and method references) from the cast the listener makes when handed a plain Object.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Class<?> eventTypeOf(Consumer<?> consumer) {
        for (Type t : consumer.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class
                    && p.getActualTypeArguments()[0] instanceof Class<?> c) {
                return c;
            }
        }
        // Unlike Forge, which reads the event type from the lambda's type arguments without
        // running it, this stub calls the listener once with a plain Object and takes the class
        // named in the cast failure's message.
        try {
            ((Consumer) consumer).accept(new Object());
        } catch (ClassCastException e) {
            Matcher m = CAST_TARGET.matcher(String.valueOf(e.getMessage()));
            if (m.find()) {
                try {
                    return Class.forName(m.group(1), false, consumer.getClass().getClassLoader());
                } catch (ClassNotFoundException ignored) {
                    // fall through to the error below
                }
            }
        }
        throw new IllegalArgumentException("Cannot tell the event type of listener " + consumer);
    }
}
