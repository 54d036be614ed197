/*
 * Answers connectivity questions from the active network that ConnectivityManager reports;
 * getNetworkType uses the code saved under _network_type when one exists. activeNetwork turns a
 * missing service or any exception into null, and every caller treats null as no connection.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks for the SDK. Network type codes follow NetworkChangeListener: 0 none,
 * 9 Wi-Fi, 2 to 6 cellular generation, 1 unknown.
 */
public final class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The code NetworkChangeListener stored last, else 9 for Wi-Fi, 1 for another network, 0 for none. */
    public static int getNetworkType(Context context) {
        // -1 means no stored value; any stored code, even 0, wins over a live check.
        int stored = SharedPrefsStore.getIntWithDefault("_network_type", -1);
        if (stored >= 0) {
            return stored;
        }
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only Wi-Fi is told apart here; a live cellular network gives 1, not a generation code
        // from 2 to 6.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 9 : 1;
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            // Without the network-state permission this call throws a SecurityException, and the
            // catch turns that into null instead of a crash.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
