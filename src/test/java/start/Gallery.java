/*
 * Serves a handful of generated PNG pictures as Android's MediaStore under Robolectric. setUp
 * draws coloured circles into the folder once, registers this provider for the MediaStore
 * authority, and gives the shadow resolver a stream for each picture's content URI. Queries build
 * a MatrixCursor over the sorted PNGs, giving each the id of its sorted position plus one and
 * answering whichever columns are asked for, paged by the SQL limit argument. openFile maps the
 * same ids back to files, so rows, streams and files stay in step only while the folder's sort
 * order holds. setUp must run before any query, since the folder is null until then.
 */
package start;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's gallery: MediaStore's provider as the host holds it, over a few small pictures
 * generated once into a folder kept with the device's data. A picture picker lists them (any
 * MediaStore query answers the pictures with the columns it asks for) and the app reads the one
 * chosen by its path or its content URI.
 */
public class Gallery extends ContentProvider {
    /**
     * Pixel width and height of every drawn picture, and also what the width and height columns
     * report, so the two always agree.
     */
    private static final int SIZE = 240;
    private static final Color[] COLOURS = {new Color(0xE53935), new Color(0x43A047), new Color(0x1E88E5), new Color(0xFDD835)};
    /**
     * Set by setUp and read by every other method through pictures().
     */
    private static File folder;

    /** Makes the pictures when the folder has none and serves them as MediaStore. */
    static void setUp(File dir) {
        folder = dir;
        // Pictures are drawn only when the folder has no PNG at all, so files already there keep
        // their timestamps and ids; a missing folder lists as empty and is created below.
        if (pictures().length == 0) {
            dir.mkdirs();
            for (int i = 0; i < COLOURS.length; i++) {
                BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, SIZE, SIZE);
                g.setColor(COLOURS[i]);
                // A circle inset by an eighth on each side: at 240 px it starts at 30 and spans
                // 180, leaving a 30 px white margin all round.
                g.fillOval(SIZE / 8, SIZE / 8, SIZE * 3 / 4, SIZE * 3 / 4);
                g.dispose();
                try {
                    // The names IMG_1 to IMG_4 sort in drawing order, which the ids given in page
                    // depend on.
                    ImageIO.write(image, "png", new File(dir, "IMG_" + (i + 1) + ".png"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Registers this class under MediaStore.AUTHORITY, so resolver queries for MediaStore URIs
        // reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // a picture read by its content URI comes as a stream (the host's ParcelFileDescriptor can't open one)
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        File[] files = pictures();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Each picture gets a stream under both the images and the files collection, with the
            // same id i + 1 that page gives its row.
            for (Uri base : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.getContentUri("external")}) {
                shadowOf(resolver).registerInputStreamSupplier(ContentUris.withAppendedId(base, i + 1), () -> {
                    try {
                        // A new stream is opened each time the supplier is called, so every reader
                        // starts at the beginning of the file.
                        return new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    private static File[] pictures() {
        // Only names ending in .png count; listFiles gives null for a missing or unreadable
        // folder, which becomes an empty array.
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".png"));
        if (files == null) return new File[0];
        // Sorted by path so that id = position + 1 names the same file in page, openFile and the
        // registered streams.
        Arrays.sort(files);
        return files;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A page of the pictures, as MediaStore answers a query's "LIMIT n OFFSET m" (PictureSelector pages through them). */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
        String limit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (limit == null) return page(uri, projection, 0, Integer.MAX_VALUE);
        // Splits the limit text case-insensitively around OFFSET: "10 offset 20" gives limit 10
        // and offset 20, and a bare "10" gives offset 0. A part that is not a number throws
        // NumberFormatException.
        String[] parts = limit.trim().split("(?i)\\s*offset\\s*");
        return page(uri, projection, parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0, Integer.parseInt(parts[0].trim()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and the sort order are ignored: every picture comes back in
        // file order.
        return page(uri, projection, 0, Integer.MAX_VALUE);
    }

    private static Cursor page(Uri uri, String[] projection, int offset, int limit) {
        // The caller's projection is cloned, because the alias stripping below rewrites the array
        // in place.
        String[] columns = projection != null ? projection.clone() : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME};
        // Keeps only an alias, so "COUNT(*) AS count" becomes "count", which value then answers
        // with the number of pictures.
        for (int c = 0; c < columns.length; c++) columns[c] = columns[c].replaceAll("(?i).* as ", "").trim();
        MatrixCursor cursor = new MatrixCursor(columns);
        // Any URI with "thumbnails" in its path gives an empty cursor with the asked columns.
        File[] files = uri.getPath().contains("thumbnails") ? new File[0] : pictures(); // no thumbnails kept
        // A numeric last segment picks one picture: a URI ending in /3 yields only the third file;
        // otherwise only stays -1 and every file qualifies.
        long only = uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+") ? ContentUris.parseId(uri) : -1;
        for (int i = 0; i < files.length; i++) {
            // Over four files, offset 2 and limit 1 let only i = 2 (id 3) through; the loop still
            // visits every file.
            if (only >= 0 && only != i + 1 || i < offset || i - offset >= limit) continue;
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) row[c] = value(columns[c], i + 1, files[i], files.length);
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * Answers one column by its name for one picture; any column not listed is null.
     */
    private static Object value(String column, long id, File file, int count) {
        switch (column) {
            case "_id": return id;
            case "_data": return file.getAbsolutePath();
            case "mime_type": return "image/png";
            case "media_type": return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case "width": case "height": return SIZE;
            case "_size": return file.length();
            case "_display_name": case "title": return file.getName();
            case "bucket_id": return 1L;
            case "bucket_display_name": return "Camera";
            case "relative_path": return "DCIM/Camera/";
            // date_added and date_modified are in seconds, datetaken in milliseconds, matching the
            // units MediaStore uses for them.
            case "date_added": case "date_modified": return file.lastModified() / 1000;
            case "datetaken": return file.lastModified();
            // The total number of pictures, whatever page was asked for.
            case "count": return count;
            case "duration": case "orientation": return 0;
            default: return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File[] files = pictures();
        // parseId gives -1 when the URI has no last segment, so such a URI is refused below like
        // any id outside 1 to the number of pictures.
        long id = ContentUris.parseId(uri);
        if (id < 1 || id > files.length) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(files[(int) id - 1], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // The same type for every URI, as every picture is a PNG.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert gives null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
