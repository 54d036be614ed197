// Stand-in for the SVGA animation player's parser (com.opensource.svgaplayer, not served by the
// registry). It parses nothing: an asset that opens, or a URL whose download succeeds, completes
// with an entity naming it; one that does not gives onError. Callbacks arrive on the main thread,
// after the call returns, as the app's callers expect of a parser that works in the background.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        boolean found;
        try (InputStream in = context.getAssets().open(name)) {
            found = in != null;
        } catch (IOException | RuntimeException e) {
            found = false;
        }
        // An asset that opens completes here even if it holds no valid SVGA data, whereas the
        // library reports onError when decoding fails.
        deliver(found ? new SVGAVideoEntity(name) : null, callback);
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(download(url) ? new SVGAVideoEntity(url.toString()) : null, callback);
            }
        }, "svga-download");
        loader.setDaemon(true);
        loader.start();
    }

    private static boolean download(URL url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            long total = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    total += n;
                }
            }
            // Any 2xx reply with a non-empty body counts as success whatever the bytes are,
            // whereas the library decodes them into the entity.
            return total > 0;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }
}
