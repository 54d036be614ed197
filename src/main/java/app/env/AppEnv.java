/*
 * Constant build settings plus the SDK's base URL, which comes from ConfigStore, so SDK uploads
 * and app requests go to the same server. The getters return the constants unchanged.
 */
package app.env;

/**
 * Build settings of the SDK. DEFAULT_URL is the one base URL of the SDK's uploads (batch,
 * record-log and debug); remote settings (serverUrl, region) override it.
 */
public final class AppEnv {
    /** 1 = test environment, 0 = production. */
    public static final int ENVIRONMENT = 0;

    /** Package type sent as _package_type. */
    public static final int PACKAGE_TYPE = 1;

    /** Base URL of the SDK's backend: the app's one server setting (app.config.ConfigStore), read when first used. */
    public static String getDefaultUrl() {
        // The host already ends with a slash, so SDK paths can be appended directly.
        return app.config.ConfigStore.getApiHost();
    }

    public static int getEnvironment() {
        return ENVIRONMENT;
    }

    public static int getPackageType() {
        return PACKAGE_TYPE;
    }
}
