// Stand-in for Forge's EventBus.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    public final List<Object> listeners = new ArrayList<>();
    public void register(Object listener) { listeners.add(listener); }

    /**
     * Unlike Forge's bus: no priorities or cancellation, and listener exceptions come out wrapped.
     */
    public void post(Object event) {
        for (Object listener : listeners)
            for (Method m : listener.getClass().getMethods())
                if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes()[0].isInstance(event))
                    try { m.invoke(listener, event); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
