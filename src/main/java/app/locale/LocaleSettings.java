/*
 * Mutable static settings: a key string and a negative locale index.
 */
package app.locale;

public class LocaleSettings {

    public static String languageKey = "LANGUAFE";

    public static int systemLocaleIndex = -2;
}
