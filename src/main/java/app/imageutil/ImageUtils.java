/*
 * Static helpers for image work: main-thread checks, and a lazily created main-looper Handler for
 * posting or cancelling runnables. It also has hash-combining steps of the form 31 * h + x, bitmap
 * byte sizes per pixel format, dimension checks, null-tolerant equality that defers to Model and
 * BaseRequestOptions equivalence, and hex encoding of byte arrays. The shared mutable state is the
 * hex scratch buffer, which bytesToHexLocked locks on, and the Handler, which is created once
 * under double-checked locking.
 */
package app.imageutil;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.load.model.Model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

/** Global util methods to help with images. */
public final class ImageUtils {
    /**
     * Lookup table indexed by a 4-bit value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Shared 64-char scratch buffer, which holds the hex form of up to 32 bytes; bytesToHexLocked
     * serializes its use.
     */
    public static final char[] hexBuffer = new char[64];

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNotMainThread(){
        return !isOnMainThread();
    }

    /**
     * Both assertions throw IllegalArgumentException, not IllegalStateException, so callers that
     * catch by type must expect that class.
     */
    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static void assertBackgroundThread() {
        if (!isNotMainThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
    }

    /**
     * Each step multiplies the running hash by 31 and adds the next value, with int overflow
     * wrapping around; for example, hashInt(5) = 31 * 17 + 5 = 532.
     */
    public static int hashCombine(int next, int accumulated) {
        return 31 * accumulated + next;
    }

    public static int hashInt(int n) {
        return hashCombine(n, 17);
    }

    public static int hashBoolean(boolean b, int accumulated) {
        return hashCombine(b ? 1 : 0, accumulated);
    }

    public static int hashObject(Object o, int accumulated) {
        return hashCombine(o == null ? 0 : o.hashCode(), accumulated);
    }

    /**
     * Hashes the float's raw bit pattern, so 0.0f and -0.0f hash differently while all NaN values
     * hash alike.
     */
    public static int hashFloat(float value) {
        return hashFloatWithSeed(value, 17);
    }

    public static int hashFloatWithSeed(float value, int seed) {
        return hashCombine(Float.floatToIntBits(value), seed);
    }

    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }

    /**
     * For example, 100 x 50 pixels in RGB_565 gives 100 * 50 * 2 = 10000 bytes.
     */
    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        return width * height * getBytesPerPixel(config);
    }

    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    /** A dimension is valid if it is positive or equal to {@link Integer#MIN_VALUE}. */
    public static boolean isValidDimension(int sizeOrDimension) {
        // Zero and other negatives fail; for example, 0 and -1 are invalid, while
        // Integer.MIN_VALUE passes.
        return sizeOrDimension > 0 || sizeOrDimension == Integer.MIN_VALUE;
    }

    public static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Like objectsEqual, except that when a is a Model its isEquivalentTo decides instead of
     * equals.
     */
    public static boolean equivalentObjects(Object a, Object b) {
        if (a == null) {
            return b == null;
        }

        return a instanceof Model
                ? ((Model) a).isEquivalentTo(b)
                : a.equals(b);
    }

    @TargetApi(19)
    public static int getBitmapAllocationSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "["
                    + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        }
        try {
            // The allocation count can exceed height * rowBytes when a reused bitmap keeps a
            // larger buffer than its current size needs.
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
        }
        // Fall back to the row-based size when the allocation size can't be read
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static int getBytesPerPixel(Bitmap.Config config) {
        // A bitmap by default is in ARGB_8888 if config is set to null
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        int bytesPerPixel;
        // Configs not listed here, such as HARDWARE, fall through to the 4-byte default.
        switch (config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            case ARGB_8888:
            default:
                bytesPerPixel = 4;
        }
        return bytesPerPixel;
    }

    /**
     * Keeps the order and drops null entries; an empty collection gives an empty list.
     */
    public static <T> List<T> nonNullCopy(Collection<T> collection) {
        List<T> result = new ArrayList<>(collection.size());
        for (T current : collection) {
            if (current != null) {
                result.add(current);
            }
        }
        return result;
    }

    public static String bytesToHexLocked(byte[] bytes) {
        synchronized (hexBuffer) {
            return bytesToHex(bytes, hexBuffer);
        }
    }

    /**
     * Each byte fills two slots, high nibble first; for example, 0xAF gives 'a' then 'f'. buf must
     * hold at least twice bytes.length chars, and the string is built from all of buf, not only
     * the slots written.
     */
    public static String bytesToHex(byte[] bytes, char[] buf) {
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so the shift and the low mask
            // each index 0 to 15.
            int c = bytes[i] & 0xFF;
            buf[i * 2] = HEX_DIGITS[c >>> 4];
            buf[i * 2 + 1] = HEX_DIGITS[c & 0xF];
        }
        return new String(buf);
    }

    /**
     * Removes a {@link Runnable} from {@code mainHandler}.
     */
    public static void cancelOnMainThread(Runnable runnable) {
        getMainHandler().removeCallbacks(runnable);
    }

    /**
     * Posts a {@link Runnable} to {@code mainHandler}.
     */
    public static void postOnMainThread(Runnable runnable) {
        // The Handler is created on first use, so both post and cancel work from any thread.
        getMainHandler().post(runnable);
    }

    public static boolean requestsEqual(BaseRequestOptions<?> r1, BaseRequestOptions<?> r2) {
        return r1 == null ? r2 == null : r1.isEquivalentTo(r2);
    }

    /**
     * volatile so that a thread passing the unlocked null test in getMainHandler sees a fully
     * built Handler.
     */
    public static volatile Handler mainHandler;

    /**
     * The first caller creates the Handler under the class lock. The second null check stops two
     * threads that both saw null from each creating one.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ImageUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
