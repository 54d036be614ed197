/*
 * Listens for connectivity callbacks and keeps an integer connection kind under the
 * "_network_type" preference. Losing a network writes 0. A capability change is classified on a
 * background executor: Wi-Fi writes 9, and cellular writes a generation code derived from the
 * telephony network type. The public networkType field holds the last cellular code and starts at
 * -1, meaning none has been classified yet.
 */
package app.context;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import java.util.concurrent.Executors;

import app.device.SharedPrefsStore;
import solar.core.StringUtils;

public class NetworkChangeListener extends ConnectivityManager.NetworkCallback {
    /**
     * Last cellular code computed in onCapabilitiesChanged, written from the executor thread; it
     * stays -1 until a cellular change is classified.
     */
    public int networkType=-1;

    @Override
    public void onLost(Network network) {
        // Any lost network resets the stored type to 0, whichever network was lost, since the
        // argument is not inspected.
        SharedPrefsStore.putInt("_network_type", 0);
    }

    @Override
    public void onAvailable(Network network) {
    }

    @Override
    public void onCapabilitiesChanged(final Network network, final NetworkCapabilities capabilities) {
        // Null capabilities are ignored and nothing is stored.
        if (StringUtils.nonNull(capabilities)) {
            // Classification runs off the callback thread, on a new single-thread executor for
            // each change.
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    int currentType = networkType;
                    if(networkType != -1){
                        currentType = networkType;
                    }
                    try {
                        // Starts at -1, so a telephony type not listed below falls through the
                        // default branch and is stored as -1.
                        int newType=-1;
                        // Wi-Fi takes priority when both transports are present; that branch
                        // stores 9 without touching networkType.
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            SharedPrefsStore.putInt("_network_type", 9);
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            // Codes used: 1 unknown, 2 for 2G technologies, 3 for 3G ones, 4 LTE,
                            // 5 NR, 6 IWLAN. Any exception thrown while getting the type is caught
                            // below and logged, leaving the stored value unchanged.
                            switch (((TelephonyManager) SdkGlobal.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                                // Unknown is reported as 1, distinct from the -1 used for types
                                // this switch does not list.
                                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                    newType = 1;
                                    break;

                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    // TD-SCDMA, the HSPA family, UMTS, EVDO and eHRPD all count as
                                    // 3G.
                                    newType = 3;
                                    break;

                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                case TelephonyManager.NETWORK_TYPE_GSM:
                                 //2:2G
                                    newType= 2;
                                    break;

                                case TelephonyManager.NETWORK_TYPE_LTE:
                                 //4G
                                    newType= 4;
                                    break;

                                // IWLAN, cellular service carried over Wi-Fi, gets its own code 6
                                // rather than a generation.
                                case TelephonyManager.NETWORK_TYPE_IWLAN:
                                    newType = 6;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_NR:
                                // 5 g
                                    newType= 5;
                                    break;
                                default:
                                    break;
                            }// end switch

                            // Example: an LTE connection stores 4 in both the preference and
                            // networkType, and an unlisted type stores -1 in both.
                            SharedPrefsStore.putInt("_network_type", newType);
                            networkType = (newType);



                        }
                    }catch (Exception e){
                        // Failures are logged to the event store instead of propagating, so the
                        // task ends without rethrowing.
                        SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SENetworkChangeListener", e.toString());
                    }

                }
            });

        }

    }// onCapabilitiesChanged end
}
