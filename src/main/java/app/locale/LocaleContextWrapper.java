/*
 * Applies the given locale index to a context's resources and returns that same context, not a
 * wrapper.
 */
package app.locale;

import android.content.Context;
import android.content.ContextWrapper;

public class LocaleContextWrapper extends ContextWrapper {

    protected LocaleContextWrapper() {
        super(null);
    }

    public static Context wrapWithLocale(final Context context, final int localeIndex) {
        LocaleUtils.setLocaleFromIndex(context, localeIndex);

        return context;
    }
}
