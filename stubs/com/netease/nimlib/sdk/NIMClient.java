// Stand-in for the NetEase IM SDK class NIMClient, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk;

import com.netease.nimlib.session.ImStore;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** Hands out the services (one instance each) and keeps the notification settings. */
public final class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private NIMClient() {
    }

    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                service = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }

    /** Starts the SDK; the stand-in keeps no login or options, so nothing more is needed. */
    public static void init(android.content.Context context, Object loginInfo, Object options) {
    }

    /** Whether incoming messages may raise status bar notifications. */
    public static void toggleNotification(boolean on) {
        ImStore.notificationsOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        ImStore.statusBarConfig = config;
    }
}
