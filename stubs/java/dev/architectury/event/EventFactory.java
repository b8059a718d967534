// Stand-in for Architectury's EventFactory: makes events whose invoker calls every listener (a proxy built per listener list).
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {}

    public static <T> Event<T> of(Function<List<T>, T> function) {
        return new EventImpl<>(function);
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createLoop(T... typeGetter) {
        return createLoop((Class<T>) typeGetter.getClass().getComponentType());
    }

    /** Calls every listener in order; returns null (listeners are void). */
    public static <T> Event<T> createLoop(Class<T> clazz) {
        return of(listeners -> proxy(clazz, (method, args) -> {
            for (T listener : listeners) call(method, listener, args);
            return null;
        }));
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createEventResult(T... typeGetter) {
        return createEventResult((Class<T>) typeGetter.getClass().getComponentType());
    }

    /** Calls listeners in order until one returns a result that interrupts; otherwise the result is pass. */
    public static <T> Event<T> createEventResult(Class<T> clazz) {
        return of(listeners -> proxy(clazz, (method, args) -> {
            for (T listener : listeners) {
                EventResult result = (EventResult) call(method, listener, args);
                if (result != null && result.interruptsFurtherEvaluation()) return result;
            }
            return EventResult.pass();
        }));
    }

    private interface Body {
        Object run(Method method, Object[] args) throws Throwable;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> clazz, Body body) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "hashCode" -> System.identityHashCode(self);
                    case "equals" -> self == args[0];
                    default -> clazz.getName() + " invoker";
                };
            }
            return body.run(method, args);
        });
    }

    private static Object call(Method method, Object listener, Object[] args) throws Throwable {
        try {
            method.setAccessible(true);
            return method.invoke(listener, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The event itself; the mod's EventFactoryEventImplMixin overwrites its methods. */
    private static class EventImpl<T> implements Event<T> {
        private final Function<List<T>, T> function;
        private T invoker = null;
        private ArrayList<T> listeners;

        public EventImpl(Function<List<T>, T> function) {
            this.function = function;
            this.listeners = new ArrayList<>();
        }

        @Override
        public T invoker() {
            if (invoker == null) update();
            return invoker;
        }

        @Override
        public void register(T listener) {
            listeners.add(listener);
            invoker = null;
        }

        @Override
        public void unregister(T listener) {
            listeners.remove(listener);
            invoker = null;
        }

        @Override
        public boolean isRegistered(T listener) {
            return listeners.contains(listener);
        }

        @Override
        public void clearListeners() {
            listeners.clear();
            invoker = null;
        }

        private void update() {
            // A proxy invoker is built after every change, even for one listener. Architectury's
            // own update hands back a lone listener itself as the invoker.
            invoker = function.apply(new ArrayList<>(listeners));
        }
    }
}
