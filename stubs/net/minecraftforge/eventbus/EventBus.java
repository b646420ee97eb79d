// Stand-in for Forge 47's event bus (no registry serves it): static @SubscribeEvent handlers, called by event type.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final Set<Method> handlers = new LinkedHashSet<>();

    /** Registers the class's static @SubscribeEvent methods; registering it again changes nothing. */
    public void register(Class<?> type) {
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)
                    && method.getParameterCount() == 1) handlers.add(method);
        }
    }

    /** Calls every handler whose parameter type the event is an instance of. */
    public void post(Object event) {
        for (Method handler : handlers) {
            if (!handler.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(handler + " failed", e);
            }
        }
    }
}
