/*
 * Reads the system property on every call, so a value set while the app runs takes effect at the
 * next lookup.
 */
package security;

/**
 * The key that the device login hashes with its timestamp (md5 of key + timestamp). It is shared
 * with the server, so it comes from a setting: the system property "app.sign.key" (empty when
 * unset).
 */
public class SignKeyProvider {
    public static String getSignKey() {
        return System.getProperty("app.sign.key", "");
    }
}
