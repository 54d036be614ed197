/*
 * Static pass-throughs to the Singular SDK that forward their arguments unchanged; the private
 * constructor blocks instances.
 */
package singular;

import com.singular.sdk.Singular;

/**
 * The app's wrapper over the Singular attribution SDK: plain events and revenue events.
 */
public final class SingularHelper {
    private SingularHelper() {
    }

    public static void trackEvent(String event) {
        Singular.event(event);
    }

    public static void trackRevenue(String event, String currency, double amount) {
        Singular.customRevenue(event, currency, amount);
    }
}
