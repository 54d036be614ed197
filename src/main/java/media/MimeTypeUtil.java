/*
 * Maps a path's file extension to a MIME type and checks whether a type is video. Android's
 * MimeTypeMap is asked first, and a small local table is the fallback.
 */
package media;

import android.webkit.MimeTypeMap;

import com.facebook.common.internal.ImmutableMap;

import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

public class MimeTypeUtil {

    public static final Map<String, String> EXTENSION_MIME_TYPES =
            ImmutableMap.of("mkv", "video/x-matroska");

    public static @Nullable
    String getFileExtension(String path) {
        int lastDot = path.lastIndexOf('.');
        // A path with no dot, or one that ends in a dot, gives null. For example, "a.tar.gz" gives
        // "gz".
        if (lastDot >= 0 && lastDot != path.length() - 1) {
            return path.substring(lastDot + 1);
        } else {
            return null;
        }
    }

    public static boolean isVideoMimeType(@Nullable String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static @Nullable
    String getMimeType(String uri) {
        String extension = getFileExtension(uri);
        if (extension == null) {
            return null;
        }
        // The extension is lowercased with a fixed locale, so "MKV" matches the table key "mkv"
        // whatever the device locale is.
        extension = extension.toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : EXTENSION_MIME_TYPES.get(extension);
    }
}
