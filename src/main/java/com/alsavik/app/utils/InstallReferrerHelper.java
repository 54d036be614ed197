/*
 * Fetches the Play Store install referrer once, saves it to shared preferences and then reports
 * device activation. The static client is shared between the fetch and its listener callbacks, and
 * a service disconnect clears it.
 */
package com.alsavik.app.utils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.base.common.base.BaseApplication;

import app.active.JsonLogger;

import app.util.AppLog;

import app.util.SpUtils;

public class InstallReferrerHelper {

    /**
     * Null before the first fetch and after the service disconnects.
     */
    public static InstallReferrerClient referrerClient;

    public static InstallReferrerClient getReferrerClient() {
        return referrerClient;
    }

    public static void fetchInstallReferrer() {
        // Skips the whole fetch when a value is already stored; the OK branch always stores a
        // non-null string (empty when the referrer is null), so after a success later calls do
        // nothing.
        if (SpUtils.getString("install_referrer") == null) {

            referrerClient = InstallReferrerClient.newBuilder(BaseApplication.getAppContext())
                    .build();

            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // 连接建立
                            try {
                                // Reads the client through the static getter, so if a disconnect
                                // has already nulled it this call throws and is caught below.
                                ReferrerDetails response = getReferrerClient().getInstallReferrer();

                                String installReferrer = response.getInstallReferrer();
                                SpUtils.putString("install_referrer", installReferrer != null ? installReferrer : "");
                                // Activation is reported only after the referrer has been stored.
                                JsonLogger.activateDevice(true, null);

                                // 断开连接
                                getReferrerClient().endConnection();

                            } catch (Exception e) {
                                AppLog.logDefaultError("getInstallReferrer " + e.getMessage());
                                e.printStackTrace();
                            }
                            break;

                        // Both codes close the connection without storing anything, so the next
                        // call to fetchInstallReferrer tries again.
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // 服务不可用或功能不支持
                            getReferrerClient().endConnection();
                            break;

                        // Any other code leaves the connection open and stores nothing.
                        default:
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // 服务连接断开
                    setReferrerClient(null);
                }
            });
        }
    }

    /**
     * Called with null by the disconnect callback.
     */
    public static void setReferrerClient(InstallReferrerClient referrerClient) {
        InstallReferrerHelper.referrerClient = referrerClient;
    }

}
