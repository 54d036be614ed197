/*
 * Extracts the funcName query parameter from a URI string, returning "" when it is absent or the
 * string can't be parsed.
 */
package app.device;

import java.net.URI;

import app.context.SdkGlobal;
import solar.core.StringUtils;

/**
 * url funcName 解析
 */
public final class UriFuncNameParser {

  public static String getFuncName(final String url) {
    try {
      URI uri = new URI(url);
      String query = uri.getQuery();
      if (StringUtils.isNotNull(query)) {
        String pairs[] = query.split("&");
        for (String pair : pairs) {
          // A pair must split into exactly two parts, so "funcName=a=b" and "funcName=" are
          // skipped; the first match wins, and getQuery has already decoded percent escapes.
          String param[] = pair.split("=");
          if (param.length == 2 && param[0].equals("funcName")) {
            return param[1];
          }
        }
      }
    } catch (Exception e) {
      SdkGlobal.getInstance().getEventStore().reportException(e);
    }
    return "";
  }
}
