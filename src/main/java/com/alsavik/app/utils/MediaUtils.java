/*
 * Reads image bounds, EXIF rotation and video display size. Paths that start with "/" are read as
 * files, and any other string is parsed as a URI and opened through the app context.
 */
package com.alsavik.app.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.base.common.base.BaseApplication;

public class MediaUtils {
    /**
     * Decodes only the bounds, so no bitmap is allocated; if the file cannot be decoded,
     * BitmapFactory leaves both values at -1.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int getExifRotation(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif;
            // A leading "/" means a file path; anything else, such as a content URI, is opened as
            // a stream through the content resolver.
            if (path.startsWith("/")) {
                exif = new ExifInterface(path);
            } else {
                exif = new ExifInterface(BaseApplication.getAppContext().getContentResolver().openInputStream(Uri.parse(path)));
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationDegrees = 0;
            // Only the three plain rotations are mapped; normal, flipped and transposed
            // orientations all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270;
                    break;
            }
            return rotationDegrees;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns width and height as metadata strings, swapped for rotated videos; either one can be
     * null.
     */
    public static String[] getVideoRotationSize(String video) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        if (video.startsWith("/")) {
            mediaMetadataRetriever.setDataSource(video);
        } else {
            mediaMetadataRetriever.setDataSource(BaseApplication.getAppContext(), Uri.parse(video));
        }
        String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String w;
        String h;
        // extractMetadata can return null, which is treated as no rotation here.
        if ("90".equals(rotation) || "270".equals(rotation)) {
            w = height;
            h = width;
        } else {
            w = width;
            h = height;
        }
        return new String[]{w, h};
    }
}
