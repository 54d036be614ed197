/*
 * Holder idiom: the JVM creates the single instance the first time getInstance touches
 * InstanceHolder, without explicit locking.
 */
package referrer;

import android.content.Context;

/**
 * Account-based referrer lookup (InstallReferrerTracker.fetchReferrerFromProvider). No provider
 * ships with this build, so it finds nothing and the session keeps its timezone.
 */
public final class ReferrerProvider {
    public static final class InstanceHolder {
        public static final ReferrerProvider instance = new ReferrerProvider();
    }

    public static ReferrerProvider getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Ignores both arguments and answers null for every context and account.
     */
    public String fetchReferrer(Context context, String accountId) {
        return null;
    }
}
