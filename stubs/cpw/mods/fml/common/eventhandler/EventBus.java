// Stand-in for Forge/FML's EventBus: calls each registered @SubscribeEvent method whose
// parameter type the posted event is, in priority order (then in order of registration).
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private static final class Listener {
        final Object target;
        final Method method;
        final EventPriority priority;

        Listener(Object target, Method method, EventPriority priority) {
            this.target = target;
            this.method = method;
            this.priority = priority;
        }
    }

    private final List<Listener> listeners = new ArrayList<Listener>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            if (m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            }
            int at = listeners.size();
            while (at > 0 && listeners.get(at - 1).priority.compareTo(sub.priority()) > 0) at--;
            listeners.add(at, new Listener(target, m, sub.priority()));
        }
    }

    public boolean post(Event event) {
        for (Listener l : new ArrayList<Listener>(listeners)) {
            // Cancellation is not checked here, whereas FML skips a cancelled event's handlers
            // unless they set receiveCanceled.
            if (!l.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // Always false here, whereas FML's post returns whether the event ended cancelled.
        return false;
    }
}
