/*
 * Each call of execute starts a new thread named SE_ID_CACHE that first saves the device info and
 * then fetches the advertising id, in that order. writeId is a static pass-through to
 * SharedPrefsStore.
 */
package app.device;

import android.content.Context;

/**
 * Collects and caches the device identifiers (SolarEngine.startTask): execute() runs the
 * collection on its own thread; writeId keeps one fetched id (_gaid, _oaid, _amazon_id).
 */
public class IdCacheWriter {
    public final Context context;
    public final String appId;

    public IdCacheWriter(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void execute() {
        // Two calls of execute start two threads, which then collect the ids at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceIdHelper.saveDeviceInfo(context);
                AdIdCollector.initAdId(context);
            }
        }, "SE_ID_CACHE").start();
    }

    public static void writeId(String key, String value) {
        SharedPrefsStore.putString(key, value);
    }
}
