/*
 * Static file and byte helpers: random hex ids, a binary search over key/value pair arrays,
 * whole-file reads, atomic writes through a temporary file, quiet delete and close, and the memory
 * page size. readAllBytes relies on readFully, and writeFileAtomically relies on ensureFileExists
 * and closeQuietly.
 */
package solar.core;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;

public class FileUtil {
    public static class CryptoConstants {
        public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        public static final SecureRandom random = new SecureRandom();
    }


    /**
     * Turns 16 random bytes into 32 lowercase hex characters, high nibble first; for example, byte
     * 0xA3 becomes 163, where 163 >> 4 = 10 gives 'a' and 163 & 0x0f = 3 gives '3'.
     */
    public static String randomHexString() {
        byte[] data = new byte[16];
        CryptoConstants.random.nextBytes(data);
        char[] out = new char[32];
        for (int i = 0; i < 16; i++) {
            int x = data[i] & 0xff;
            out[i << 1] = CryptoConstants.HEX_DIGITS[x >> 4 & 0x0f];
            out[(i << 1) + 1] = CryptoConstants.HEX_DIGITS[x & 0x0f];
        }
        return new String(out);
    }

    // Searches the keys stored at even indices of a key/value pair array;
    // returns the pair index of the key, or the index of the pair below it when absent
    public static int binarySearchKey(int[] pairs, int key) {
        // Example with keys 10, 20, 30 (length 6): key 20 returns 1, key 25 ends with high 1, and
        // key 5 ends with high -1; -1 means the key is below every key, and an empty array also
        // returns -1.
        int high = (pairs.length >> 1) - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midKey = pairs[mid << 1];
            if (midKey < key) {
                low = mid + 1;
            } else {
                if (midKey <= key) return mid;
                high = mid - 1;
            }
        }
        return high;
    }

    public static byte[] readAllBytes(File file) throws IOException {
        if (!file.isFile()) return null;
        long length = file.length();
        // Rejects lengths of 2^32 bytes or more before the int cast.
        if ((length >> 32) != 0) {
            throw new IllegalArgumentException("file too large, path:" + file.getPath());
        }
        byte bytes[] = new byte[(int) length];
        readFully(file, bytes, bytes.length);
        return bytes;
    }


    public static void deleteQuietly(File file) {
        try {
            if (file.exists()) deleteRecursively(file);
        } catch (Exception e) {
        }
    }

    public static int getPageSize() {
        try {
            Class<?> cls = Class.forName("sun.misc.Unsafe");
            Field declaredField = cls.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Method declaredMethod = cls.getDeclaredMethod("pageSize");
            declaredMethod.setAccessible(true);
            // Reads the page size by reflection on sun.misc.Unsafe; any failure, including a
            // missing class, falls back to 4096.
            return (Integer) declaredMethod.invoke(declaredField.get(null));
        } catch (Throwable th) {
            return 4096;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Exception e) {
        }
    }

    public static void deleteRecursively(File file) {
        // Children are deleted first because a directory must be empty to be deleted; listFiles
        // returns null on an I/O error, and the result of delete is ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static boolean ensureFileExists(File file) throws IOException {
        if (file.isFile()) return true;
        File parentFile = file.getParentFile();
        // Returns false when the path has no parent, when the parent cannot be created, or when
        // createNewFile returns false because the file already appeared.
        return parentFile != null && (parentFile.isDirectory() || parentFile.mkdirs()) && file.createNewFile();
    }

    // Writes to a temporary file first, then replaces the target with it
    public static boolean writeFileAtomically(File file, byte[] bytes) {
        try {
            File tmpFile = new File(file.getParent(), file.getName() + ".tmp");
            if (!ensureFileExists(tmpFile)) return false;
            RandomAccessFile randomAccessFile = new RandomAccessFile(tmpFile, "rw");
            try {
                // Calling setLength first trims leftover bytes from an earlier, longer temporary
                // file.
                randomAccessFile.setLength(bytes.length);
                randomAccessFile.write(bytes);
            } finally {
                closeQuietly(randomAccessFile);
            }
            // The old target must be gone before the rename; if deleting it fails, the method
            // returns false and the temporary file stays. Any exception also yields false.
            if (!file.exists() || file.delete()) {
                return tmpFile.renameTo(file);
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void readFully(File file, byte[] bytes, int length) throws IOException {
        int offset = 0;
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        try {
            // Loops because a single read may return fewer bytes than asked; at end of file it
            // stops early and leaves the rest of the array zero.
            while (offset < length) {
                int read = randomAccessFile.read(bytes, offset, length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
        } finally {
            closeQuietly(randomAccessFile);
        }
    }

}
