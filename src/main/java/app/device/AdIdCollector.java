/*
 * Collects the device's advertising ID and its limit-ad-tracking state, and stores the result in
 * the shared session tracking info and in SharedPrefsStore. loadAdId first reuses a cached "adid".
 * Otherwise it runs a round of attempts through AdIdProvider with growing timeouts, then a second
 * round that reaches Google Play services' AdvertisingIdClient by reflection. Every reflective
 * read in that second round is bounded by runWithTimeout, which uses one lazily created shared
 * executor. initAdId picks between this path and an OAID path when an OAID plugin is present,
 * registering a proxy observer that stores OAIDs as the plugin reports them.
 */
package app.device;

import android.content.Context;
import android.os.SystemClock;

import app.concurrent.TaskExecutor;
import app.context.AdIdProvider;
import app.context.SdkGlobal;
import app.tracking.ClientTrackingInfo;
import app.tracking.SdkConfig;
import solar.core.LocalStorage;
import solar.core.OaidFetcher;
import solar.core.StringUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdIdCollector {
    /**
     * Created on first use by the double-checked locking in runWithTimeout; volatile makes the
     * fully built instance visible to threads that skip the lock.
     */
    public static volatile TaskExecutor taskExecutor;

    /**
     * Inverts the info object's isLimitAdTrackingEnabled: TRUE when tracking is not limited, FALSE
     * when it is, and null when the call throws or returns null.
     */
    public static Boolean readAdTrackingEnabled(Object paramInfo) {
        Boolean localObject = null;
        try {
            // The null binds to the parameter-type array, so getMethod looks up the no-argument
            // method, and the varargs list is empty.
            Boolean localBoolean = (Boolean) ReflectionUtil.invokeInstanceMethod(paramInfo, "isLimitAdTrackingEnabled", null);
            if (localBoolean != null) {
                localObject = !localBoolean;
            }
        } catch (Throwable localThrowable) {
        }
        return localObject;
    }

    /**
     * Entry point used by the background thread in initAdId; it only delegates to loadAdId.
     */
    public static void fetchAdId(Context context) {
        loadAdId(context);
    }

    /**
     * Result is null when getId fails or does not finish within paramLong milliseconds.
     */
    public static String getAdIdWithTimeout(Context context, final Object paramInfo, long paramLong) {
        return runWithTimeout(context, new Callable<String>() {
            public String call() {
                return AdIdCollector.getAdIdFromInfo(paramInfo);
            }
        }, paramLong);
    }

    /**
     * Null when the Play services class or method is absent, when the call throws, or when it
     * takes longer than paramLong milliseconds.
     */
    public static Object getGoogleInfoWithTimeout(final Context context, long paramLong) {
        return runWithTimeout(context, new Callable<Object>() {
            public Object call() {
                try {
                    return ReflectionUtil.getGoogleAdvertisingInfo(context);
                } catch (Exception localException) {
                }
                return null;
            }
        }, paramLong);
    }

    /**
     * Any Throwable from the reflective getId call yields null, so callers only need to test for
     * an empty or null string.
     */
    public static String getAdIdFromInfo(Object paramInfo) {
        try {
            String str = (String) ReflectionUtil.invokeInstanceMethod(paramInfo, "getId", null);
            return str;
        } catch (Throwable localThrowable) {
        }
        return null;
    }

    /**
     * Reached from loadAdId only when both rounds leave adId empty; paramLong is loadAdId's start
     * time, so the logged duration covers every attempt.
     */
    public static void onAdIdFetched(ClientTrackingInfo paramDeviceTrackingInfo, long paramLong) {
        paramDeviceTrackingInfo.setDebug(true);
        SharedPrefsStore.putBoolean("is_save_adid", true);
        reportAdIdFailure(paramLong);
    }

    /**
     * Blocks for as long as all attempts take, so callers that must not stall run it on another
     * thread, as initAdId does.
     */
    public static void loadAdId(Context context) {
        if (StringUtils.isNull(context)) {
            return;
        }
        ClientTrackingInfo localDeviceTrackingInfo = SdkGlobal.getInstance().getSessionState();
        String adId = SharedPrefsStore.getCachedString("adid", "");
        // A cached ID short-circuits all lookups, but only when session state is available;
        // otherwise the ID is fetched again.
        if ((StringUtils.isNotEmpty(adId)) && (StringUtils.isAvailable(localDeviceTrackingInfo))) {
            localDeviceTrackingInfo.setAppId(adId);
            localDeviceTrackingInfo.setDebug(true);
            localDeviceTrackingInfo.setUserId("close");
            return;
        }
        // Start time for the whole load, used only for the failure duration report.
        long l1 = SystemClock.elapsedRealtime();
        SdkConfig localSdkConfig = SdkGlobal.getInstance().getDeviceInfo();
        long l3 = localSdkConfig.priority;
        // base timeout per attempt in milliseconds; each attempt waits i times longer
        long l2 = l3 <= 0L ? 3000L : l3 * 1000L;
        // sessionTimeout serves here as the attempt count for each round; zero or negative falls
        // back to 3 attempts.
        int j = localSdkConfig.sessionTimeout;
        if (j <= 0) {
            j = 3;
        }
        for (int i = 1; i <= j; i++) {
            // Example: priority 0 gives a base of 3000 ms, so three attempts wait up to 3000, 6000
            // and 9000 ms.
            long l4 = i * l2;
            try {
                long attemptStart = SystemClock.elapsedRealtime();
                AdIdProvider.Result localResult = AdIdProvider.fetchAdInfo(context, l4);
                // The tracking state is recorded before the ID is checked, so it is kept even when
                // this attempt yields no ID.
                boolean open = !localResult.isLimitAdTracking();
                localDeviceTrackingInfo.setUserId(open ? "open" : "close");
                SharedPrefsStore.putString("gaid_limit_solarengine_state", open ? "open" : "close");
                String fetchedId = localResult.getAdId();
                if (!StringUtils.isNotEmpty(fetchedId)) {
                    // An empty ID moves on to the next attempt, which gets a longer timeout.
                    continue;
                }
                // Latency covers only the successful attempt, and the attempt number is stored
                // through setNetworkType.
                localDeviceTrackingInfo.setLatencyMs((int) (SystemClock.elapsedRealtime() - attemptStart));
                localDeviceTrackingInfo.setNetworkType(i);
                adId = fetchedId;
                localDeviceTrackingInfo.setAppId(adId);
                localDeviceTrackingInfo.setDebug(true);
                SharedPrefsStore.putString("adid", adId);
                SharedPrefsStore.putBoolean("is_save_adid", true);
                if (StringUtils.isNotEmpty(adId)) {
                    IdCacheWriter.writeId("_gaid", adId);
                }
                break;
            } catch (Exception localException) {
                // A failing attempt is logged with its attempt number and the loop goes on to the
                // next one.
                RecordLogger.logTrackEvent(20020, localException.toString(), null, "SolarEngineSDK.DataCollationManager", "getAdid()", i);
            }
        }
        // second pass: query Google Play services directly via reflection
        for (int i = 1; i <= j; i++) {
            long l4 = SystemClock.elapsedRealtime();
            Object localObject = getGoogleInfoWithTimeout(context, 11000L);
            if (!StringUtils.isNull(localObject)) {
                // A null result from a timeout or failure is not TRUE, so it is stored as "close".
                boolean open = Boolean.TRUE.equals(getTrackingStateWithTimeout(context, localObject, 1000L));
                localDeviceTrackingInfo.setUserId(open ? "open" : "close");
                SharedPrefsStore.putString("gaid_limit_solarengine_state", open ? "open" : "close");
                String fetchedId = getAdIdWithTimeout(context, localObject, 1000L);
                if (StringUtils.isNotEmpty(fetchedId)) {
                    localDeviceTrackingInfo.setLatencyMs((int) (SystemClock.elapsedRealtime() - l4));
                    localDeviceTrackingInfo.setNetworkType(i);
                    localDeviceTrackingInfo.setAppId(fetchedId);
                    localDeviceTrackingInfo.setDebug(true);
                    SharedPrefsStore.putString("adid", fetchedId);
                    SharedPrefsStore.putBoolean("is_save_adid", true);
                    if (StringUtils.isNotEmpty(fetchedId)) {
                        IdCacheWriter.writeId("_gaid", fetchedId);
                    }
                    adId = fetchedId;
                    break;
                }
            }
        }
        // adId holds the cached value or the last ID found; it is empty only when neither round
        // produced one.
        if (StringUtils.isEmpty(adId)) {
            onAdIdFetched(localDeviceTrackingInfo, l1);
        }
    }

    /**
     * Null when the state cannot be read within paramLong milliseconds.
     */
    public static Boolean getTrackingStateWithTimeout(Context context, final Object paramInfo, long paramLong) {
        return runWithTimeout(context, new Callable<Boolean>() {
            public Boolean call() {
                return AdIdCollector.readAdTrackingEnabled(paramInfo);
            }
        }, paramLong);
    }

    public static void initAdId(final Context context) {
        if (StringUtils.isNull(context)) {
            return;
        }
        // Collection proceeds only when all three config flags are false.
        if ((!SdkGlobal.getInstance().getConfig().isEnabled()) && (!SdkGlobal.getInstance().getConfig().isOptedOut()) && (!SdkGlobal.getInstance().getConfig().isBlocked())) {
            if (OaidFetcher.isOaidPluginAvailable()) {
                // The observer is registered before the OAID is read or fetched, so values the
                // plugin reports later are still stored.
                registerOaidObserver();
                // With the plugin present, the ad ID load runs on a new thread because it can
                // block for many seconds.
                new Thread(new Runnable() {
                    public void run() {
                        AdIdCollector.fetchAdId(context);
                    }
                }).start();
                String str = LocalStorage.getInstance().getString("oaid", "");
                // With no stored OAID, a fetch is started and the session fields are left for the
                // observer to fill in.
                if (StringUtils.isEmpty(str)) {
                    OaidFetcher.fetchOaid(context);
                    return;
                }
                ClientTrackingInfo localDeviceTrackingInfo = SdkGlobal.getInstance().getSessionState();
                if (StringUtils.isAvailable(localDeviceTrackingInfo)) {
                    // Same session updates the observer makes, applied here to an OAID stored
                    // earlier.
                    localDeviceTrackingInfo.setLanguage("close");
                    localDeviceTrackingInfo.setCarrier(str);
                }
                return;
            }
            // Without the plugin, the ad ID is loaded on the caller's own thread.
            loadAdId(context);
        }
    }

    /**
     * Runs paramCallable on the shared executor and waits at most paramLong milliseconds; failure,
     * interruption and timeout all return null.
     */
    public static <R> R runWithTimeout(Context paramContext, Callable<R> paramCallable, long paramLong) {
        if (taskExecutor == null) {
            synchronized (AdIdCollector.class) {
                if (taskExecutor == null) {
                    taskExecutor = new TaskExecutor("PlayAdIdLibrary", true);
                }
            }
        }
        // A timed get does not cancel the task, so a slow call keeps running on the executor after
        // the caller has moved on.
        Future future = taskExecutor.submit(paramCallable, 0L);
        try {
            // Unchecked cast: the result is assumed to match the callable's type R.
            return (R) future.get(paramLong, TimeUnit.MILLISECONDS);
        } catch (ExecutionException localExecutionException) {
            return null;
        } catch (InterruptedException localInterruptedException) {
            return null;
        } catch (TimeoutException localTimeoutException) {
            return null;
        }
    }

    /**
     * Registers a dynamic proxy as the OAID plugin's observer, with the plugin's singleton and
     * observer interface looked up by reflection.
     */
    public static void registerOaidObserver() {
        try {
            Class localClass = Class.forName("com.reyun.plugin.oaid.GetOaidManager");
            Object localObject = localClass.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            Class localClass1 = Class.forName("com.reyun.plugin.oaid.OaidObserver");
            Method localMethod = localClass.getMethod("registerObserver", new Class[]{localClass1});
            SystemClock.elapsedRealtime();
            localMethod.invoke(localObject, new Object[]{Proxy.newProxyInstance(localClass1.getClassLoader(), new Class[]{localClass1}, new InvocationHandler() {
                public Object invoke(Object paramAnonymousObject, Method paramAnonymousMethod, Object[] paramAnonymousArrayOfObject) {
                    // Only onOaidChanged is handled; every other method invoked on the proxy
                    // returns null.
                    if (paramAnonymousMethod.getName().equals("onOaidChanged")) {
                        // The first argument is taken as the new OAID; empty values are ignored.
                        String oaid = (String) paramAnonymousArrayOfObject[0];
                        if (StringUtils.isEmpty(oaid)) {
                            return null;
                        }
                        IdCacheWriter.writeId("_oaid", oaid);
                        ClientTrackingInfo localDeviceTrackingInfo = SdkGlobal.getInstance().getSessionState();
                        // Storing the OAID lets later initAdId calls find it and skip starting
                        // another fetch.
                        LocalStorage.getInstance().putString("oaid", oaid);
                        LocalStorage.getInstance().putString("oaid_limit_solarengine_state", "close");
                        if (StringUtils.isAvailable(localDeviceTrackingInfo)) {
                            localDeviceTrackingInfo.setLanguage("close");
                            localDeviceTrackingInfo.setCarrier(oaid);
                        }
                    }
                    return null;
                }
            })});
            return;
        } catch (ClassNotFoundException localClassNotFoundException) {
            localClassNotFoundException.printStackTrace();
            return;
        } catch (NoSuchMethodException localNoSuchMethodException) {
            localNoSuchMethodException.printStackTrace();
            return;
        } catch (IllegalAccessException localIllegalAccessException) {
            localIllegalAccessException.printStackTrace();
            return;
        } catch (InvocationTargetException localInvocationTargetException) {
            localInvocationTargetException.printStackTrace();
        }
    }

    /**
     * Logs event 20019 with a message of the form "duration:" plus the elapsed milliseconds since
     * paramLong.
     */
    public static void reportAdIdFailure(long paramLong) {
        RecordLogger.logTrackEvent(20019, "duration:" + (SystemClock.elapsedRealtime() - paramLong), null, "SolarEngineSDK.DataCollationManager", "sendAdidFailedRecord()", 0);
    }
}
