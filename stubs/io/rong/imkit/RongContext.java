/*
 * Stand-in for RongCloud IM's kit context (io.rong.imkit, not served here): the application
 * context as the kit holds it, with the kit's event bus. The bus delivers a posted event (c) to
 * each registered (a, until unregistered with b) object's public onEventMainThread method taking
 * that event's type, on the main thread.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private final EventBus eventBus = new EventBus();

    private RongContext(Context base) {
        super(base);
    }

    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext());
        }
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public static class EventBus {
        private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

        /** Registers a subscriber. */
        public void a(Object subscriber) {
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }

        /** Unregisters a subscriber. */
        public void b(Object subscriber) {
            subscribers.remove(subscriber);
        }

        /** Posts an event. */
        public void c(final Object event) {
            Handler main = new Handler(Looper.getMainLooper());
            for (final Object subscriber : subscribers) {
                for (final Method method : subscriber.getClass().getMethods()) {
                    if (method.getName().equals("onEventMainThread") && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isInstance(event)) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!subscribers.contains(subscriber)) {
                                    return;
                                }
                                try {
                                    method.invoke(subscriber, event);
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                } catch (InvocationTargetException e) {
                                    Throwable cause = e.getCause();
                                    if (cause instanceof RuntimeException) {
                                        throw (RuntimeException) cause;
                                    }
                                    throw new RuntimeException(cause);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
