// Stand-in for the NetEase IM SDK class NIMClient, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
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
                // Builds the service with its no-argument constructor, so only concrete classes
                // work; the SDK hands out its services as interfaces.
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

    /** Starts the SDK; given a LoginInfo (a kept session's account), it logs that account in again, as the SDK's automatic login does. */
    public static void init(android.content.Context context, Object loginInfo, Object options) {
        // Context and options are ignored here; the SDK's init reads its options, the app key
        // among them.
        if (loginInfo instanceof LoginInfo) getService(AuthService.class).login((LoginInfo) loginInfo);
    }

    /** Whether incoming messages may raise status bar notifications. */
    public static void toggleNotification(boolean on) {
        ImStore.notificationsOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        ImStore.statusBarConfig = config;
    }
}
