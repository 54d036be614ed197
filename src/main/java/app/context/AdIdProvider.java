/*
 * Thin wrapper that returns the advertising id and the limit-ad-tracking flag as an immutable
 * Result. Any exception from the Play services call goes straight to the caller.
 */
package app.context;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising id (GAID) through Google Play services' AdvertisingIdClient. It blocks, so
 * callers run it off the main thread; without Play services it throws and AdIdCollector records
 * the failure.
 */
public final class AdIdProvider {
    public static Result fetchAdInfo(Context context, long timeoutMs) throws Exception {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        // Both values are copied out once, so Result never reads Play services again.
        return new Result(info.getId(), info.isLimitAdTrackingEnabled());
    }

    /**
     * The fields are final and public; the getters return the same values.
     */
    public static final class Result {
        public final String adId;
        public final boolean limitAdTracking;

        public Result(String adId, boolean limitAdTracking) {
            this.adId = adId;
            this.limitAdTracking = limitAdTracking;
        }

        public String getAdId() {
            return adId;
        }

        public boolean isLimitAdTracking() {
            return limitAdTracking;
        }
    }
}
