// Stand-in for the Singular SDK's internal Utils (closed SDK): the one helper that the copied
// com.singular.sdk.internal classes of the first commit call.
package com.singular.sdk.internal;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Utils {
    private Utils() {
    }

    /** The exception with its stack trace, as text for a log line. */
    public static String formatException(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
