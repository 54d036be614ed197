/*
 * Serves as the process-wide entry point of the SDK: a lazily built singleton that runs
 * initialization once and gates tracking behind the enabled flag. Accepted events are forwarded to
 * the event queue held by SdkGlobal. preInit writes a flag to the shared preference store;
 * initialize then hands the context, app id and config to SdkGlobal.init, whose state the tracking
 * methods rely on. The synchronized methods share one lock, so the call from trackPurchase into
 * trackEvent re-enters it.
 */
package app.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;

import java.util.concurrent.atomic.AtomicBoolean;

import solar.core.CheckUtil;
import solar.core.StringUtils;

import app.device.AppInfoUtil;
import app.device.IdCacheWriter;
import app.device.RefreshInstallChecker;
import app.device.SharedPrefsStore;

import app.tracking.DeviceInfo;

import event.report.EventReporter;

public final class SolarEngine {
    /**
     * Flipped by compareAndSet in initialize, so only the first call reaches SdkGlobal.init.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Volatile so that stopSession, which takes no lock, sees writes made on other threads.
     */
    public volatile boolean enabled = false;

    public static final class InstanceHolder {
        /**
         * Built when the holder class is first loaded on the first getInstance call, and class
         * initialization makes this thread-safe without locking.
         */
        public static final SolarEngine instance = new SolarEngine();

        public static SolarEngine getInstance() {
            return instance;
        }
    }

    public SolarEngine() {
    }

    public static SolarEngine getInstance() {
        return InstanceHolder.getInstance();
    }

    public synchronized void trackEvent(TrackEvent trackEvent) {
        if (CheckUtil.isEnabled(enabled)) {
            if (StringUtils.isValid(trackEvent)) {
                String eventName = trackEvent.getTrackEventType().getTrackEventName();
                // _appImp events are also handed to AppInfoUtil. Enqueueing sits outside the
                // validity check, so it happens whenever tracking is enabled.
                if (eventName.equals("_appImp")) {
                    AppInfoUtil.sendAppImpCreate(trackEvent);
                }
            }
            SdkGlobal.getInstance().getEventQueue().enqueue(trackEvent);
        }
    }

    public synchronized void startTask(Context context, String appId) {
        new IdCacheWriter(context, appId).execute();
    }

    public synchronized void trackPurchase(DeviceInfo deviceInfo) {
        if (StringUtils.isNotNull(deviceInfo)) {
            // Nothing is tracked for a null DeviceInfo. Otherwise its fields are packed into
            // purchase properties under an empty event name.
            trackEvent(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE, "", null, StringUtils.buildPurchaseProps(deviceInfo.getManufacturer(), deviceInfo.getModel(), deviceInfo.getHardware(), deviceInfo.getSerial(), deviceInfo.getWidth(), deviceInfo.getHeight(), deviceInfo.getOsVersion(), deviceInfo.getBrand(), deviceInfo.getLatitude()), deviceInfo.getExtra()));
        }
    }

    @SuppressLint("LongLogTag")
    public synchronized void initialize(Context context, String str, SdkConfig sdkConfig, ErrorCallback errorCallback) {
        if (initialized.compareAndSet(false, true)) {
            // A null config is replaced with a default one built from SdkConfig.Builder.
            SdkGlobal.getInstance().init(context, str, null, StringUtils.isNull(sdkConfig) ? new SdkConfig.Builder().build() : sdkConfig, errorCallback);
        } else {
            Log.e("SolarEngineSDK.SolarEngine", "Please do not call init repeatedly");
        }
    }

    public void stopSession() {
        // Flushes cached events asynchronously, and only when tracking is enabled and
        // RefreshInstallChecker reports a refresh install.
        if (CheckUtil.isEnabled(enabled) && RefreshInstallChecker.isRefreshInstall()) {
            EventReporter.getInstance().sendCachedAsync(false);
        }
    }

    /**
     * Hands an SDK-made event (delete, replayed quit) straight to the queue, with no impression
     * handling.
     */
    public void dispatchEvent(TrackEvent trackEvent) {
        // Unlike trackEvent, this skips both the enabled check and the lock.
        SdkGlobal.getInstance().getEventQueue().enqueue(trackEvent);
    }

    /**
     * The step that SdkGlobal.init requires before it: the app calls it once at its start, before
     * initialize.
     */
    public static void preInit(Context context) {
        // Obtains the store with the application context before writing the pre-init flag.
        SharedPrefsStore.getInstance(context.getApplicationContext());
        SharedPrefsStore.putBoolean("is_pre_init", true);
    }
}
