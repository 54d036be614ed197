// Stand-in for the video proxy-cache library that the app's Application hands out
// (MyApplication.getDataComponent / getVideoCache; no registry serves such a library). It keeps
// downloaded videos in the app's cache folder: preload fetches a video there in the background,
// and getProxyUrl gives the cached file once it is complete, else the original address, which the
// player then streams itself. Written from the app's calls.
package videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps downloaded videos as files in a video-cache folder under the app's cache directory, each
 * named by the MD5 hex of its URL plus a short extension when the URL's last path segment has one.
 * preload queues one whole-file HTTP download at a time on a single background thread, writing to
 * a ".part" file that takes the final name only after the download completes, so getProxyUrl
 * returns a file URI only for a complete download and otherwise returns the URL unchanged. The
 * loading set, locked on itself, stops a URL from being queued again while its download is still
 * queued or running.
 */
public class VideoProxyCache {
    private final File dir;
    private final Set<String> loading = new HashSet<>();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    public VideoProxyCache(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
    }

    /** The cached file's address when the whole video is cached, else url itself. */
    public String getProxyUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        File file = fileFor(url);
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }

    /**
     * Fetches the video into the cache unless it is there or on its way. The callers pass the
     * share to fetch ahead (percent); only a whole file is served from the cache, so the whole
     * file is fetched.
     */
    public void preload(final String url, int percent) {
        if (url == null || !url.startsWith("http") || fileFor(url).isFile()) {
            return;
        }
        synchronized (loading) {
            if (!loading.add(url)) {
                return;
            }
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, fileFor(url));
                } catch (IOException | RuntimeException ignored) {
                    // Not cached: getProxyUrl keeps giving the original address.
                } finally {
                    synchronized (loading) {
                        loading.remove(url);
                    }
                }
            }
        });
    }

    private void download(String url, File target) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no cache folder " + dir);
        }
        File part = new File(dir, target.getName() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            byte[] buffer = new byte[16384];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot keep " + target);
        }
    }

    private File fileFor(String url) {
        String extension = "";
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
            extension = url.substring(dot);
        }
        return new File(dir, md5(url) + extension);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
