/*
 * Pushes a locale into a context's resource configuration. setLocaleFromIndex maps a non-negative
 * index through LocaleHelper and passes the result via setLocale to applyLocale, or applies the
 * JVM default for negative indexes. Both paths change the resources' Configuration and then call
 * updateConfiguration with the current display metrics.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LocaleUtils {

    /**
     * Unlike applyLocale, this sets the default locale every time, even when it already matches.
     */
    public static void applyDefaultLocale(final Context context) {
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        configuration.setLocale(Locale.getDefault());
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Null-tolerant content comparison: two nulls are equal and one null is not. For example, "en"
     * against a StringBuilder holding "en" passes the length check, skips the String branch and
     * then matches character by character.
     */
    public static boolean contentEquals(final CharSequence sequence1, final CharSequence sequence2) {
        if(sequence1 == sequence2) {
            return true;
        }

        if((sequence1 == null) || (sequence2 == null)) {
            return false;
        }

        final int length = sequence1.length();

        if(length != sequence2.length()) {
            return false;
        }

        if((sequence1 instanceof String) && (sequence2 instanceof String)) {
            return sequence1.equals(sequence2);
        }

        for(int index = 0; index < length; index++) {
            if(sequence1.charAt(index) != sequence2.charAt(index)) {
                return false;
            }
        }

        return true;
    }

    public static void applyLocale(final Context context, final Locale locale) {
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        final Locale configurationLocale = configuration.locale;

        // Only language and country are compared, so going from en_US to en_GB triggers an update
        // while a change of variant alone does not.
        if(!contentEquals(configurationLocale.getLanguage(), locale.getLanguage()) || !contentEquals(configurationLocale.getCountry(), locale.getCountry())) {
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

    public static void setLocale(final Context context, final Locale locale) {
        setLocale(context, locale, false);
    }

    public static void setLocale(final Context context, final Locale locale, final boolean save) {
        applyLocale(context, locale);
    }

    public static void setLocaleFromIndex(final Context context, final int localeIndex) {
        final WeakReference<Context> weakReference = new WeakReference<>(context);

        // Negative values, including LocaleSettings.systemLocaleIndex (-2), take the
        // default-locale branch.
        if(localeIndex >= 0) {
            setLocale(weakReference.get(), LocaleHelper.getLocale(localeIndex));
        } else {
            applyDefaultLocale(weakReference.get());
        }
    }
}
