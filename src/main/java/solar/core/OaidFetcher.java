/*
 * Fetches the oaid through an optional plugin loaded by reflection, retrying with growing waits.
 * fetchOaid drives the loop: each attempt calls requestOaid with a fresh one-count latch and then
 * waits on that latch. requestOaid invokes the plugin's doGetOaid with a dynamic proxy for its
 * callback interface, and the proxy's handler stores a successful value and releases the latch.
 * The static oaidFetched flag, set by any success callback, ends the retry loop.
 */
package solar.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.context.SdkGlobal;
import app.device.JsBridge;
import app.device.RecordLogger;
import app.device.ReflectionUtil;
import app.tracking.SdkConfig;
import app.tracking.ClientTrackingInfo;

public class OaidFetcher {
    /**
     * Shared across calls; once it is true, later fetchOaid calls run no attempts.
     */
    public static boolean oaidFetched = false;

    public static boolean setOaidFetched(boolean newValue) {
        OaidFetcher.oaidFetched = newValue;
        return newValue;
    }

    public static void requestOaid(Context context, final CountDownLatch latch, final int attempt) {
        try {
            // Both classes are looked up by name. When the manager class is absent or the context
            // is null, nothing is invoked and the latch is never released, so the caller waits out
            // its full timeout.
            Class<?> managerClass = ReflectionUtil.loadClass("com.reyun.plugin.oaid.GetOaidManager");
            Class<?> callbackClass = ReflectionUtil.loadClass("com.reyun.plugin.oaid.OaidResultCallback");
            if (!StringUtils.isNull(managerClass)) {
                if (StringUtils.isNotNull(context)) {
                    Method getInstanceMethod = managerClass.getDeclaredMethod("getInstance");
                    Method doGetOaidMethod = managerClass.getDeclaredMethod("doGetOaid", Context.class, callbackClass);
                    // This start time feeds the elapsed milliseconds recorded on success.
                    final long startTime = SystemClock.elapsedRealtime();
                    Object manager = getInstanceMethod.invoke(null);
                    // Receives the plugin's result callback and releases the waiting latch
                    InvocationHandler handler = new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (StringUtils.isNotNull(method)) {
                                // Calls without arguments return null and leave the latch alone.
                                if (StringUtils.isNotNull(args)) {
                                    if ("doGetSuccess".equals(method.getName())) {
                                        try {
                                            // The result's getOaid is reached by reflection
                                            // because its class is only known at runtime.
                                            Method getOaidMethod = args[0].getClass().getMethod("getOaid");
                                            String oaidValue = (String) getOaidMethod.invoke(args[0]);
                                            // A non-empty value is sent as the _oaid property and
                                            // saved to LocalStorage with its state key set to
                                            // close. When a session state exists, the value,
                                            // elapsed milliseconds and attempt number are also
                                            // copied into it.
                                            if (!TextUtils.isEmpty(oaidValue)) {
                                                JsBridge.sendStringProperty("_oaid", oaidValue);
                                                ClientTrackingInfo sessionState = SdkGlobal.getInstance().getSessionState();
                                                LocalStorage.getInstance().putString("oaid", oaidValue);
                                                LocalStorage.getInstance().putString("oaid_limit_solarengine_state", "close");
                                                if (StringUtils.isNotNull(sessionState)) {
                                                    sessionState.setLanguage("close");
                                                    sessionState.setCarrier(oaidValue);
                                                    sessionState.setSessionStartTime(SystemClock.elapsedRealtime() - startTime);
                                                    sessionState.setBatteryLevel(attempt);
                                                }
                                            }
                                        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                                            SdkGlobal.getInstance().getEventStore().report(e);
                                        }
                                        // The flag is set even when the value was empty or reading
                                        // it threw, so any success callback ends the retry loop.
                                        OaidFetcher.setOaidFetched(true);
                                        if (!StringUtils.isNotNull(latch)) {
                                            return null;
                                        }
                                    } else {
                                        // Any other callback method returns null without releasing
                                        // the latch.
                                        if (!"doGetFailed".equals(method.getName())) {
                                            return null;
                                        }
                                        // A failure is logged and recorded through RecordLogger.
                                        // It then releases the latch without setting the flag, so
                                        // fetchOaid starts the next attempt at once.
                                        SdkGlobal.getInstance().getEventStore()
                                                .info("SolarEngineSDK.OaidPluginUtil",
                                                        "get oaid failed ,failed reason:" + args[0]);
                                        RecordLogger.logTrackEvent(20022,
                                                "get oaid failed ,failed reason:" + args[0], null,
                                                "SolarEngineSDK.OaidPluginUtil", "getOaid()", 0);

                                        if (!StringUtils.isNotNull(latch)) {
                                            return null;
                                        }
                                    }
                                    latch.countDown();
                                }
                            }
                            return null;
                        }
                    };
                    doGetOaidMethod.invoke(manager,
                            context,
                            Proxy.newProxyInstance(
                                    callbackClass.getClassLoader(),
                                    new Class[]{callbackClass},
                                    handler));
                }
            }
        } catch (Exception e) {
            // Reflection failures are reported and leave the latch untouched.
            SdkGlobal.getInstance().getEventStore().report(e);
        }
    }

    public static void fetchOaid(Context context) {
        SdkConfig deviceInfo = SdkGlobal.getInstance().getDeviceInfo();
        // Zero or negative means a 3000 ms base; otherwise the configured value is multiplied by
        // 1000, so 2 gives 2000 ms.
        long timeoutMs = deviceInfo.oaidTimeoutSec;
        if (timeoutMs <= 0) timeoutMs = 3000;
        else timeoutMs *= 1000;

        // maxBatch sets the attempt count, with 3 used when it is zero or negative.
        int maxAttempts = deviceInfo.maxBatch;
        if (maxAttempts <= 0) maxAttempts = 3;

        // Each retry waits longer: attempt n waits n times the base timeout
        int attempt = 1;
        while (attempt <= maxAttempts && !oaidFetched) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            try {
                requestOaid(context, countDownLatch, attempt);
                // With the default 3000 ms base and 3 attempts, the waits are 3000, 6000 and 9000
                // ms, up to 18 seconds in total; an early latch release cuts a wait short.
                countDownLatch.await(attempt * timeoutMs, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                SdkGlobal.getInstance().getEventStore().reportThrowable(e);
            }
            attempt++;
        }
    }

    public static boolean isOaidPluginAvailable() {
        // Only checks that the manager class can be loaded.
        return StringUtils.isNotNull(ReflectionUtil.loadClass("com.reyun.plugin.oaid.GetOaidManager"));
    }
}
