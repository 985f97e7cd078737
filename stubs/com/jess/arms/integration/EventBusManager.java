// Stand-in for MVPArms (com.jess.arms): registers a subscriber on EventBus only when it has
// @Subscribe methods (EventBus refuses one without any).
package com.jess.arms.integration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public final class EventBusManager {
    private EventBusManager() {
    }

    /**
     * Only greenrobot EventBus is handled here; MVPArms's manager, reached through getInstance(),
     * also drives AndroidEventBus when it is present.
     */
    public static void register(Object subscriber) {
        if (hasSubscriberMethods(subscriber) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static boolean hasSubscriberMethods(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }
}
