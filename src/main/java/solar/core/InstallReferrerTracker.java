/*
 * Gathers install-referrer data from the Play Install Referrer client and from ReferrerProvider.
 * trackInstall starts an asynchronous client connection, then calls the provider synchronously.
 * The client's setup callback passes work to a new single-thread executor, which reads the
 * referrer details, logs a timing event and stores the fields in SharedPrefsStore. The
 * is_save_installreferrer preference is set to true when an attempt ends in success or in a
 * handled failure. Errors are logged as tracking events rather than thrown.
 */
package solar.core;

import android.content.Context;
import android.os.RemoteException;

import app.context.SdkGlobal;
import app.device.RecordLogger;
import app.device.SharedPrefsStore;
import app.tracking.ClientTrackingInfo;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import referrer.ReferrerProvider;

import java.util.concurrent.Executors;

public class InstallReferrerTracker {
    /**
     * A null client is ignored; otherwise its connection is ended.
     */
    public static void closeClient(InstallReferrerClient installReferrerClient) {
        if (StringUtils.isNotNull(installReferrerClient)) {
            installReferrerClient.endConnection();
        }
    }

    public static void closeClientSafely(InstallReferrerClient installReferrerClient) {
        closeClient(installReferrerClient);
    }

    /**
     * Returns at once for a null context. The start time is taken before connecting, so logged
     * durations include service setup.
     */
    public static void connectReferrerClient(final Context context) {
        if (StringUtils.isNull(context)) {
            return;
        }
        try {
            final long millis = System.currentTimeMillis();
            final ClientTrackingInfo sessionState = SdkGlobal.getInstance().getSessionState();
            // A stored true only updates the session state; the connection below still starts.
            boolean isSave = SharedPrefsStore.getBooleanWithDefault("is_save_installreferrer", false);
            if (isSave) {
                sessionState.setInstallReferrerSaved(isSave);
            }
            final InstallReferrerClient build = InstallReferrerClient.newBuilder(context).build();
            final InstallReferrerStateListener listener = new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(final int responseCode) {
                    // The callback's work runs off the callback thread, on a freshly created
                    // single-thread executor.
                    Executors.newSingleThreadExecutor().submit(new Runnable() {

                        @Override
                        public void run() {

                            switch (responseCode) {
                                case InstallReferrerClient.InstallReferrerResponse.OK:
                                    ReferrerDetails installReferrer;
                                    try {
                                        installReferrer = build.getInstallReferrer();
                                        final long now = System.currentTimeMillis();
                                        // Logs 20015 when details arrived and 20016 when they were
                                        // null, with the milliseconds elapsed since
                                        // connectReferrerClient began.
                                        RecordLogger.logTrackEvent(StringUtils.isNull(installReferrer) ? 20016 : 20015, "duration:" + (now - millis), null, "SolarEngineSDK.GetInstallReferrerClient", "onInstallReferrerSetupFinished()", 0);
                                        if (!StringUtils.isNull(installReferrer)) {
                                            SharedPrefsStore.putBoolean("is_save_installreferrer", true);
                                            SharedPrefsStore.putString("install_referrer", installReferrer.getInstallReferrer());
                                            SharedPrefsStore.putLong("referrer_click_timestamp_seconds", installReferrer.getReferrerClickTimestampSeconds());
                                            SharedPrefsStore.putLong("install_begin_timestamp_seconds", installReferrer.getInstallBeginTimestampSeconds());
                                            SharedPrefsStore.putLong("referrer_click_timestamp_server_seconds", installReferrer.getReferrerClickTimestampServerSeconds());
                                            SharedPrefsStore.putLong("install_begin_timestamp_server_seconds", installReferrer.getInstallBeginTimestampServerSeconds());
                                            SharedPrefsStore.putString("install_version", installReferrer.getInstallVersion());
                                            SharedPrefsStore.putBoolean("google_play_instant", installReferrer.getGooglePlayInstantParam());
                                        } else {
                                            // Null details under an OK response count as a
                                            // failure.
                                            reportFailure(millis);
                                        }
                                    } catch (RemoteException e) {
                                        reportFailure(millis);
                                    } finally {
                                        // The client is ended whether the read succeeded, returned
                                        // null or threw RemoteException.
                                        closeClientSafely(build);
                                    }
                                    break;
                                // Both codes record a failure and end the client; every other
                                // response code falls to default and does nothing.
                                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                                    reportFailure(millis);
                                    closeClientSafely(build);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            };
            build.startConnection(listener);
        } catch (final Exception e) {
            // Failures while building or starting the client are logged as 20017 instead of
            // propagating.
            RecordLogger.logTrackEvent(20017, e.toString(), null, "SolarEngineSDK.GetInstallReferrerClient", "connectInstallReferrerClient()", 0);
        }
    }

    /**
     * Skips a null context or empty account id. A non-null result from the provider is stored as
     * the session timezone, and any exception is swallowed.
     */
    public static void fetchReferrerFromProvider(Context context, String accountId) {
        if (StringUtils.isNull(context) || StringUtils.isEmpty(accountId)) {
            return;
        }
        try {
            String loadReferrerTimezone = ReferrerProvider.getInstance().fetchReferrer(context, accountId);
            if (StringUtils.isNotNull(loadReferrerTimezone)) {
                SdkGlobal.getInstance().getSessionState().setTimezone(loadReferrerTimezone);
            }
        } catch (Exception ignored) {
        }

    }
    /**
     * Only starts the referrer connection, which completes later. The provider lookup, using the
     * configured user id, finishes on the calling thread before this returns.
     */
    public static void trackInstall(Context context) {
        if (StringUtils.isNull(context)) {
            return;
        }
        connectReferrerClient(context);
        fetchReferrerFromProvider(context, SdkGlobal.getInstance().getConfig().getUserId());
    }
    public static void reportFailure(long time) {
        reportReferrerFailed(time);
    }
    /**
     * Sets the saved flag even though no referrer was stored, then logs 20016 with the elapsed
     * milliseconds.
     */
    public static void reportReferrerFailed(final long paramLong) {
        SharedPrefsStore.putBoolean("is_save_installreferrer", true);
        RecordLogger.logTrackEvent(20016, "duration:" + (System.currentTimeMillis() - paramLong), null, "SolarEngineSDK.GetInstallReferrerClient", "sendInstallReferrerFailed()", 0);
    }
}
