/*
 * Turns a stored language index into a Locale, and passes the same index on when the language is
 * applied; getLocale builds only the object and changes nothing.
 */
package app.locale;

import android.content.Context;

import java.util.Locale;

/**
 * The app's languages by the index that the language screen stores: 0 Chinese, 1 English,
 * 2 Turkish, 4 Hindi, 5 Indonesian, 6 Arabic; a negative index follows the device.
 */
public class LocaleHelper {

    public static Locale getLocale(int index) {
        switch (index) {
            case 0:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return new Locale("tr");
            case 4:
                return new Locale("hi");
            case 5:
                // "in" is the older code for Indonesian that Java's Locale has long used.
                return new Locale("in");
            case 6:
                return new Locale("ar");
            default:
                return Locale.ENGLISH;
        }
    }

    public static void setLocale(Context context, int index) {
        LocaleUtils.setLocaleFromIndex(context, index);
    }
}
