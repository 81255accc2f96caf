// Stand-in for Forge 47: the event bus; both calls forward to a real net.neoforged bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.function.Consumer;

public interface IEventBus {
    net.neoforged.bus.api.IEventBus delegate();
    default <T extends Event> void addListener(Consumer<T> listener) { delegate().addListener(listener); }
    /** Adds each static {@link SubscribeEvent} method of the given class as a listener. */
    @SuppressWarnings("unchecked")
    default void register(Object target) {
        for (Method method : ((Class<?>) target).getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            delegate().addListener((Class<Event>) method.getParameterTypes()[0], event -> {
                try { method.invoke(null, event); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
            });
        }
    }
}
